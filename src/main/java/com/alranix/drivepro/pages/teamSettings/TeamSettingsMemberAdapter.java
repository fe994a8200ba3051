/*
 * Backs a RecyclerView of team members that shows at most five rows. The caller's list is copied
 * into sourceMembers, and loadData trims a display copy to maxSize. When showAddEntry is set,
 * loadData appends a synthetic entry of itemType 10003, so maxSize drops to 4 to leave room for
 * it. Binding draws that entry with the default avatar and its groupName, and draws real members
 * with a loaded avatar, VIP icon and role badge. Row taps report only the adapter position, which
 * the caller resolves through getMember.
 */
package com.alranix.drivepro.pages.teamSettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

import app.bootstrap.ImageLoader;
import app.env.StatusIconBinder;

import app.util.AppLogger;

import listener.OnItemClickListener;

public class TeamSettingsMemberAdapter extends RecyclerView.Adapter<TeamSettingsMemberAdapter.MemberViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<TeamMember.Member> members;
    /**
     * Full list as last supplied, kept so setShowAddEntry can rebuild the display list without the
     * caller passing it again.
     */
    private List<TeamMember.Member> sourceMembers;
    private OnItemClickListener listener;

    private boolean showAddEntry;
    private int maxSize;

    public TeamSettingsMemberAdapter(Context context, List<TeamMember.Member> members, boolean showAddEntry) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.showAddEntry = showAddEntry;
        this.maxSize = showAddEntry ? 4 : 5;

        loadData(members);
    }

    /**
     * Rebuilds members from scratch. Seven input members with showAddEntry give the first 4 plus
     * the add entry, so 5 rows; without it they give the first 5. Copying into new lists keeps
     * later additions or removals in the caller's list out of the adapter.
     */
    private void loadData(List<TeamMember.Member> members) {
        AppLogger.logInfo("loadData: showAddEntry = " + showAddEntry + " -- maxSize = " + maxSize);
        this.sourceMembers = new ArrayList<>(members);
        this.members = new ArrayList<>();
        if (members.size() > maxSize) {
            for (int i = 0; i < maxSize; i++) {
                this.members.add(members.get(i));
            }
        } else {
            this.members.addAll(members);
        }

        if (showAddEntry) {
            this.members.add(new TeamMember.Member(10003, "添加成员"));
        }
    }

    /**
     * Returns null when pos is at or beyond the end of the displayed list. The add entry is part
     * of that list and is returned like a member.
     */
    public TeamMember.Member getMember(int pos) {
        if (members != null && members.size() > pos) {
            return members.get(pos);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final MemberViewHolder holder, int position) {
        TeamMember.Member member = members.get(position);

        if (member.itemType == 10003) {
            holder.nameView.setText(member.groupName);
            holder.avatarView.setImageResource(R.drawable.avatar_default);
            holder.vipView.setVisibility(View.GONE);
        } else {
            StatusIconBinder.update(holder.vipView, member.vipType);
            holder.nameView.setText(member.name);
            ImageLoader.with(context).load(member.avatar).error(R.drawable.default_avatar).into(holder.avatarView);
        }

        // The role badge is decided apart from the item type, so it is shown or hidden on every
        // bind to clear state left by a recycled holder.
        if (member.isMasterOrAdmin()) {
            holder.roleView.setVisibility(View.VISIBLE);
            holder.roleView.setImageResource(member.isMaster() ? R.drawable.team_member_role_master : R.drawable.team_member_role);
        } else {
            holder.roleView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reads the position at click time instead of capturing the bound position, so
                    // taps still map to the right row after the list changes.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public TeamSettingsMemberAdapter.MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamSettingsMemberAdapter.MemberViewHolder(inflater.inflate(R.layout.team_settings_member_item_layout, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public void setShowAddEntry(boolean showAddEntry) {
        AppLogger.logInfo("setShowAddEntry: " + showAddEntry);
        this.showAddEntry = showAddEntry;
        this.maxSize = showAddEntry ? 4 : 5;

        loadData(sourceMembers);
        notifyDataSetChanged();
    }

    public void setMembers(List<TeamMember.Member> members) {
        loadData(members);
        notifyDataSetChanged();
    }

    static class MemberViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        public ImageView avatarView;
        public ImageView vipView;
        public ImageView roleView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_content);
            avatarView = itemView.findViewById(R.id.iv_icon);
            vipView = itemView.findViewById(R.id.iv_vip);
            roleView = itemView.findViewById(R.id.iv_role);
        }
    }
}
