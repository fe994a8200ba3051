/*
 * Shows a list of Team objects in a RecyclerView: each row gets the team name, a badge only for
 * type 21, and an avatar loaded through ImageLoader with a placeholder chosen by the team type.
 * The adapter works on its own copy of the list it is given. Row clicks pass only the row position
 * to an OnItemClickListener that the owning fragment sets after building the adapter.
 */
package com.alranix.drivepro.pages.cloudDirectoryPicker.teamList;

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
    private OnItemClickListener itemClickListener;
    private List teams;

    /**
     * Copies the teams into a new ArrayList, so adding to or removing from the caller's list later
     * does not change the row count; a null list gives an empty adapter.
     */
    public CloudTeamListAdapter(Context context, List teams) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.teams = new ArrayList();
        if (null != teams) {
            this.teams.addAll(teams);
        }
    }

    /**
     * The view argument is not used; only the position reaches the listener, and clicks made
     * before a listener is set are dropped.
     */
    private void onItemClick(int position, View view) {
        if (null != itemClickListener) {
            itemClickListener.onItemClick(position);
        }
    }

    /**
     * Returns the adapter's own list, which the fragment indexes by the clicked position to find
     * the chosen Team.
     */
    public List getTeams() {
        return teams;
    }

    @Override
    public void onBindViewHolder(TeamViewHolder holder, int position) {
        Team item = (Team) teams.get(position);
        holder.nameView.setText(item.name);
        holder.badgeView.setVisibility(item.type == 21 ? View.VISIBLE : View.GONE);
        // Type 2 uses the team icon as placeholder and every other type the share-space icon,
        // shown until the avatar URL loads.
        ImageLoader.with(context).load(item.avatarUrl).placeholder(item.type == 2 ? R.drawable.icon_team :
                R.drawable.icon_sharespace_128).into(holder.avatarView);
        // The click listener is set again on every bind, so a recycled row view reports the
        // position it was most recently bound to.
        holder.itemView.setOnClickListener((v) -> {
            onItemClick(position, v);
        });
    }

    @Override
    public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamViewHolder(inflater.inflate(R.layout.node_team_item, parent, false));
    }

    /**
     * Package-private: the fragment calls it right after constructing the adapter.
     */
    void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.teams.size();
    }

    static class TeamViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView avatarView;
        ImageView badgeView;

        TeamViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.tv_name);
            this.avatarView = view.findViewById(R.id.iv_icon);
            this.badgeView = view.findViewById(R.id.iv_badge);
        }
    }
}
