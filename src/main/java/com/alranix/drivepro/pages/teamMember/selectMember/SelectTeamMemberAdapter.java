/*
 * Turns a flat list of team entries into RecyclerView rows, where each entry's itemType picks the
 * row kind: 101 draws a group header showing groupName, and any other value draws a member row
 * with an avatar, a name, a check icon and a banned marker. The adapter owns the list and replaces
 * it wholesale through setMembers, which redraws every row. getItemViewType, onBindViewHolder and
 * getItemCount all read that same list, so headers and members share one run of positions. Taps on
 * member rows go to the registered listener as adapter positions, and the caller decides what a
 * tap means.
 */
package com.alranix.drivepro.pages.teamMember.selectMember;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.TeamMember;

import app.bootstrap.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

public class SelectTeamMemberAdapter extends RecyclerView.Adapter<SelectTeamMemberAdapter.BaseViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    /**
     * Holds header and member entries in display order. The constructor creates it and setMembers
     * only clears and refills it, so it is not null during normal use.
     */
    private List<TeamMember.Member> members;

    public SelectTeamMemberAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        members = new ArrayList<>();
    }

    /**
     * A position equal to or past the size, such as 5 in a five-entry list, returns null instead
     * of throwing.
     */
    public TeamMember.Member getMember(int position) {
        if(members == null || members.size() <= position) {
            return null;
        }

        return members.get(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // item type 101 is a group header row
        if (viewType != 101) {
            holder = new MemberViewHolder(inflater.inflate(R.layout.team_member_item_layout, parent, false));
        } else {
            holder = new GroupViewHolder(inflater.inflate(R.layout.my_friends_group_item_layout, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Header rows use this same entry but read only its groupName.
        TeamMember.Member member = members.get(position);
        if(holder instanceof MemberViewHolder) {
            MemberViewHolder memberHolder = (MemberViewHolder) holder;
            memberHolder.nameView.setText(member.name);

            ImageLoader.with(context)
                    .load(member.avatar)
                    .placeholder(R.drawable.default_avatar)
                    .into(memberHolder.avatarView);

            // The tag and check icons are reset on every bind because a recycled holder may still
            // show another member's state.
            memberHolder.tagView.setVisibility(View.GONE);
            memberHolder.checkView.setVisibility(View.VISIBLE);
            memberHolder.checkView.setSelected(member.isChecked);

            if(member.isBanned) {
                // banned members are dimmed and cannot be checked
                memberHolder.avatarView.setAlpha(0.5f);
                memberHolder.bannedView.setVisibility(View.VISIBLE);

                memberHolder.checkView.setVisibility(View.GONE);
                memberHolder.tagView.setVisibility(View.GONE);
            } else {
                // This branch restores full opacity after a banned member used the view. INVISIBLE
                // rather than GONE keeps the marker's space, so the row layout stays the same.
                memberHolder.avatarView.setAlpha(1.0f);
                memberHolder.bannedView.setVisibility(View.INVISIBLE);
            }

            // The position is read when the click happens, through getAdapterPosition. That call
            // returns -1 (RecyclerView.NO_POSITION) while a row is being removed or after the data
            // changed and before layout, so the caller has to ignore -1.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null) {
                        itemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });
        } else {
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            groupHolder.titleView.setText(member.groupName);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The entries are copied into the adapter's own list, so later edits to the caller's list
     * appear only after another setMembers call. A null argument throws from addAll.
     */
    public void setMembers(List members) {
        this.members.clear();
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * The value returned here decides whether onCreateViewHolder inflates the header layout or the
     * member layout.
     */
    @Override
    public int getItemViewType(int position) {
        return members.get(position).itemType;
    }

    /**
     * Shared parent so one adapter can hold both row kinds. It adds nothing to
     * RecyclerView.ViewHolder.
     */
    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class MemberViewHolder extends BaseViewHolder {

        ImageView avatarView;
        TextView nameView;
        ImageView arrowView;
        ImageView tagView;
        ImageView checkView;
        ImageView bannedView;

        MemberViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding does not repeat findViewById.
            // The name comes from textSubtitle and the banned marker from imageViewA.
            nameView = itemView.findViewById(R.id.textSubtitle);
            avatarView = itemView.findViewById(R.id.iv_icon);
            arrowView = itemView.findViewById(R.id.ivMore);
            tagView = itemView.findViewById(R.id.imageViewB);
            checkView = itemView.findViewById(R.id.imageViewC);
            bannedView = itemView.findViewById(R.id.imageViewA);
        }
    }

    static class GroupViewHolder extends BaseViewHolder {

        TextView titleView;

        GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            // The header layout reuses the textSubtitle id for its title.
            titleView = itemView.findViewById(R.id.textSubtitle);
        }
    }
}
