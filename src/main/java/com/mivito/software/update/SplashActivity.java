/*
 * Full-screen splash that starts loading an interstitial ad, animates the logo and text, and after
 * 4000 ms opens SecondSplashActivity, shows the ad if it is ready, then finishes. Pausing cancels
 * the pending step and ends the screen, so the next screen opens only if the splash stays in front
 * the whole delay. When the ad is closed, a new one is requested.
 */
package com.mivito.software.update;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mivito.software.update.activities.SecondSplashActivity;

public class SplashActivity extends AppCompatActivity {
    InterstitialAd mInterstitialAdMob;
    Handler handler = new Handler();

    public String TAG = SplashActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_screen);

        // The ad must be assigned before loadAdmobAd, which calls loadAd on this field.
        mInterstitialAdMob = buildAdmobFullAd();
        loadAdmobAd();

        Animation logoAnimation = AnimationUtils.loadAnimation(this, R.anim.s_scale_alpha_1);
        findViewById(R.id.iv_logo).startAnimation(logoAnimation);

        Animation textAnimation = AnimationUtils.loadAnimation(this, R.anim.s_scale_alpha_3);
        findViewById(R.id.iv_text2).startAnimation(textAnimation);


        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                startActivity(new Intent(SplashActivity.this, SecondSplashActivity.class));
                // Shows only an ad that finished loading within the 4000 ms delay; otherwise
                // nothing is shown and the flow continues.
                ShowGoogleInterstitial();

                // close this activity
                finish();
            }
        }, 4000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the splash, for example by switching apps, ends it instead of keeping it to
        // return to, and drops the timer so the next screen does not open after the user left.
        handler.removeCallbacksAndMessages(null);
        finish();

    }

    private InterstitialAd buildAdmobFullAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(SplashActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.AD_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloads after each close so the same object holds a fresh ad for a later show.
                loadAdmobAd();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });
        return interstitialAd;
    }

    public void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    public void ShowGoogleInterstitial() {

        // isLoaded guards show, which has no effect on an ad that has not loaded.
        if ((mInterstitialAdMob != null) && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

}
