/*
 * Shows one list of installed apps whose content, title and row action all depend on the mode read
 * from appController in onCreate. onCreate reads that mode once, loads the matching apps through
 * Controller on the main thread and sorts them by name. It then shows either the empty view or an
 * ApplicationAdapter whose button taps come back to onButtonClickListener. The banner ad is
 * attached before any list work.
 */
package com.mivito.software.update.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mivito.software.update.R;
import com.mivito.software.update.adapter.ApplicationAdapter;
import com.mivito.software.update.models.AppModel;
import com.mivito.software.update.models.Enums;
import com.mivito.software.update.services.Controller;

import java.util.Collections;
import java.util.List;

/**
 * Lists the installed apps of the kind chosen with AppController.setSelectedActivity: user apps
 * for UserAppUpdate and UnInstallApp, system apps for SystemAppUpdate, sorted by name.
 */
public class AppListActivity extends BaseActivity implements ApplicationAdapter.CustomButtonListener {

    public Controller controller;
    /**
     * Copied once in onCreate; onButtonClickListener compares against this copy, so a later change
     * in appController does not alter what an open list's buttons do.
     */
    public int selectedActivity;
    /**
     * getInstalledApps builds a new list on each call; it is sorted in place here and the same
     * list is handed to the adapter.
     */
    public List<AppModel> appModels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updated_list);
        //smart - banner
        AdView mAdView = new AdView(this);
        // Size and unit id are set before loadAd, which needs both.
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.AD_banner));
        RelativeLayout adContainer = findViewById(R.id.adView);
        adContainer.addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder().build());

        selectedActivity = appController.getSelectedActivity();
        // Only SystemAppUpdate reads system apps; UnInstallApp and every other mode read user apps
        // through getInstalledApps(false).
        boolean systemApps = selectedActivity == Enums.GoActivity.SystemAppUpdate.getValue();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // System apps are checked first, then uninstall, and every other mode falls back to the
        // user apps title.
        toolbar.setTitle(systemApps ? R.string.system_apps
                : selectedActivity == Enums.GoActivity.UnInstallApp.getValue() ? R.string.unInstallApp : R.string.user_apps);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        controller = new Controller(this);
        appModels = controller.getInstalledApps(systemApps);
        Collections.sort(appModels, AppModel.sortByAppName);
        // The list has already been read synchronously by this point, so the loading panel is
        // hidden on both the empty and non-empty paths.
        findViewById(R.id.llLoading).setVisibility(View.GONE);
        // When the list is empty no adapter is set, so the ListView reports a count of 0.
        if (appModels.isEmpty()) {
            findViewById(R.id.rlEmptyList).setVisibility(View.VISIBLE);
        } else {
            ApplicationAdapter applicationAdapter = new ApplicationAdapter(this, R.layout.row_app_list, appModels);
            applicationAdapter.setCustomButtonListener(this);
            ((ListView) findViewById(R.id.updatedList)).setAdapter(applicationAdapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, but only Home closes the screen; the slide animation is set
        // after finish so it applies to that exit.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }

    /**
     * In the uninstall list the row's button asks Android to remove the package; elsewhere it
     * opens the detail page.
     */
    @Override
    public void onButtonClickListener(AppModel model) {
        if (selectedActivity == Enums.GoActivity.UnInstallApp.getValue()) {
            unInstallApp(model.getAppPackageName());
        } else {
            Intent intent = new Intent(this, AppDetailActivity.class);
            // The detail screen gets the package name under the "AppModel" key, not the model
            // itself.
            intent.putExtra("AppModel", model.getAppPackageName());
            startActivity(intent);
        }
    }
}
