/*
 * Binds a list of SelectMedia entries into rows that show each title and formatted size, and marks
 * one row, chosen by position, as playing with an icon and accent colors. The caller's list is
 * copied into a new ArrayList at construction, so later adds or removes on the caller's list don't
 * reach the adapter. setSelectedPosition moves the highlight and redraws every row. Row taps are
 * forwarded by position to a GoodsClickListener when one is set.
 */
package com.alranix.drivepro.widget.audioListPopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirevio.library.widget.ETextWithIcon;
import com.alranix.drivepro.R;
import com.alranix.drivepro.model.SelectMedia;

import java.util.ArrayList;
import java.util.List;

import app.env.FileUtils;

import listener.GoodsClickListener;

public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.MyHolder> {

    private LayoutInflater inflater;
    /**
     * Raw list holding SelectMedia elements; onBindViewHolder casts each one, so any other element
     * type fails there with ClassCastException.
     */
    private List items;
    private GoodsClickListener itemClickListener;
    private Context context;
    /**
     * Row index drawn as playing; a value outside 0..size-1, such as -1, leaves every row
     * unhighlighted.
     */
    private int selectedPosition;

    public AudioListAdapter(Context context, List items, int currentPosition) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList();
        if(items != null){
            this.items.addAll(items);
        }
        this.selectedPosition = currentPosition;
    }


    /**
     * The view argument is not passed on; only the position reaches the listener, and with no
     * listener set the tap is ignored.
     */
    private void onItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onGoodsClick(position);
        }
    }


    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        SelectMedia media = (SelectMedia) items.get(position);
        holder.titleView.setText(media.getTitle());
        holder.sizeView.setText(FileUtils.formatFileSize(media.getSize()));

        // Highlight the entry that is currently playing
        if (position == selectedPosition){
            holder.titleView.setDrawables(context.getResources().getDrawable(R.drawable.audio_list_playing_icon),null,null,null);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.sizeView.setTextColor(context.getResources().getColor(R.color.main_color));
        }else{
            // Both branches set the icon and both colors, so a recycled holder that was
            // highlighted loses that styling when it is rebound to another row.
            holder.titleView.setDrawables(null,null,null,null);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.blackToWhite));
            holder.sizeView.setTextColor(context.getResources().getColor(R.color.gray_999));
        }

        // The position captured at bind time is the value the listener receives on tap.
        holder.itemView.setOnClickListener((view) -> onItemClick(position, view));
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.audio_list_item_layout, parent, false));
    }


    public void setItemClickListener(GoodsClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Redraws all rows rather than just the old and new ones, since the previous selected index is
     * overwritten first.
     */
    public void setSelectedPosition(int currentIndex) {
        this.selectedPosition = currentIndex;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private ETextWithIcon titleView;
        private TextView sizeView;

        public MyHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_audio_title);
            sizeView = view.findViewById(R.id.tv_audio_size);
        }
    }
}
