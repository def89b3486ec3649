/*
 * Feeds a list of Site entries to a RecyclerView. Each cell is inflated from the site_item layout,
 * and binding sets the cell's icon from the entry's resource id and its text from the entry's
 * title. The list is kept by reference and read on every bind and count, so one list backs sizes,
 * contents and clicks. Each holder installs its own click listener once, when it is created. On a
 * tap the listener reads the holder's current adapter position and passes it, with the matching
 * list entry, to the SiteListener given at construction.
 */
package com.zennotec.railwayticketbooking.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennotec.railwayticketbooking.R;
import com.zennotec.railwayticketbooking.model.Site;

import java.util.List;

public class SiteAdapter extends RecyclerView.Adapter<SiteAdapter.SiteViewHolder> {
    private Context context;
    private List<Site> siteList;
    private SiteListener siteListener;

    public SiteAdapter(Context context, List<Site> siteList, SiteListener siteListener) {
        this.context = context;
        this.siteList = siteList;
        this.siteListener = siteListener;
    }

    @NonNull
    @Override
    public SiteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the cell the grid's layout params and
        // leaves attaching it to the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.site_item, parent, false);
        return new SiteViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SiteViewHolder holder, int position) {
        Site site = siteList.get(position);
        holder.iconImageView.setImageResource(site.getIcon());
        holder.titleTextView.setText(site.getTitle());
    }

    @Override
    public int getItemCount() {
        return siteList.size();
    }

    public interface SiteListener {
        void onSiteClicked(int position, Site site);
    }

    class SiteViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImageView;
        TextView titleTextView;

        SiteViewHolder(View itemView) {
            super(itemView);
            iconImageView = itemView.findViewById(R.id.site_icon);
            titleTextView = itemView.findViewById(R.id.site_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    siteListener.onSiteClicked(position, siteList.get(position));
                }
            });
        }
    }
}
