/*
 * Binds each SettingsModel to a settings row with a title, subtitle, icon and optional switch, and
 * links that switch to app-wide state. Switch rows take their starting state from the
 * AppController singleton. Toggling the Reminder row schedules or cancels the notification alarm
 * through NotifyReminderRepository, and toggling the AutoAppUpdate row stores the choice as a
 * settings key. Each position reports its own view type, so a row view is built and bound once,
 * when no recycled view is passed in.
 */
package com.mivito.software.update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.mivito.software.update.AppController;
import com.mivito.software.update.R;
import com.mivito.software.update.common.NotifyReminderRepository;
import com.mivito.software.update.models.Enums;
import com.mivito.software.update.models.SettingsModel;

import java.util.List;

public class SettingAdapter extends ArrayAdapter<SettingsModel> {
    /**
     * Singleton whose reminder status and settings keys are read when a row is bound and written
     * by the switch listener.
     */
    private AppController controller = AppController.getInstance();

    private Context context;
    /**
     * Rebuilt on every row build that has a model; the listener reads this field when toggled, so
     * it uses the latest instance, each built from the same context.
     */
    private NotifyReminderRepository notifyReminderRepository;
    private List<SettingsModel> settingsModels;

    public SettingAdapter(Context context, int resource, List<SettingsModel> items) {
        super(context, resource, items);
        this.settingsModels = items;
        this.context = context;

    }



    /**
     * One view type per row, so the count equals the item count; five settings give five types,
     * and no two rows share a recycled view.
     */
    @Override
    public int getViewTypeCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Binding happens only in this branch, so a recycled convertView is returned unchanged;
        // this relies on the per-position view types above.
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.row_settings, null);
            SettingsModel rowItem = settingsModels.get(position);

            if (rowItem != null) {
                final TextView  tvTitle = view.findViewById(R.id.tvRowTitle);
                final TextView  tvSubTitle = view.findViewById(R.id.tvRowSubTitle);
                final ImageView imgIcon = view.findViewById(R.id.ivRowImage);
                SwitchCompat swBtn = view.findViewById(R.id.swBtn);
                notifyReminderRepository = new NotifyReminderRepository(context);

                if (rowItem.isSwitchBtn()) {
                    swBtn.setVisibility(View.VISIBLE);
                    if(rowItem.getConstants().equals(Enums.Settings.Reminder)){
                        swBtn.setChecked(controller.getReminderStatus());
                    }
                    if(rowItem.getConstants().equals(Enums.Settings.AutoAppUpdate)){
                        swBtn.setChecked(controller.getSettingsKey(Enums.Settings.AutoAppUpdate.name()));

                        tvSubTitle.setText(context.getResources().getString(swBtn.isChecked() ? R.string.setting_update_apps_subtitle_on :  R.string.setting_update_apps_subtitle_off));


                    }
                } else {
                    swBtn.setVisibility(View.GONE);
                }
                tvTitle.setText(rowItem.getTitle());
                tvSubTitle.setText(rowItem.getSubTitle());
                // The icon is stored as a string that must parse as a drawable resource id; a
                // non-numeric value throws NumberFormatException here.
                imgIcon.setImageResource(Integer.parseInt(rowItem.getIcon()));


                // Attached after the initial setChecked calls, so restoring the saved state fires
                // no scheduling or saving. Rows whose constant is neither Reminder nor
                // AutoAppUpdate do nothing when toggled.
                swBtn.setOnCheckedChangeListener((compoundButton, isEnable) -> {
                    if(rowItem.getConstants().equals(Enums.Settings.Reminder)){
                        if (isEnable) {
                            imgIcon.setImageResource(R.drawable.ic_notifications_on);
                            tvSubTitle.setText(context.getResources().getString(R.string.on));
                            notifyReminderRepository.OnNotificationReminder();
                        } else {
                            imgIcon.setImageResource(R.drawable.ic_notifications_off);
                            tvSubTitle.setText(context.getResources().getString(R.string.off));
                            notifyReminderRepository.OffNotificationReminder();
                        }
                    }
                    if(rowItem.getConstants().equals(Enums.Settings.AutoAppUpdate)){
                        if (isEnable) {
                            tvSubTitle.setText(context.getResources().getString(R.string.setting_update_apps_subtitle_on));
                            // Saved under the enum name, the same key that is read when the row is
                            // bound.
                            controller.putSettingsKey(Enums.Settings.AutoAppUpdate.name(), true);
                        } else {
                            tvSubTitle.setText(context.getResources().getString(R.string.setting_update_apps_subtitle_off));
                            controller.putSettingsKey(Enums.Settings.AutoAppUpdate.name(), false);
                        }
                    }

                });


            }
        }

        return view;
    }

}
