/*
 * Binds a list of promoted games to cards in a RecyclerView, showing each game's icon, title and
 * star text. A tap on a card is forwarded with that game to the registered
 * AdRVHLAdapterButtonListener. With no listener set, taps do nothing. The list is kept by
 * reference, so the adapter shows whatever the caller's list holds.
 */
package com.mivito.software.update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mivito.software.update.R;
import com.mivito.software.update.models.AdGameModel;

import java.util.List;

public class AdRVHLAdapter extends RecyclerView.Adapter<AdRVHLAdapter.GroceryViewHolder> {
    public List<AdGameModel> adGameModels;
    Context context;

    public interface AdRVHLAdapterButtonListener {
        void onItemClick(AdGameModel adGameModel);
    }
    AdRVHLAdapterButtonListener adRVHLAdapterButtonListener;

    public AdRVHLAdapter(List<AdGameModel> adGameModels, Context context) {
        this.adGameModels = adGameModels;
        this.context = context;
    }


    public void setAdRVHLAdapterButtonListener(AdRVHLAdapterButtonListener rvhlAdapterButtonListener) {
        this.adRVHLAdapterButtonListener = rvhlAdapterButtonListener;
    }

    @Override
    public GroceryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroceryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ad_game, parent, false));
    }

    @Override
    public void onBindViewHolder(GroceryViewHolder holder, final int position) {
        AdGameModel model = adGameModels.get(position);
        // getIcon holds a drawable resource id as text; parseInt turns it into the int that
        // setImageResource needs, and a non-numeric value throws NumberFormatException.
        holder.ivRowAdIcon.setImageResource(Integer.parseInt(model.getIcon()));
        holder.tvRowAdName.setText(model.getTitle());
        holder.tvRowStar.setText(model.getStar());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so the listener gets the game that sat at
                // that index when the card was bound.
                if (adRVHLAdapterButtonListener != null)
                    adRVHLAdapterButtonListener.onItemClick(adGameModels.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return adGameModels.size();
    }

    /**
     * Finds the card's views once, so each later bind only sets their content.
     */
    public class GroceryViewHolder extends RecyclerView.ViewHolder {

        ImageView ivRowAdIcon;
        TextView tvRowStar, tvRowAdName;
        CardView cardView;

        public GroceryViewHolder(View itemView) {
            super(itemView);
            this.ivRowAdIcon = itemView.findViewById(R.id.ivRowAdIcon);
            tvRowAdName = itemView.findViewById(R.id.tvRowAdName);
            tvRowStar = itemView.findViewById(R.id.tvRowStar);
            cardView = itemView.findViewById(R.id.cvRow);
        }
    }
}
