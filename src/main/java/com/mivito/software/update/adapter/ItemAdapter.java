/*
 * Adapts a list of ItemModel entries to rows with an icon and a title. row_main is inflated only
 * when no view is handed in for reuse. Item ids come from each model's getId rather than from its
 * position.
 */
package com.mivito.software.update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivito.software.update.R;
import com.mivito.software.update.models.ItemModel;

import java.util.List;

public class ItemAdapter extends BaseAdapter {

    public Context context;
    public List<ItemModel> itemModels;

    public ItemAdapter(Context context, List<ItemModel> itemModels) {
        this.context = context;
        this.itemModels = itemModels;
    }

    @Override
    public int getCount() {
        // The list must not be null: size and get are called on it directly.
        return itemModels.size();
    }

    @Override
    public Object getItem(int position) {
        return itemModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return itemModels.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // get layout from row_main.xml
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_main, parent, false);
        }
        // Recycled rows are filled again with this position's item.
        final ItemModel model=itemModels.get(position);
        // A null model leaves the recycled row's old title and icon in place.
        if (model != null) {

            ImageView ivRowIcon = convertView.findViewById(R.id.ivRowIcon);
            TextView tvRowTitle = convertView.findViewById(R.id.tvRowTitle);
            tvRowTitle.setText(model.getTitle());
            // getIcon is a drawable resource id stored as text; parseInt converts it, and a
            // non-numeric value throws NumberFormatException.
            ivRowIcon.setImageResource(Integer.parseInt(model.getIcon()));

        }

        return convertView;
    }
}
