/*
 * Shows one installed app's details, chosen by the package name passed in the "AppModel" intent
 * extra, and compares its installed version with an online version fetched in the background.
 * onCreate loads the ads and the local app record through Controller, then calls init. init starts
 * AsyncVersionChecker once, and the checker calls init again when done so it can read the result
 * and set the update views. An app reported as not found is deleted from the database by package
 * name. The button handlers open the store page, launch, uninstall or share the app, and a back
 * press shows a loaded interstitial before closing.
 */
package com.mivito.software.update.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mivito.software.update.R;
import com.mivito.software.update.db.DbHelper;
import com.mivito.software.update.models.AppModel;
import com.mivito.software.update.models.Enums;
import com.mivito.software.update.services.AsyncVersionChecker;
import com.mivito.software.update.services.Controller;

import java.util.concurrent.ExecutionException;

public class AppDetailActivity extends BaseActivity {

    public String TAG = AppDetailActivity.class.getSimpleName();
    public Controller controller;
    public Button btnUpdateChecker;
    public AppModel model;
    public String packageName;
    public CollapsingToolbarLayout ctl;
    public TextView tvCurrentVersion;
    public ImageView ivAppIcon;
    /**
     * The task can be executed only once, so init checks for PENDING status to tell its first call
     * from the completion callback.
     */
    public AsyncVersionChecker asyncVersionChecker = new AsyncVersionChecker();
    public TextView tvCheckUpdate;
    /**
     * Holds the last result read in init; a null or empty value leaves every view unchanged.
     */
    public String onlineVersion;
    public DbHelper dbHelper = new DbHelper(this);

    /**
     * Built and first loaded in onCreate, then loaded again after each close.
     */
    InterstitialAd mInterstitialAdMob;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_page_header2);


        //admob
        mInterstitialAdMob = buildAdmobFullAd();
        loadAdmobAd();

        //smart - banner

        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.AD_banner));
        RelativeLayout adContainer = findViewById(R.id.adView);
        adContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        controller = new Controller(this);
        // The extra named "AppModel" carries a package name string, not a model; every later
        // lookup and action uses this value.
        packageName = getIntent().getStringExtra("AppModel");
        ctl = findViewById(R.id.toolbar_layout);
        tvCurrentVersion = findViewById(R.id.tvCurrentVersion);
        ivAppIcon = findViewById(R.id.ivAppIcon);
        btnUpdateChecker = findViewById(R.id.btnUpdateChecker);
        tvCheckUpdate = findViewById(R.id.tvCheckUpdate);

        // model must be set before init runs, since init compares its version with the online one.
        model = controller.getAppDetailByPackageName(packageName);

        ivAppIcon.setImageDrawable(model.getAppIcon());
        toolbar.setTitle(model.getAppName());
        tvCurrentVersion.setText(model.getAppVersion());
        // Installing the toolbar first means the getSupportActionBar call on the next line refers
        // to it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Runs last so the views and model that init reads are already assigned.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow closes the screen with a slide-out animation; other items are
            // also reported as handled.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                return true;
        }
        return true;
    }

    public void init() {
        try {
            if (NetworkControl()) {


                // The first call only starts the check, so the main thread does not wait; the
                // checker calls init again when it ends, and get() then has the result. An
                // interrupt or failure only prints the trace and leaves the views as they are.
                if (asyncVersionChecker.getStatus() == AsyncTask.Status.PENDING) {
                    asyncVersionChecker.setOnChecked(this::init);
                    asyncVersionChecker.execute(packageName);
                    return;
                }
                // Only reached on the callback run, after the task has finished, so get() returns
                // without blocking the main thread.
                onlineVersion = asyncVersionChecker.get();
                if (onlineVersion != null) {
                    if (!onlineVersion.isEmpty()) {
                        Log.d("onlineVersion : ", onlineVersion + " currentVersion : " + model.getAppVersion());
                        // Checked before the version comparison, because the error marker is not a
                        // version string.
                        if (onlineVersion.equals(Enums.Error.NotFoundApp.toString())) {
                            tvCheckUpdate.setText(R.string.tvAppIsUnpublished);
                            btnUpdateChecker.setText(R.string.tvAppIsUnpublished);
                            btnUpdateChecker.setTextColor(getResources().getColor(R.color.GreyDark));
                            btnUpdateChecker.setClickable(false);
                            // Removes the stored record for this package while the screen stays
                            // open.
                            dbHelper.DeleteByPackageName(packageName);
                        } else if (!model.getAppVersion().equals(onlineVersion)) {
                            final String mssg = getResources().getString(R.string.tvUpdateNow) + " " + onlineVersion;
                            tvCheckUpdate.setTextColor(getResources().getColor(R.color.greenPrimary));
                            btnUpdateChecker.setTextColor(getResources().getColor(R.color.greenPrimary));
                            tvCheckUpdate.setText(R.string.tvNewUpdateAvailable);
                            btnUpdateChecker.setText(mssg);
                        } else {
                            tvCheckUpdate.setText(R.string.tvNoUpdateAvailable);
                            btnUpdateChecker.setText(R.string.tvNoUpdateAvailable);
                            btnUpdateChecker.setTextColor(getResources().getColor(R.color.orange));
                        }
                    }
                }

            } else {
                // Without a network the check never starts, and the update views keep their
                // initial text.
                Toast.makeText(mBaseActivity, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

    }

    public void GoPlayApp(View view) {
        // The stored record is deleted before the store page opens for the package.
        dbHelper.DeleteByPackageName(packageName);
        goPlayApp(packageName);
    }

    public void LaunchApp(View view) {
        launchApp(packageName);
    }

    public void UnInstallApp(View view) {
        unInstallApp(packageName);
    }

    /**
     * Shares plain text through ACTION_SEND: a store search address with the package name as the
     * query.
     */
    public void ShareApp(View view) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/search?q=" + packageName);
        intent.setType("text/plain");
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // The interstitial shows only if one has finished loading; finish runs either way.
        ShowGoogleInterstitial();
        finish();
    }

    /**
     * Only builds and configures the ad, without showing it. After each close it loads a new one,
     * so a later back press can find one ready.
     */
    private InterstitialAd buildAdmobFullAd() {
        InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.AD_interstitial));
        mInterstitialAd.setAdListener(new AdListener() {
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
        return mInterstitialAd;
    }

    // admob..
    public void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    public void ShowGoogleInterstitial() {
        // Skips a null field and an ad that is still loading, so a back press never waits for an
        // ad.
        if (mInterstitialAdMob != null) {
            if (mInterstitialAdMob.isLoaded()) {
                mInterstitialAdMob.show();
            }
        }
    }
}
