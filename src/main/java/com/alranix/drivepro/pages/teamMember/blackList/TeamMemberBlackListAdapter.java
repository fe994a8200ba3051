/*
 * Renders a team blacklist as one flat list of TeamMember.Member entries whose itemType selects
 * the row layout: 101 for a group header, 10003 for a tag row, anything else for a checkable
 * member row. The adapter keeps its own copy, which updateMembers replaces. Check state lives in
 * each member's isChecked and is only drawn here. A click on a member row forwards its adapter
 * position to the listener, which decides what changes.
 */
package com.alranix.drivepro.pages.teamMember.blackList;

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
import listener.OnItemClickListener;

public class TeamMemberBlackListAdapter extends RecyclerView.Adapter<TeamMemberBlackListAdapter.BlackListViewHolder> {

    private LayoutInflater inflater;
    /**
     * Every entry is cast to TeamMember.Member, including header and tag rows, so all of them must
     * be that type.
     */
    private List members;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Read by the member click handler; it starts false.
     */
    private boolean searchMode;

    public TeamMemberBlackListAdapter(Context context, List members) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.members = new ArrayList<>();
        this.members.addAll(members);
        searchMode = false;
    }

    public void setSearchMode(boolean searchMode) {
    }

    @Override
    public void onBindViewHolder(final BlackListViewHolder holder, int position) {
        TeamMember.Member m = (TeamMember.Member) members.get(position);
        if (holder instanceof MemberViewHolder) {
            final MemberViewHolder memberVH = (MemberViewHolder) holder;
            memberVH.nameView.setText(m.name);
            StatusIconBinder.update(memberVH.vipView, m.vipType);

            ImageLoader.with(context)
                    .load(m.avatar)
                    .placeholder(R.drawable.default_avatar)
                    .into(memberVH.avatarView);

            // Selected state is set on every bind so a recycled row never keeps another member's
            // check mark.
            memberVH.checkView.setVisibility(View.VISIBLE);
            memberVH.checkView.setSelected(m.isChecked);

            // A new listener is set on each bind; the position is read when the click happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Outside search mode every click is forwarded; in search mode only rows
                        // whose check view is visible forward the click.
                        if (!searchMode || ((MemberViewHolder) holder).checkView.getVisibility() == View.VISIBLE) {
                            // Can pass -1 for an unbound holder; the page ignores that value.
                            onItemClickListener.onItemClick(holder.getAdapterPosition());
                        }
                    }
                }
            });
        } else if (holder instanceof GroupHeaderViewHolder) {
            ((GroupHeaderViewHolder) holder).groupNameView.setText(m.groupName);
        } else {
            ((GroupTagViewHolder) holder).groupNameView.setText(m.groupName);
        }
    }

    @Override
    public BlackListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 101 or 10003 falls through to the member row, so unknown types are
        // drawn as members.
        switch (viewType) {
            case 101: {
                GroupHeaderViewHolder gvh = new GroupHeaderViewHolder(inflater.inflate(R.layout.my_friends_group_item_layout, parent, false));
                return gvh;
            }
            case 10003: {
                GroupTagViewHolder tvh = new GroupTagViewHolder(inflater.inflate(R.layout.team_member_item_footer, parent, false));
                return tvh;
            }
            default: {
                MemberViewHolder mvh = new MemberViewHolder(inflater.inflate(R.layout.team_member_item_layout, parent, false));
                return mvh;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public int getItemViewType(int position) {
        TeamMember.Member item = (TeamMember.Member) members.get(position);
        return item.itemType;
    }

    /**
     * A shared base class lets one adapter type parameter cover all three row kinds.
     */
    static abstract class BlackListViewHolder extends RecyclerView.ViewHolder {

        BlackListViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class GroupHeaderViewHolder extends BlackListViewHolder {
        TextView groupNameView;

        GroupHeaderViewHolder(View itemView) {
            super(itemView);
            // Header rows take their text view from textSubtitle, while tag rows use text_title.
            groupNameView = itemView.findViewById(R.id.textSubtitle);
        }
    }

    static class GroupTagViewHolder extends BlackListViewHolder {
        TextView groupNameView;

        GroupTagViewHolder(View itemView) {
            super(itemView);
            groupNameView = itemView.findViewById(R.id.text_title);
        }
    }

    static class MemberViewHolder extends BlackListViewHolder {
        TextView nameView;
        ImageView avatarView;
        ImageView vipView;
        ImageView checkView;

        MemberViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textSubtitle);
            avatarView = itemView.findViewById(R.id.iv_icon);
            // The VIP badge is bound to the ivMore view and drawn by StatusIconBinder.
            vipView = itemView.findViewById(R.id.ivMore);
            checkView = itemView.findViewById(R.id.imageViewC);
        }
    }

    /**
     * Replaces the contents in place and redraws every row, since no per-item change is computed.
     */
    public void updateMembers(List list) {
        this.members.clear();
        this.members.addAll(list);
        notifyDataSetChanged();
    }
}
