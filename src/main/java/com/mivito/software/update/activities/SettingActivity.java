/*
 * Shows the settings screen: a banner ad, a toolbar with a back arrow, a list of settings and a
 * horizontal row of promoted games. onCreate builds the fixed parts and creates the helpers, and
 * onResume calls UpdateUI, so both lists are rebuilt each time the screen comes back. Tapping the
 * notify-day or language row opens a single-choice dialog whose OK button writes the choice to the
 * shared AppController and refreshes the screen. A language change then sets the locale and
 * restarts the app from its launch activity. Game taps reach Controller.GoPlayStore through the
 * adapter's listener interface.
 */
package com.mivito.software.update.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mivito.software.update.AppController;
import com.mivito.software.update.R;
import com.mivito.software.update.adapter.AdRVHLAdapter;
import com.mivito.software.update.adapter.SettingAdapter;
import com.mivito.software.update.common.Helper;
import com.mivito.software.update.common.LocaleHelper;
import com.mivito.software.update.common.NotifyReminderRepository;
import com.mivito.software.update.models.AdGameModel;
import com.mivito.software.update.models.Enums;
import com.mivito.software.update.models.LanguageModel;
import com.mivito.software.update.models.NotifyDayModel;
import com.mivito.software.update.models.SettingsModel;
import com.mivito.software.update.services.Controller;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements AdRVHLAdapter.AdRVHLAdapterButtonListener {

    public RecyclerView recyclerView;
    public SettingAdapter settingAdapter;
    public List<SettingsModel> settingsModels;
    public NotifyReminderRepository notifyReminderRepository;
    public Controller controller;
    public Helper helper;
    public AdRVHLAdapter adRVHLAdapter;
    /**
     * Starts empty; UpdateUI hides the games title whenever this list has no rows.
     */
    public List<AdGameModel> adGameModels=new ArrayList<>();
    /**
     * Row picked in the notify-day dialog: set to the preselected row when the dialog opens,
     * replaced on each tap, and stored only on OK.
     */
    public NotifyDayModel dayModel=new NotifyDayModel();
    public List<NotifyDayModel> dayModels=new ArrayList<>();
    /**
     * Row picked in the language dialog, handled the same way as dayModel.
     */
    public LanguageModel languageModel=new LanguageModel();
    public List<LanguageModel> languageModels=new ArrayList<>();
    /**
     * Shared singleton holding the selected notify day, the selected language and the reminder
     * status that the dialogs read and write.
     */
    public AppController appController;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        //START ADMOB//
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.AD_banner));
        LinearLayout layout = findViewById(R.id.adView);
        layout.addView(mAdView);
        AdRequest adRequestLarge = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestLarge);
        //Start TOOLBAR//
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_settings);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        helper = new Helper(this);
        helper.setStatusBarColor();
        //End TOOLBAR//
        appController=AppController.getInstance();
        controller=new Controller(this);
        notifyReminderRepository=new NotifyReminderRepository(this);
    }

    @Override
    public void onResume() {
        // Rebuilding on every resume means values changed while the screen was away are shown when
        // it returns.
        UpdateUI();
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home arrow is handled, closing the screen with a slide-out animation;
        // every item returns true, handled or not.
        switch(item.getItemId()) {
            case android.R.id.home:
                this.finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                return true;
        }
        return true;
    }

    /**
     * Replaces both adapters with new ones: a SettingAdapter over GetSettingList and an
     * AdRVHLAdapter over adGameModels. It runs on resume and after each dialog's OK, so the
     * setting rows show the value just chosen.
     */
    public void UpdateUI(){

        settingsModels=GetSettingList();
        settingAdapter = new SettingAdapter(this.getApplicationContext(),0, settingsModels);

        recyclerView = findViewById(R.id.rvHorizontalList);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Divider line
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        // Added once, however often the screen resumes.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(dividerItemDecoration);
        }

        // With no games the title is hidden, so an empty row does not leave a lone heading.
        if(adGameModels.size()<=0){
            findViewById(R.id.tvAdGameTitle).setVisibility(View.GONE);
        }else{
            findViewById(R.id.tvAdGameTitle).setVisibility(View.VISIBLE);
        }
        adRVHLAdapter=new AdRVHLAdapter(adGameModels,this.getApplicationContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        adRVHLAdapter.setAdRVHLAdapterButtonListener(this);
        recyclerView.setAdapter(adRVHLAdapter);

        ListView lvSettings = findViewById(R.id.lvSettings);
        lvSettings.setAdapter(settingAdapter);
        // Rows map to settings by index, so onSettingItemClick reads settingsModels at the
        // position the list reports.
        lvSettings.setOnItemClickListener(this::onSettingItemClick);
    }

    /**
     * Only the NotifyDay and SelectedLanguage rows open a dialog; taps on any other row do
     * nothing.
     */
    public void onSettingItemClick(AdapterView<?> parent, View view, int position, long id) {
        SettingsModel settingsModel=settingsModels.get(position);
        if(settingsModel.getConstants()==Enums.Settings.NotifyDay){
            SetNotifySound();
        }else if(settingsModel.getConstants()==Enums.Settings.SelectedLanguage){
            SetLanguage();
        }
    }

    public static void onNotifySoundDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void onLanguageDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * Opens the notify-day dialog over a fresh GetNotifyDayList with the stored day checked. On OK
     * the choice is saved, the reminder is refreshed if reminders are on, and the rows are
     * rebuilt. Cancel leaves everything as it was.
     */
    public void  SetNotifySound(){

        dayModels= GetNotifyDayList();
        AlertDialog.Builder aBuilder  = new AlertDialog.Builder(SettingActivity.this,R.style.DialogTheme);
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.alert_notification, null);
        aBuilder.setView(convertView);
        aBuilder.setTitle(getString(R.string.tvNotifyDayChoose));
        ListView lv = convertView.findViewById(R.id.listRingtone);
        lv.setAdapter(new ArrayAdapter<NotifyDayModel>(this,android.R.layout.simple_list_item_single_choice,dayModels));
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A tap only updates dayModel; nothing is stored until OK.
                dayModel=dayModels.get(position);
            }
        });
        // The stored day is matched by name. With no stored day, or no name matching, index stays
        // 0 and the first row is checked. If the stored name equals the third row's name, index
        // becomes 2. If several rows match, the last one wins.
        int index=0;
        for (int i =0; i<dayModels.size(); i++) {
            if(appController.getSelectedNotifyDay()==null){
                index=0;
            }else{
                if(dayModels.get(i).getName().equals(appController.getSelectedNotifyDay().getName())){
                    index=i;
                }
            }
        }
        lv.setItemChecked(index, true);
        // OK without a tap keeps the checked row.
        dayModel=dayModels.get(index);
        aBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                appController.setSelectedNotifyDay(dayModel);
                // OnNotificationReminder runs only when getReminderStatus is true; with reminders
                // off the new day is just stored.
                if(appController.getReminderStatus()){
                    notifyReminderRepository.OnNotificationReminder();
                }
                UpdateUI();
            }
        });
        aBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alert = aBuilder.create();
        alert.show();

    }

    /**
     * Same pattern as SetNotifySound, but the stored language is matched by id, and OK also calls
     * SetLg to restart the app in the new language.
     */
    public void  SetLanguage(){

        languageModels= GetLanguageList();
        AlertDialog.Builder aBuilder  = new AlertDialog.Builder(SettingActivity.this,R.style.DialogTheme);
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.alert_language, null);
        aBuilder.setView(convertView);
        aBuilder.setTitle(getString(R.string.tvLanguageChoose));
        ListView lv = convertView.findViewById(R.id.listLanguage);
        lv.setAdapter(new ArrayAdapter<LanguageModel>(this,android.R.layout.simple_list_item_single_choice,languageModels));
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                languageModel=languageModels.get(position);
            }
        });
        int index=0;
        for (int i =0; i<languageModels.size(); i++) {
            if(appController.getSelectedLanguage()==null){
                index=0;
            }else{
                // Ids are compared with ==. With no stored language, or no matching id, the first
                // row (index 0) stays checked.
                if(languageModels.get(i).getId()==appController.getSelectedLanguage().getId()){
                    index=i;
                }
            }
        }
        lv.setItemChecked(index, true);
        languageModel=languageModels.get(index);
        aBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                appController.setSelectedLanguage(languageModel);
                // UpdateUI runs before SetLg, which finishes this activity right afterwards.
                UpdateUI();
                SetLg();
            }
        });
        aBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alert = aBuilder.create();
        alert.show();

    }


    /**
     * Applies the stored language through LocaleHelper, finishes this screen and starts the app's
     * launch intent with NEW_TASK and CLEAR_TASK. That clears the old task, so every screen is
     * recreated in the new locale. It reads getSelectedLanguage, so setSelectedLanguage must run
     * first, as the OK handler in SetLanguage does.
     */
    public void SetLg() {
        LocaleHelper.setLocale(this, appController.getSelectedLanguage().getLanguage());
        finish();
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage( getBaseContext().getPackageName());
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    /* Make sure this is the only Activity running */
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onItemClick(AdGameModel adGameModel) {
        Controller.GoPlayStore(this,adGameModel.getAppUrl());
    }
}
