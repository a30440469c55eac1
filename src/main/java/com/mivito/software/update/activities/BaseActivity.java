/*
 * Shared base for the app's screens: it applies the user's chosen language to each screen's
 * context as it attaches, and gives subclasses helpers to open, launch, uninstall, rate or share
 * apps through intents, check connectivity, set the launcher badge and show toasts. It also builds
 * the fixed option lists for notify periods, settings rows and languages. Their labels come from
 * string resources at call time, so they follow the current locale. Saved choices such as
 * language, reminder status and notify period are read from the object returned by
 * AppController.getInstance(), so every screen sees the same values.
 */
package com.mivito.software.update.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.arturogutierrez.Badges;
import com.github.arturogutierrez.BadgesNotSupportedException;
import com.mivito.software.update.AppController;
import com.mivito.software.update.R;
import com.mivito.software.update.common.LocaleHelper;
import com.mivito.software.update.models.Enums;
import com.mivito.software.update.models.LanguageModel;
import com.mivito.software.update.models.NotifyDayModel;
import com.mivito.software.update.models.SettingsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BaseActivity extends AppCompatActivity {

    /**
     * Self reference used by the helpers and by the update dialog's anonymous click listener to
     * reach this activity.
     */
    protected final BaseActivity mBaseActivity = this;
    public String currentVersion;
    public String TAG = BaseActivity.class.getSimpleName();
    /**
     * Set as a field initializer, so it is ready before the system calls attachBaseContext, which
     * reads the selected language from it.
     */
    public AppController appController = AppController.getInstance();
    public String packageName;

    public BaseActivity() {
        // This runs in the constructor, before any base context is attached; if the call throws,
        // the error is only logged and packageName keeps null.
        try { this.packageName = this.getPackageName(); } catch (Exception e) { Log.d(TAG, String.valueOf(e)); }
        // Read once per activity instance; MainActivity compares it with the version found by its
        // background check.
        this.currentVersion = appController.GetAppVersion();
    }

    @Override
    public void attachBaseContext(Context context) {
        // The incoming context is wrapped with the saved language code before super receives it,
        // so every resource this activity loads resolves in that language.
        Context newContext = LocaleHelper.onAttach(context, appController.getSelectedLanguage().getLanguage());
        super.attachBaseContext(newContext);
    }

    /**
     * Changes the process default locale and this activity's resource configuration in place; text
     * already on screen is not reloaded by this call.
     */
    public void SetLanguage(String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = mBaseActivity.getResources().getConfiguration();
        config.locale = locale;
        mBaseActivity.getResources().updateConfiguration(config, mBaseActivity.getResources().getDisplayMetrics());
    }

    /**
     * Tries the market: scheme first, which needs an installed store app; when no activity handles
     * it, the ActivityNotFoundException switches to the store's web page for the same package id.
     */
    public void goPlayApp(String str) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + str)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + str)));
        }
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * entry; in that case the call does nothing.
     */
    public void launchApp(String str) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(str);
        if (intent != null) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(intent);
        }
    }

    /**
     * Request code carried back to onActivityResult when the system uninstall screen closes, so a
     * subclass can tell that result apart.
     */
    public static final int REQUEST_CODE_UNINSTALL = 101;
    /**
     * Opens the system uninstall prompt for the package named by str through ACTION_DELETE with a
     * package: URI.
     */
    public void unInstallApp(String str) {
        Uri localUri = Uri.parse("package:" + str);
        Intent localIntent = new Intent(Intent.ACTION_DELETE, localUri);
        startActivityForResult(localIntent, REQUEST_CODE_UNINSTALL);
    }

    /**
     * True only when there is an active network that is connected or connecting; with no active
     * network getActiveNetworkInfo gives null and the result is false.
     */
    public final boolean NetworkControl() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Shows a dialog that back or an outside touch cannot close. Update opens the store page
     * through RateApp and then finishes this activity, while No thanks only dismisses the dialog.
     */
    public void UpdateApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.appNewVersionTitle));
        builder.setMessage(getString(R.string.appNewVersionBody));
        builder.setCancelable(false);
        builder
                .setPositiveButton(getString(R.string.btnUpdate),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                RateApp(mBaseActivity);
                                // Applies the slide animation to the finish that follows, so
                                // leaving this screen slides the other way from the store page's
                                // entry.
                                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                                finish();
                            }
                        })
                .setNegativeButton(getString(R.string.btnNoThanks),
                        (dialog, id) -> dialog.dismiss())
        .show();
    }

    /**
     * Sends a plain-text store search link built from this app's package name to whatever app the
     * user picks for ACTION_SEND.
     */
    public void ShareApp() {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/search?q=" + getPackageName());
        share.setType("text/plain");
        startActivity(share);
    }

    /**
     * Opens the store's web page for the given activity's package and applies a slide-in
     * transition on that activity.
     */
    public void RateApp(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } catch (ActivityNotFoundException e) {
            final String appPackageName = activity.getPackageName();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + appPackageName)));
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }

    public void showMessageToast(String message) {
        Toast.makeText(mBaseActivity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Sets the launcher icon count through the Badges library; launchers it does not support raise
     * BadgesNotSupportedException, which is only logged.
     */
    public void SetBadge(int number){
        try {
            Badges.setBadge(mBaseActivity, number);
        } catch (BadgesNotSupportedException badgesNotSupportedException) {
            Log.d("Badge Error :", badgesNotSupportedException.getMessage());
        }
    }

    /**
     * Removes the badge and then also writes a count of zero; on unsupported launchers the
     * exception is only logged.
     */
    public void ClearBadge(){
        try {
            Badges.removeBadge(mBaseActivity);
            Badges.setBadge(mBaseActivity, 0);
        } catch (BadgesNotSupportedException badgesNotSupportedException) {
            Log.d("Badge Error :", badgesNotSupportedException.getMessage());
        }
    }

    /**
     * Returns a new list of five periods in a fixed order: daily, two-day, five-day, fifteen-day,
     * monthly. Each entry pairs its enum value with a label localized when the method runs.
     */
    public List<NotifyDayModel> GetNotifyDayList(){
        List<NotifyDayModel> res = new ArrayList<>();
        NotifyDayModel daily = new NotifyDayModel();
        daily.setNotifyDay(Enums.NotifyDay.Daily);
        daily.setName(getString(R.string.daily)); res.add(daily);
        NotifyDayModel twoDay = new NotifyDayModel();
        twoDay.setNotifyDay(Enums.NotifyDay.TwoDay);
        twoDay.setName(getString(R.string.twoDay)); res.add(twoDay);
        NotifyDayModel fiveDay = new NotifyDayModel();
        fiveDay.setNotifyDay(Enums.NotifyDay.FiveDay);
        fiveDay.setName(getString(R.string.fiveDay)); res.add(fiveDay);
        NotifyDayModel fifteenDay = new NotifyDayModel();
        fifteenDay.setNotifyDay(Enums.NotifyDay.FifteenDay);
        fifteenDay.setName(getString(R.string.fifteenDay)); res.add(fifteenDay);
        NotifyDayModel monthly = new NotifyDayModel();
        monthly.setNotifyDay(Enums.NotifyDay.Monthly);
        monthly.setName(getString(R.string.monthly)); res.add(monthly);
        return res;
    }

    /**
     * Returns a new list of four settings rows in this order: reminder, notify period, language,
     * auto update. Each row carries an enum constant, an icon, a title, a subtitle and whether it
     * shows a switch.
     */
    public List<SettingsModel> GetSettingList(){
        List<SettingsModel> res = new ArrayList<>();
        SettingsModel reminder = new SettingsModel();
        reminder.setId(0);
        reminder.setConstants(Enums.Settings.Reminder);
        // The icon is stored as the drawable resource id turned into a string, so a reader must
        // parse it back to an int. With the reminder on, the row gets the notifications-on icon
        // and the "on" subtitle; otherwise it gets the off pair.
        reminder.setIcon(String.valueOf(((appController.getReminderStatus())) ? R.drawable.ic_notifications_on : R.drawable.ic_notifications_off));
        reminder.setTitle(getResources().getString(R.string.tvNotifications));
        reminder.setSubTitle(String.valueOf((appController.getReminderStatus()) ? getResources().getString(R.string.on) : getResources().getString(R.string.off)));
        reminder.setSwitchBtn(true);
        res.add(reminder);

        SettingsModel notifyDay = new SettingsModel();
        notifyDay.setId(1);
        notifyDay.setConstants(Enums.Settings.NotifyDay);
        notifyDay.setIcon(String.valueOf(R.drawable.ic_set_alarm_period));
        notifyDay.setTitle(getResources().getString(R.string.notifyPeriod));
        // When no period has been saved, the subtitle falls back to the daily label instead of
        // calling getName on null.
        notifyDay.setSubTitle((appController.getSelectedNotifyDay() == null) ? getResources().getString(R.string.daily) : appController.getSelectedNotifyDay().getName());
        notifyDay.setSwitchBtn(false);
        res.add(notifyDay);

        SettingsModel language = new SettingsModel();
        language.setId(3);
        language.setConstants(Enums.Settings.SelectedLanguage);
        language.setIcon(String.valueOf(R.drawable.ic_settings_translate));
        language.setTitle(getResources().getString(R.string.setting_language));
        // Needs getSelectedLanguage() to return a non-null model, as attachBaseContext does.
        language.setSubTitle(appController.getSelectedLanguage().getName());
        language.setSwitchBtn(false);
        res.add(language);

        SettingsModel autoUpdate = new SettingsModel();
        autoUpdate.setId(0);
        autoUpdate.setConstants(Enums.Settings.AutoAppUpdate);
        autoUpdate.setIcon(String.valueOf(R.drawable.ic_settings_update_app));
        autoUpdate.setTitle(getResources().getString(R.string.setting_update_apps));
        autoUpdate.setSubTitle(getResources().getString(R.string.setting_update_apps_subtitle_on));
        autoUpdate.setSwitchBtn(true);
        res.add(autoUpdate);

        return res;
    }

    /**
     * Returns a new list of eight languages with ids 0 to 7 in the order German, Arabic, Chinese,
     * English, French, Hindi, Spanish, Turkish. Each entry holds its display name, a short code
     * and a localization string, all from resources. The short code is what getLanguage returns,
     * the value attachBaseContext hands to LocaleHelper.
     */
    public List<LanguageModel> GetLanguageList(){
        List<LanguageModel> res = new ArrayList<>();
        LanguageModel german = new LanguageModel();
        german.setId(0); german.setSelectedLanguage(Enums.Settings.SelectedLanguage);
        german.setName(getString(R.string.lang_german));
        german.setLanguage(getString(R.string.lang_german_short));
        german.setLocalization(getString(R.string.lang_german_local));
        res.add(german);

        LanguageModel arabic = new LanguageModel();
        arabic.setId(1); arabic.setSelectedLanguage(Enums.Settings.SelectedLanguage);
        arabic.setName(getString(R.string.lang_arabic));
        arabic.setLanguage(getString(R.string.lang_arabic_short));
        arabic.setLocalization(getString(R.string.lang_arabic_local));
        res.add(arabic);

        LanguageModel chinese = new LanguageModel();
        chinese.setId(2); chinese.setSelectedLanguage(Enums.Settings.SelectedLanguage);
        chinese.setName(getString(R.string.lang_chinese));
        chinese.setLanguage(getString(R.string.lang_chinese_short));
        chinese.setLocalization(getString(R.string.lang_chinese_local));
        res.add(chinese);

        LanguageModel english = new LanguageModel();
        english.setId(3); english.setSelectedLanguage(Enums.Settings.SelectedLanguage);
        english.setName(getString(R.string.lang_english));
        english.setLanguage(getString(R.string.lang_english_short));
        english.setLocalization(getString(R.string.lang_english_local));
        res.add(english);

        LanguageModel french = new LanguageModel();
        french.setId(4); french.setSelectedLanguage(Enums.Settings.SelectedLanguage);
        french.setName(getString(R.string.lang_french));
        french.setLanguage(getString(R.string.lang_french_short));
        french.setLocalization(getString(R.string.lang_french_local));
        res.add(french);

        LanguageModel hindi = new LanguageModel();
        hindi.setId(5); hindi.setSelectedLanguage(Enums.Settings.SelectedLanguage);
        hindi.setName(getString(R.string.lang_hindi));
        hindi.setLanguage(getString(R.string.lang_hindi_short));
        hindi.setLocalization(getString(R.string.lang_hindi_local));
        res.add(hindi);

        LanguageModel spanish = new LanguageModel();
        spanish.setId(6); spanish.setSelectedLanguage(Enums.Settings.SelectedLanguage);
        spanish.setName(getString(R.string.lang_spanish));
        spanish.setLanguage(getString(R.string.lang_spanish_short));
        spanish.setLocalization(getString(R.string.lang_spanish_local));
        res.add(spanish);

        LanguageModel turkish = new LanguageModel();
        turkish.setId(7); turkish.setSelectedLanguage(Enums.Settings.SelectedLanguage);
        turkish.setName(getString(R.string.lang_turkish));
        turkish.setLanguage(getString(R.string.lang_turkish_short));
        turkish.setLocalization(getString(R.string.lang_turkish_local));
        res.add(turkish);
        return res;
    }

}
