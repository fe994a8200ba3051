/*
 * Shows Team rows in a RecyclerView, each with a name, an avatar and a conditional badge, and
 * reports taps to an optional listener. The adapter keeps its own list, which the constructor
 * fills and setTeams replaces. getTeam resolves a tapped position back to its Team from that same
 * list.
 */
package com.alranix.drivepro.pages.friendsAndTeams.teamslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.Team;

import app.bootstrap.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

public class TeamsListAdapter extends RecyclerView.Adapter<TeamsListAdapter.ViewHolder> {

    private OnItemClickListener itemClickListener;
    private LayoutInflater inflater;
    private Context context;
    private boolean searching;
    /**
     * Holds Team objects in an untyped list; each element is cast to Team when read.
     */
    private List teams;


    public TeamsListAdapter( Context context, @Nullable List teams) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The elements go into a new list, so later changes to the caller's list do not alter the
        // rows until setTeams is called.
        this.teams = new ArrayList();
        if (teams != null) {
            this.teams.addAll(teams);
        }
    }


    private void onItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    public Team getTeam(final int position) {
        // Returns null for a negative or out-of-range position, for example 3 when three teams are
        // held, so callers must check for null.
        if (position >= 0 && teams != null && teams.size() > position) {
            return (Team) teams.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        Team team = (Team) teams.get(position);
        viewHolder.nameView.setText(team.name);
        // The badge is visible only for team type 21; GONE otherwise so it takes no space.
        viewHolder.vipBadge.setVisibility(team.type == 21 ? View.VISIBLE : View.GONE);
        ImageLoader.with(context).load(team.avatarUrl).placeholder(R.drawable.bg_default_app_icon).into(viewHolder.avatarView);
        // The listener receives the position captured at bind time. getTeam maps that position
        // back to the Team.
        viewHolder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.teams_list_item, viewGroup, false));
    }

    void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    public void setTeams(List teams, boolean searching) {
        this.searching = searching;
        // setTeams clears before adding, so the list passed in must be a different list from this
        // adapter's own, and it must not be null.
        this.teams.clear();
        this.teams.addAll(teams);
        // A full refresh rebinds every row, because the whole list may have changed.
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        ImageView vipBadge;

        ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.team_item_name);
            avatarView = view.findViewById(R.id.iv_icon);
            vipBadge = view.findViewById(R.id.avatar_vip_badge);
        }
    }
}
