/*
 * Screen that loads the privacy policy page into a WebView and finishes when back is pressed.
 */
package com.mivito.software.update.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivito.software.update.R;

public class PrivacyPage extends AppCompatActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_page);
		
		WebView webView = findViewById(R.id.policy);
		String policyUrl = "https://privacy-policy.example/home";
		
		// The WebView keeps its default settings, so JavaScript stays off for this page.
		webView.loadUrl(policyUrl);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	
}
