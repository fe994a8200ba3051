/*
 * Binds SelectMedia entries into playlist rows showing the file name with its extension, a
 * formatted size and a thumbnail loaded from a tokened URL. The row at selectedPosition is
 * highlighted and never shows the update badge. Row clicks report the bound position to the
 * GoodsClickListener set by the owner.
 */
package com.alranix.drivepro.widget.videoPlayListPopup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.SelectMedia;

import java.util.ArrayList;
import java.util.List;

import app.bootstrap.ImageLoader;
import listener.GoodsClickListener;
import app.env.FileUrls;
import app.env.FileUtils;

public class VideoPlayListAdapter extends RecyclerView.Adapter<VideoPlayListAdapter.MyHolder> {

    /**
     * The adapter's own list, filled from the caller's list, so later additions to or removals
     * from that list do not reach the adapter.
     */
    private List items;
    private Context context;
    private LayoutInflater inflater;
    private GoodsClickListener listener;
    /**
     * Index of the highlighted row; -1 highlights none.
     */
    private int selectedPosition;

    public VideoPlayListAdapter(Context context, List mediaList, int openedPosition) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList();
        items.addAll(mediaList);
        this.selectedPosition = openedPosition;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView titleText;
        private TextView sizeText;
        private TextView updateBadge;

        public MyHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_icon);
            titleText = (TextView) itemView.findViewById(R.id.tv_file_name);
            sizeText = (TextView) itemView.findViewById(R.id.tv_size);
            updateBadge = (TextView) itemView.findViewById(R.id.tv_update_badge);
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = inflater.inflate(R.layout.item_popup_play_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        SelectMedia video = (SelectMedia) items.get(position);
        // Title "clip" with ext "mp4" shows "clip.mp4"; a null or empty ext shows just "clip".
        holder.titleText.setText(video.getTitle() + (TextUtils.isEmpty(video.getExt()) ? "" : "." + video.getExt()));
        holder.sizeText.setText(FileUtils.formatFileSize(video.getSize()));
        // Both branches set every view, because recycled holders keep state from the row they
        // showed before.
        if (position == selectedPosition) {
            holder.titleText.setSelected(true);
            holder.sizeText.setSelected(true);
            holder.updateBadge.setVisibility(View.GONE);
        } else {
            holder.titleText.setSelected(false);
            holder.sizeText.setSelected(false);
            // Non-selected rows show the badge only when updateCount is above zero.
            holder.updateBadge.setVisibility(video.getUpdateCount() > 0 ? View.VISIBLE : View.GONE);
        }
        // The URL is built from the item's ids and token; the movie file icon shows until the
        // image loads.
        String coverUrl = FileUrls.getVideoThumbnailUrlWithToken(video.getQuqiId(), video.getNodeId(), video.getToken());
        ImageLoader.with(context).load(coverUrl).placeholder(R.drawable.file_icon_mv).into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set are ignored.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    public void setOnItemClickListener(GoodsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
