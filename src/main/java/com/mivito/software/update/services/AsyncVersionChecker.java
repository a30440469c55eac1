package com.mivito.software.update.services;

import android.os.AsyncTask;
import android.util.Log;

import com.mivito.software.update.models.Enums;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Looks a package up at the store: execute(packageName) gives the version its page shows after
 * "Current Version", the NotFoundApp sentinel when the store answers 404, and an empty string for
 * any other failure. The check runs on a worker thread; setOnChecked's callback runs on the main
 * thread when it ends.
 */
public class AsyncVersionChecker extends AsyncTask<String, Void, String> {
    /**
     * System property holding the store page address that the package name is appended to.
     */
    public static final String STORE_URL = "store.url";
    public static final String LABEL = "Current Version";
    private Runnable onChecked;

    public void setOnChecked(Runnable onChecked) {
        this.onChecked = onChecked;
    }

    @Override
    protected String doInBackground(String... packageNames) {
        return getStoreVersion(packageNames[0]);
    }

    @Override
    protected void onPostExecute(String version) {
        onChecked.run();
    }

    public static String getStoreVersion(String packageName) {
        try {
            URL url = new URL(System.getProperty(STORE_URL, "https://play.google.com/store/apps/details?id=") + packageName);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                return Enums.Error.NotFoundApp.toString();
            }
            StringBuilder page = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    page.append(line).append('\n');
                }
            }
            int label = page.indexOf(LABEL);
            if (label < 0) {
                return "";
            }
            // The version is the first text after the label, whatever tags stand between them.
            String rest = page.substring(label + LABEL.length()).replaceAll("<[^>]*>", " ").trim();
            return rest.isEmpty() ? "" : rest.split("\\s+")[0];
        } catch (IOException e) {
            Log.d("AsyncVersionChecker", String.valueOf(e));
            return "";
        }
    }
}
