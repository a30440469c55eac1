/*
 * Fills list rows with installed-app details: name, icon, version, package name, and the install
 * and update dates formatted as dd.MM.yyyy. The row button's label and colour depend on the active
 * screen. That screen is read through AppController.getSelectedActivity and compared with the
 * Enums.GoActivity values for the update-check, uninstall and update-list screens. A button tap
 * passes the row's AppModel to the CustomButtonListener when one is set. convertView is reused,
 * and a row is inflated only when it is null.
 */
package com.mivito.software.update.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivito.software.update.AppController;
import com.mivito.software.update.R;
import com.mivito.software.update.models.AppModel;
import com.mivito.software.update.models.Enums;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ApplicationAdapter extends ArrayAdapter<AppModel> {
    /**
     * Used only to read which screen is selected, which decides the row button's label and style.
     */
    private AppController controller=new AppController();
    public List<AppModel> appsList;
    private PackageInfo packageInfo;
    private Context context;
    private PackageManager packageManager;
    /**
     * Item of the row being drawn; it is one field shared by all getView calls, so it holds only
     * the last row bound.
     */
    private AppModel data;
    CustomButtonListener customButtonListener;

    public interface CustomButtonListener {
        void onButtonClickListener(AppModel model);

    }

    public ApplicationAdapter(Context context, int textViewResourceId,
                              List<AppModel> appsList) {
        super(context, textViewResourceId, appsList);


        this.appsList = appsList;
        this.context = context;
        packageManager = context.getPackageManager();
    }

    public void setCustomButtonListener(CustomButtonListener customButtonListener) {
        this.customButtonListener = customButtonListener;
    }

    @Override
    public int getCount() {
        // getCount and getItem allow a null list, returning 0 and null.
        return ((null != appsList) ? appsList.size() : 0);
    }

    @Override
    public AppModel getItem(int position) {
        return ((null != appsList) ? appsList.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (null == view) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.row_app_list, null);
        }

        data = appsList.get(position);
        //SETUP INSTALLED DATE//
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo( data.getAppPackageName(), 0 );
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // One Date is reused: it is set to the install time and formatted, then reset to the
        // update time. Both values are epoch milliseconds, so 0 formats as 01.01.1970 when the
        // default time zone is UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        Date resultdate = new Date();
        resultdate.setTime(data.getAppInstalledDate());
        String installDate=sdf.format(resultdate);
        resultdate.setTime(data.getAppUpdateDate());
        String updateDate=sdf.format(resultdate);
 
        if (null != data) {
            TextView appInstallDate = view.findViewById(R.id.tvRowInstallDate);
            TextView appUpdateDate = view.findViewById(R.id.tvRowUpdateDate);
            ImageView icon = view.findViewById(R.id.ivRowIcon);
            TextView version = view.findViewById(R.id.tvRowVersion);
            TextView packageName = view.findViewById(R.id.tvRowPackageName);
            TextView appName = view.findViewById(R.id.tvRowTitle);
            Button rowBtn = view.findViewById(R.id.rowBtn);

            appName.setText(data.getAppName());
            appInstallDate.setText(installDate);
            appUpdateDate.setText(updateDate);
            icon.setImageDrawable(data.getAppIcon());
            version.setText(data.getAppVersion());
            packageName.setText(data.getAppPackageName());

            // These are three separate ifs. For any other selected screen, the button keeps the
            // label and style from the layout, or from the row's earlier use when the view was
            // recycled.
            if(controller.getSelectedActivity()== Enums.GoActivity.UserAppUpdate.getValue()){
                rowBtn.setText(R.string.checkUpdate);
                rowBtn.setTextAppearance(context,R.style.PrimaryButton);
            }

            if(controller.getSelectedActivity()==Enums.GoActivity.UnInstallApp.getValue()){
                rowBtn.setText(R.string.unInstallApp);
                rowBtn.setTextColor(context.getResources().getColor(R.color.RedPrimary));
            }

            if(controller.getSelectedActivity()==Enums.GoActivity.UpdateAppList.getValue()){
                rowBtn.setText(R.string.tvNewUpdateAvailable);
                rowBtn.setTextColor(context.getResources().getColor(R.color.greenPrimary));
            }

            rowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The app is looked up again by the captured position rather than read from
                    // the shared data field, which by the time of the tap may hold another row.
                    AppModel apk = appsList.get(position);
                    if (customButtonListener != null) {
                        customButtonListener.onButtonClickListener(apk);
                    }
                }
            });
        }

        return view;
    }
}
