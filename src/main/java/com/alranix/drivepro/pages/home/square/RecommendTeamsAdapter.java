/*
 * Shows recommended teams as coloured cards, each with a name, a member count and a join button.
 * update replaces the whole list, and a tap on join goes to the registered listener with the
 * card's position.
 */
package com.alranix.drivepro.pages.home.square;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.Team;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

public class RecommendTeamsAdapter extends RecyclerView.Adapter<RecommendTeamsAdapter.TeamViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List teams;
    /**
     * Cards cycle through these four colours by position: position 5 takes index 5 % 4 = 1, so it
     * gets #FFDD0A.
     */
    private final String[] cardColors = new String[]{"#95A2FF", "#FFDD0A", "#B9E609", "#F5B9FF"};

    private OnItemClickListener itemClickListener;

    private void onItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    /**
     * Returns null instead of throwing when the position is at or past the end of the list.
     */
    public Team getTeam(int position) {
        if (teams != null && teams.size() > position) {
            return (Team) teams.get(position);
        }
        return null;
    }

    public RecommendTeamsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The list is created here and is only cleared or refilled afterwards, so getItemCount
        // never sees null.
        this.teams = new ArrayList();
    }

    @Override
    public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamViewHolder(inflater.inflate(R.layout.recycler_item_recommend_team, parent, false));
    }

    @Override
    public void onBindViewHolder(TeamViewHolder holder, int position) {
        CardView cardView = (CardView) holder.itemView;
        cardView.setCardBackgroundColor(Color.parseColor(cardColors[position % 4]));
        Team team = (Team) teams.get(position);
        holder.nameView.setText(team.name);
        holder.countView.setText(team.memberCount + "人");
        // The lambda captures the position handed to this bind, not one read at tap time. Only the
        // join text view reacts to taps.
        holder.joinView.setOnClickListener(v -> {
            onItemClick(position, v);
        });
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The list is cleared first, so a null argument leaves it empty. The whole list is then
     * redrawn.
     */
    public void update(List<Team> data) {
        teams.clear();
        if (data != null) {
            teams.addAll(data);
        }
        notifyDataSetChanged();
    }

    static class TeamViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView countView;
        private final TextView joinView;

        TeamViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            countView = itemView.findViewById(R.id.tv_people_count);
            joinView = itemView.findViewById(R.id.tv_join);
        }
    }
}
