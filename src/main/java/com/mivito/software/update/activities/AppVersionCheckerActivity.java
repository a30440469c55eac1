/*
 * Runs Controller.scanUpdates on a worker thread with this activity as its ScanListener. Progress
 * callbacks therefore arrive on that worker and are posted to the main thread before tvChecking is
 * touched. When the scan returns, the same worker posts the step that opens the updates list and
 * finishes this screen, so Back skips it.
 */
package com.mivito.software.update.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mivito.software.update.R;
import com.mivito.software.update.models.AppModel;
import com.mivito.software.update.services.Controller;

/**
 * Runs the store scan on a worker thread, shows which app it is checking, then opens the list of
 * apps with updates.
 */
public class AppVersionCheckerActivity extends BaseActivity implements Controller.ScanListener {

    public TextView tvChecking;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_checker);
        tvChecking = findViewById(R.id.tvChecking);
        Controller controller = new Controller(this);
        // scanUpdates makes its store requests on the calling thread, so it must not run on the
        // main thread.
        new Thread(() -> {
            controller.scanUpdates(this);
            runOnUiThread(() -> {
                startActivity(new Intent(this, AppUpdateListActivity.class));
                finish();
            });
        }).start();
    }

    @Override
    public void onChecking(AppModel model, int number, int count) {
        // number counts from 1: the third of ten apps shows 3 and 10.
        runOnUiThread(() -> tvChecking.setText(getString(R.string.checking, model.getAppName(), number, count)));
    }
}
