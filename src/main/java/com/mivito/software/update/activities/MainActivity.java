/*
 * Home screen: it loads a banner and an interstitial ad, sets up the toolbar, navigation drawer
 * and the header ripple animation, and can check the store for a newer version in the background.
 * Buttons and drawer items store the chosen mode in AppController, then open the app list, the
 * version scan, device settings or the settings screen. Some of these also show the interstitial
 * when it has loaded. The back key leads to a rate dialog unless the stored rate value is 100.
 */
package com.mivito.software.update.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.mivito.software.update.AppController;
import com.mivito.software.update.R;
import com.mivito.software.update.adapter.ItemAdapter;
import com.mivito.software.update.models.Enums;
import com.mivito.software.update.models.MockData;
import com.mivito.software.update.services.AsyncVersionChecker;
import com.skyfishjy.library.RippleBackground;

import java.util.concurrent.ExecutionException;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    public ItemAdapter itemAdapter;
    public Animation blink;
    public AppController controller;
    public MockData mockData;
    public RippleBackground rippleBackground;
    public Animation zoomIn;
    public Animation zoomOut;
    public String TAG = MainActivity.class.getSimpleName();
    public AsyncVersionChecker asyncVersionChecker = new AsyncVersionChecker();
    public InterstitialAd mInterstitialAdMob;
    Boolean isCloseAd = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // The field must be assigned before loadAdmobAd(), which loads into that field.
        mInterstitialAdMob = buildAdmobFullAd();
        loadAdmobAd();

        // The banner is built in code and put into the adView container from the layout;
        // SMART_BANNER sizes it to the screen width.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.AD_banner));
        LinearLayout layout = findViewById(R.id.adView);
        layout.addView(adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        blink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoomout);

        // Must run after setContentView, because StartAnimation looks up the ripple header in the
        // inflated layout.
        init();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The check starts only when the auto update setting is on and a network is available; it
        // receives this app's package name.
        if (appController.getSettingsKey(Enums.Settings.AutoAppUpdate.name()) && NetworkControl()){
            // The check runs off the main thread; when it ends, get() has its result. A null or
            // empty result, or one equal to the installed version, shows no dialog.
            asyncVersionChecker.setOnChecked(() -> {
                try { String val = asyncVersionChecker.get();
                    Log.d(TAG, String.valueOf(val));
                    if (val != null && !val.isEmpty() && !val.equals(currentVersion)){
                        UpdateApp();
                    }
                } catch (InterruptedException e) { e.printStackTrace(); } catch (ExecutionException e) { e.printStackTrace(); }
            });
            asyncVersionChecker.execute(getPackageName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void StartAnimation() {
        // The view is looked up again on each call and the field is overwritten with it.
        rippleBackground = findViewById(R.id.content_header);
        rippleBackground.startRippleAnimation();
    }

    /**
     * Builds the shared controller reference, the item data and the adapter from MockData, then
     * starts the header ripple.
     */
    public void init() {
        controller = AppController.getInstance();
        mockData = new MockData(this);
        itemAdapter = new ItemAdapter(this, mockData.GetAllItems());
        StartAnimation();

    }

    /**
     * The view argument is not read, so the drawer handler can call this with null. The mode is
     * recorded before AppListActivity starts, and the interstitial shows only if one has already
     * loaded.
     */
    public void UserApp(View view){
        controller.setSelectedActivity(Enums.GoActivity.UserAppUpdate.getValue());
        startActivity(new Intent(this, AppListActivity.class));
        showAdmobInterstitial();
    }

    public void SystemApp(View view){
        controller.setSelectedActivity(Enums.GoActivity.SystemAppUpdate.getValue());
        startActivity(new Intent(this, AppListActivity.class));
        showAdmobInterstitial();
    }

    /**
     * Same flow as UserApp with the uninstall mode, but without an interstitial.
     */
    public void UnInstallApp(View view){
        controller.setSelectedActivity(Enums.GoActivity.UnInstallApp.getValue());
        startActivity(new Intent(this, AppListActivity.class));
    }

    public void PhoneUpdate(View view){
        // Opens the system's device information settings; request code 0 is passed for the result.
        Intent intent = new Intent(android.provider.Settings.ACTION_DEVICE_INFO_SETTINGS);
        startActivityForResult(intent, 0);
    }

    public void ScanApp(View view) {
        // With no network the tap does nothing, with no message to the user.
        if (NetworkControl()) {
            startActivity(new Intent(this, AppVersionCheckerActivity.class));
            showAdmobInterstitial();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // An unknown item id matches no case; the drawer is still closed and true is returned for
        // every item.
        switch (item.getItemId()) {
            case R.id.nav_action_share:
                ShareApp();
                break;
            case R.id.nav_update_phone:
                PhoneUpdate(null);
                break;
            case R.id.nav_user_app:
                UserApp(null);
                break;
            case R.id.nav_system_app:
                SystemApp(null);
                break;
            case R.id.nav_uninstall:
                UnInstallApp(null);
                break;
            case R.id.nav_action_rate:
                RateApp(this);
                break;
            case R.id.nav_settings:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is always consumed here. A stored "rate" int of 100 finishes at
                // once; any other value, including the default 0, shows the rate dialog. Other
                // keys return false and get default handling.
                if (PrefsHelper.getPrefInt(getApplicationContext(), "rate") == 100)
                    finish();
                else {
                    showRateDialog();
                }
                return true;
        }

        return false;
    }

    /**
     * Shows a full-screen dialog with no title over black at alpha 150 of 255, whose Rate and
     * Later buttons get their own listeners.
     */
    public void showRateDialog() {

        Dialog dialog = new Dialog(this, R.style.GdxTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable cd = new ColorDrawable(Color.BLACK);
        cd.setAlpha(150);
        dialog.getWindow().setBackgroundDrawable(cd);
        dialog.setContentView(R.layout.layout_rate_us);

        Button btnExit = dialog.findViewById(R.id.btnLater);
        Button btnRate = dialog.findViewById(R.id.btnRateUs);

        btnRate.setOnClickListener(new RateClickListener(this, dialog));
        btnExit.setOnClickListener(new LaterClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A check still running must not show its dialog on a closed screen.
        asyncVersionChecker.cancel(true);
    }

    /**
     * Builds the interstitial with its ad unit id; after each close it loads a new ad so the next
     * showAdmobInterstitial call has one ready.
     */
    private InterstitialAd buildAdmobFullAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.AD_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {

            }

        });

        return interstitialAd;
    }

    /**
     * Needs mInterstitialAdMob to be set already, as onCreate does before the first call.
     */
    public void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * When the ad is missing or not yet loaded, this call shows nothing and the flow goes on.
     */
    public void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

}
