/*
 * Only wires the two buttons of the second launch screen in onCreate.
 */
package com.mivito.software.update.activities;

import android.content.Intent;
import android.os.Bundle;

import com.mivito.software.update.R;

/**
 * Second launch screen: Start opens the main screen, Privacy Policy the policy page.
 */
public class SecondSplashActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_splash);

        findViewById(R.id.btnStart).setOnClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class));
            // finish drops the splash from the back stack, so Back from the main screen does not
            // return here.
            finish();
        });
        // No finish here, so Back from the policy page returns to this screen.
        findViewById(R.id.btnPrivacyPolicy).setOnClickListener(v ->
                startActivity(new Intent(this, PrivacyPage.class)));
    }
}
