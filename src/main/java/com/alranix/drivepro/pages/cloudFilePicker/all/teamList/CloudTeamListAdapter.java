/*
 * Shows a list of teams in a RecyclerView, one row per Team with its name, avatar and a tag icon.
 * The constructor copies the given list into the adapter's own list, and CloudTeamListFragment
 * reads that list back through getTeams to turn a clicked position into a Team. Row clicks go to
 * the single listener set by setOnItemClickListener.
 */
package com.alranix.drivepro.pages.cloudFilePicker.all.teamList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.Team;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;
import app.bootstrap.ImageLoader;

public class CloudTeamListAdapter extends RecyclerView.Adapter<CloudTeamListAdapter.TeamViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List teams;
    private OnItemClickListener itemClickListener;

    public CloudTeamListAdapter(Context context, List list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Copies into a new list so the caller's list is not shared; a null argument leaves the
        // adapter with zero items.
        teams = new ArrayList<Team>();
        if (list != null) {
            teams.addAll(list);
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so its indexes match the positions passed to the
     * click listener.
     */
    public List getTeams() {
        return teams;
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    @Override
    public void onBindViewHolder(TeamViewHolder holder, final int position) {
        final Team item = (Team) teams.get(position);
        holder.nameView.setText(item.name);
        // The tag icon shows only for teams whose type is 21; GONE rather than INVISIBLE frees its
        // space in the row.
        holder.tagView.setVisibility(item.type == 21 ? View.VISIBLE : View.GONE);
        ImageLoader.with(context)
                .load(item.avatarUrl)
                .placeholder(R.drawable.icon_avatar_default)
                .into(holder.avatarView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that happen before a listener is set are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamViewHolder(inflater.inflate(R.layout.copy_team_item_layout, parent, false));
    }

    static class TeamViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        ImageView tagView;

        TeamViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            avatarView = view.findViewById(R.id.iv_icon);
            tagView = view.findViewById(R.id.iv_tag);
        }
    }

    void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
