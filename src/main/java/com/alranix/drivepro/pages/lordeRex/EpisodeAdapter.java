/*
 * Shows a list of Episode items in a RecyclerView, one cell each, marking the cell at
 * selectedIndex as playing and showing a lock on episodes that are not available. Callers fill it
 * through setItems or move the highlight with setSelectedIndex, and both redraw every cell. A tap
 * on a cell passes that cell's position to the registered OnItemClickListener. The landscape flag
 * picks the dark cell layout and the dark backgrounds.
 */
package com.alranix.drivepro.pages.lordeRex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.ImageLoader;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.lordeRex.Episode;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {

    private Context context;
    /**
     * Raw list holding Episode objects. setItems adds the caller's elements to this list, so later
     * changes to the caller's own list are not shown until the next setItems.
     */
    private List items;
    /**
     * Position drawn as playing. A value outside 0..size-1, such as -1, leaves every cell drawn as
     * not playing.
     */
    private int selectedIndex = 0;
    private boolean landscape;

    private LayoutInflater inflater;

    private OnItemClickListener listener;

    public EpisodeAdapter(Context context) {
        this(context, false);
    }

    public EpisodeAdapter(Context context, boolean landscape) {
        this.context = context;
        this.landscape = landscape;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // A full refresh is needed because both the previously highlighted cell and the newly
        // highlighted cell must rebind.
        notifyDataSetChanged();
    }

    private void onItemClick(int index, View view) {
        if (listener != null) {
            listener.onItemClick(index);
        }
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(landscape ? R.layout.short_series_episode_item_dark_layout : R.layout.short_series_episode_item_layout, parent, false);
        return new EpisodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position) {
        Episode e = (Episode) items.get(position);
        holder.titleText.setText(e.title);
        // Only available == 1 hides the lock. Any other value, such as 0, shows it.
        holder.lockIcon.setVisibility(e.available == 1 ? View.GONE : View.VISIBLE);
        if (selectedIndex == position) {
            holder.itemView.setBackgroundResource(landscape ? R.drawable.episode_item_bg_landscape_playing : R.drawable.episode_item_bg_playing);
            holder.playingIcon.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.GONE);
            // The playing cell hides its title and shows an animated GIF in its place.
            ImageLoader.with(context).asGif().load(R.drawable.episode_playing_gif).into(holder.playingIcon);
        } else {
            // Cells are recycled, so this branch must reset the background and both visibilities
            // that the playing branch changed.
            holder.itemView.setBackgroundResource(landscape ? R.drawable.episode_item_bg_landscape : R.drawable.episode_item_bg);
            holder.playingIcon.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.VISIBLE);
        }
        // The listener gets the position captured at bind time.
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List list, int selectedIndex) {
        items.clear();
        // A null list leaves the adapter empty instead of throwing.
        if (list != null) {
            items.addAll(list);
        }
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    class EpisodeViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private ImageView lockIcon;
        private ImageView playingIcon;

        public EpisodeViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.titleText_9);
            lockIcon = itemView.findViewById(R.id.iv_lock);
            playingIcon = itemView.findViewById(R.id.iv_playing);
        }
    }
}
