/*
 * Lists the apps that the shared AppController reports as having newer versions. Each row is
 * looked up on a background thread and added on the main thread through a Handler. onCreate sets
 * up the banner and toolbar, clears the badge via Controller, and records this screen as the
 * selected one. It then either shows the empty view or starts the scan. Tapping a row's button
 * opens AppDetailActivity for that package.
 */
package com.mivito.software.update.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.github.arturogutierrez.Badges;
import com.github.arturogutierrez.BadgesNotSupportedException;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mivito.software.update.AppController;
import com.mivito.software.update.R;
import com.mivito.software.update.adapter.ApplicationAdapter;
import com.mivito.software.update.models.AppModel;
import com.mivito.software.update.models.Enums;
import com.mivito.software.update.services.Controller;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateListActivity extends BaseActivity implements ApplicationAdapter.CustomButtonListener {

    public String TAG = AppUpdateListActivity.class.getSimpleName();
    public ApplicationAdapter applicationAdapter;
    public Controller controller;
    public RelativeLayout llBody;
    public RelativeLayout llLoading;
    public ListView updatedList;
    public AppController appController;
    /**
     * The background loop reuses this field for each lookup; each Bundle keeps its own reference,
     * taken before the next lookup.
     */
    public AppModel appModel = new AppModel();
    /**
     * Only changed on the main thread, in handleMessage.
     */
    public List<AppModel> appModels = new ArrayList<>();
    public List<String> appPackageList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updated_list);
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
        toolbar.setTitle(R.string.title_update_list);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        controller = new Controller(this);
        // The badge is cleared and then set; if the launcher has no badge support, the exception
        // is only logged and startup continues.
        controller.ClearBadge();
        try {
            Badges.setBadge(this, 5);
        } catch (BadgesNotSupportedException e) {
            Log.d("Badge Error :", e.getMessage());
        }
        appController = AppController.getInstance();
        // Stores this screen's enum value as the selected activity in the shared controller.
        appController.setSelectedActivity(Enums.GoActivity.UpdateAppList.getValue());
        llBody = findViewById(R.id.llBody);
        llLoading = findViewById(R.id.llLoading);
        updatedList = findViewById(R.id.updatedList);
        // Replaces the empty initial list; the loading check in the handler compares the row count
        // with this size.
        appPackageList = appController.getNewVersionAppList();
        // With no packages no thread is started, so the loading view has to be hidden here.
        if (appPackageList.size() == 0) {
            llLoading.setVisibility(View.GONE);
            findViewById(R.id.rlEmptyList).setVisibility(View.VISIBLE);

        } else {
            StartScan();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                return true;
        }
        return true;
    }


    /**
     * Created during construction on the main thread, so its messages run there and may touch
     * views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // One message arrives per package; each one grows the list by one and sets a new
            // adapter over it.
            appModels.add((AppModel) msg.getData().getSerializable("Model"));
            applicationAdapter = new ApplicationAdapter(AppUpdateListActivity.this, R.layout.row_app_list, appModels);
            updatedList.setAdapter(applicationAdapter);
            updatedList.setTextFilterEnabled(true);
            applicationAdapter.setCustomButtonListener(AppUpdateListActivity.this);
            // Hides the loading view once the rows match the package count; with 3 packages it
            // hides on the third message. If fewer messages arrive, it stays shown.
            if (appPackageList.size() == applicationAdapter.getCount()) {
                llLoading.setVisibility(View.GONE);
            }

        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public final void run() {
            UpdateUI();
        }
    };


    @Override
    public void onButtonClickListener(AppModel model) {
        //Open the detail page of the selected app
        Intent intent = new Intent(this, AppDetailActivity.class);
        // Passes the package name under the key that AppDetailActivity reads.
        intent.putExtra("AppModel", model.getAppPackageName());
        startActivity(intent);
    }

    public void StartScan() {
        // Lookups run off the main thread, and results come back only through the handler.
        new Thread(runnable).start();
    }

    public void UpdateUI() {
        for (String s : appPackageList) {
            // Runs on the background thread, and results are posted in list order.
            appModel = controller.getAppDetailByPackageName(s);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Model", appModel);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }
}
