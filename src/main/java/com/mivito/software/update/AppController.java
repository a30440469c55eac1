/*
 * Keeps one process-wide instance of the app object and a private preferences file named "MyPref",
 * and offers typed getters and setters over it for screen choice, reminder settings, ad counter,
 * notify day, language and a list of app names. onCreate must run first: it sets the static
 * instance, the shared preferences and the single shared editor that every accessor uses. Plain
 * values are stored directly. The notify day, language and string list are stored as Gson JSON
 * strings. When no notify day or language is stored, a default model is built from string
 * resources instead.
 */
package com.mivito.software.update;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivito.software.update.models.Enums;
import com.mivito.software.update.models.LanguageModel;
import com.mivito.software.update.models.NotifyDayModel;
import com.mivito.software.update.services.CheckService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppController extends Application {
    /**
     * Assigned only in onCreate, so getInstance returns null until the application has been
     * created.
     */
    public static AppController mInstance;
    public String TAG = AppController.class.getSimpleName();
    /**
     * Static and shared by every accessor; both stay null before onCreate, and any getter or
     * setter called then throws.
     */
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;
    public Gson gson = new Gson();
    public PackageManager packageManager;

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        pref = getApplicationContext().getSharedPreferences(
                "MyPref", Context.MODE_PRIVATE);
        // One editor serves all setters; each setter calls commit right after its put, so the
        // write reaches disk synchronously before the setter returns.
        editor = pref.edit();

        packageManager = getPackageManager();
    }

    public int getSelectedActivity() {
        // Reads 0 when no screen has been stored yet.
        return pref.getInt("SelectedActivity", 0);
    }

    public void setSelectedActivity(int key) {
        editor.putInt("SelectedActivity", key);
        editor.commit();
    }

    public boolean getReminderStatus() {
        // Reminders count as enabled until they are explicitly turned off.
        return pref.getBoolean(Enums.Settings.ReminderStatus.toString(), true);
    }

    public void setReminderStatus(boolean flag) {
        editor.putBoolean(Enums.Settings.ReminderStatus.toString(), flag);
        editor.commit();
    }

    public int getHour() {
        // With no stored time, the reminder time reads as 12 here and 30 from getMin, i.e. 12:30.
        return pref.getInt(Enums.Settings.Hour.toString(), 12);
    }

    public int getMin() {
        return pref.getInt(Enums.Settings.Min.toString(), 30);
    }

    public int getPeriod() {
        return pref.getInt(Enums.Settings.Period.toString(), Enums.NotifyDay.Daily.getValue());
    }

    public void setPeriod(int period) {
        editor.putInt(Enums.Settings.Period.toString(), period);
        editor.commit();
    }

    public void putSettingsKey(String key, boolean flag) {
        editor.putBoolean(key, flag);
        editor.commit();
    }

    public boolean getSettingsKey(String key) {
        // Any key that was never written reads as true, which matches the reminder-status default.
        return pref.getBoolean(key, true);
    }

    public int getAds() {
        return pref.getInt(Enums.SPKeys.AdViewCounter.toString(), 0);
    }

    public void setAds(int i) {
        editor.putInt(Enums.SPKeys.AdViewCounter.toString(), i);
        editor.commit();
    }

    public NotifyDayModel getSelectedNotifyDay() {
        // With no stored value, the default model is serialized and then parsed back, so both
        // cases go through Gson and each call returns a new object.
        return gson.fromJson(pref.getString(Enums.Settings.NotifyDay.toString(),
                gson.toJson(getDefaultNotifyDay())), NotifyDayModel.class);
    }

    public void setSelectedNotifyDay(NotifyDayModel notifyDayModel) {
        editor.putString(Enums.Settings.NotifyDay.toString(), gson.toJson(notifyDayModel));
        editor.commit();
    }

    public LanguageModel getSelectedLanguage() {
        return gson.fromJson(pref.getString(Enums.Settings.SelectedLanguage.toString(),
                gson.toJson(getDefaultLng())), LanguageModel.class);
    }

    public void setSelectedLanguage(LanguageModel languageModel) {
        editor.putString(Enums.Settings.SelectedLanguage.toString(), gson.toJson(languageModel));
        editor.commit();
    }

    public void startCheckService() {
        startService(new Intent(getBaseContext(), CheckService.class));
    }

    public List<String> getNewVersionAppList() {
        Gson gson = new Gson();
        // Defaults to null, and Gson returns null for null input, so this yields null until
        // setNewVersionAppList has stored a list.
        String json = pref.getString("ArrayListModel", null);
        // The anonymous TypeToken subclass keeps the generic ArrayList<String> type, so the
        // elements parse as strings.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public void setNewVersionAppList(List<String> string) {
        editor.putString("ArrayListModel", gson.toJson(string));
        editor.commit();
    }

    public NotifyDayModel getDefaultNotifyDay() {
        // Id 0 with Daily; the name comes from resources at call time, so it follows the current
        // locale.
        NotifyDayModel model = new NotifyDayModel();
        model.setNotifyDay(Enums.NotifyDay.Daily);
        model.setId(0);
        model.setName(getString(R.string.daily));
        return model;
    }

    /**
     * Fallback language when none is stored: English, with its id in BaseActivity.GetLanguageList
     * (3), so the language dialog marks it.
     */
    public LanguageModel getDefaultLng() {
        LanguageModel model = new LanguageModel();
        model.setId(3);
        model.setSelectedLanguage(Enums.Settings.SelectedLanguage);
        model.setName(getString(R.string.lang_english));
        model.setLanguage(getString(R.string.lang_english_short));
        model.setLocalization(getString(R.string.lang_english_local));
        return model;
    }

    public String GetAppVersion() {
        String version = null;
        try {
            // Looks up this app's own package and reads its versionName; on NameNotFoundException
            // the trace is printed and null is returned.
            version = packageManager.getPackageInfo(getPackageManager().getApplicationInfo(
                    getPackageName(), 0).packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


}
