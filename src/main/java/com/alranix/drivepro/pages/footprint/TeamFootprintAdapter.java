/*
 * Shows a list of footprint entries in a RecyclerView, with an avatar, a nickname and a time text
 * in each row. onCreateViewHolder stores the parent's context, and onBindViewHolder later reuses
 * it for image loading, so binding depends on at least one holder having been created. Avatars
 * load through ImageLoader, which shows one drawable while loading and another on error.
 */
package com.alranix.drivepro.pages.footprint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.ImageLoader;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.footprint.Footprint;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TeamFootprintAdapter extends RecyclerView.Adapter<TeamFootprintAdapter.TeamFootprintViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder and reused by onBindViewHolder for ImageLoader, so
     * it is null until the first holder is created.
     */
    private Context context = null;
    private LayoutInflater inflater;

    /**
     * Raw list: every element must be a Footprint, or the cast in onBindViewHolder throws
     * ClassCastException.
     */
    private List footprints;


    @NonNull
    @Override
    public TeamFootprintViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.footprint_item_layout, parent, false);
        return new TeamFootprintViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TeamFootprintViewHolder holder, int position) {
        // The position comes from RecyclerView and stays below getItemCount, which is the list
        // size.
        Footprint footprint = (Footprint) footprints.get(position);

        ImageLoader.with(context).load(footprint.getAvatarUrl()).placeholder(R.drawable.footprint_placeholder).error(R.drawable.footprint_error).into(holder.avatarView);

        holder.nicknameView.setText(footprint.getNickname());
        holder.timeView.setText(footprint.getTimeMsg());
    }

    @Override
    public int getItemCount() {
        // The row count is taken straight from the list; a list that is not yet set counts as
        // empty.
        return footprints == null ? 0 : footprints.size();
    }

    static class TeamFootprintViewHolder extends RecyclerView.ViewHolder{
        public CircleImageView avatarView;
        public TextView nicknameView;
        public TextView timeView;

        public TeamFootprintViewHolder(@NonNull View itemView) {
            super(itemView);
            // The three child views are looked up once per holder, so binding does no findViewById
            // calls.
            avatarView = itemView.findViewById(R.id.iv_icon);
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }
}
