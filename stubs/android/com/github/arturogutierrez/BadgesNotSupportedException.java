// Stand-in for the launcher badge library (not served by the registry): thrown where the launcher
// takes no badges.
package com.github.arturogutierrez;

public class BadgesNotSupportedException extends Exception {
    public BadgesNotSupportedException(String message) {
        super(message);
    }
}
