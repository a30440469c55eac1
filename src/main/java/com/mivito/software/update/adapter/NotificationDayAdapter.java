/*
 * Shows notify-day names in rows built from row_notify_day. Each row has a radio button next to
 * the name. Every position gets its own view type, so a view the list hands back for a position
 * was built for that same position. Names are filled in only on newly inflated views, and a reused
 * view is returned as it is.
 */
package com.mivito.software.update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivito.software.update.R;
import com.mivito.software.update.models.NotifyDayModel;

import java.util.List;

public class NotificationDayAdapter extends ArrayAdapter<NotifyDayModel> {

    private Context context;
    private List<NotifyDayModel> dayModels;

    public NotificationDayAdapter(Context context, int textViewResourceId,
                                  List<NotifyDayModel> dayModels) {
        super(context, textViewResourceId, dayModels);
        this.dayModels = dayModels;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (null == view) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Binding happens only on first inflation; the per-position view types below are what
            // make a reused view already show the right name.
            view = layoutInflater.inflate(R.layout.row_notify_day, null);

            final NotifyDayModel model=dayModels.get(position);
            if (model != null) {
                RadioButton rbRingChoose=view.findViewById(R.id.rbRingChoose);
                TextView tvRingName=view.findViewById(R.id.tvRingName);
                tvRingName.setText(model.getName());
            }
        }

        return view;
    }

    // One view type per row, so rows are never recycled into each other
    @Override
    public int getViewTypeCount() {
        // Types number the rows from 0 to getCount() - 1; a list of 7 days gives 7 types, and row
        // 3 has type 3.
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
