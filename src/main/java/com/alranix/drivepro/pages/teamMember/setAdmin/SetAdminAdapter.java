/*
 * Renders the admin-choosing list, with group headers (itemType 101) and member rows, and applies
 * a limit flag to which rows can be tapped. The list and limitReached are replaced together
 * through setMembersWithLimit, while setMembers keeps the current flag. When the limit is reached,
 * binding greys out unchecked rows, and onItemClick applies the same rule before passing a
 * position on, so a blocked tap never reaches the listener. A checked, non-banned row stays active
 * so it can be unchecked.
 */
package com.alranix.drivepro.pages.teamMember.setAdmin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.MyFriendsGroupItemLayoutBinding;
import com.alranix.drivepro.databinding.TeamMemberItemLayoutBinding;
import com.alranix.drivepro.model.TeamMember;

import app.bootstrap.ImageLoader;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

public class SetAdminAdapter extends RecyclerView.Adapter<SetAdminAdapter.BaseViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<TeamMember.Member> members;
    private OnItemClickListener itemClickListener;

    /**
     * When true, unchecked members cannot be added. It is set only through setMembersWithLimit.
     */
    private boolean limitReached;

    public SetAdminAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        members = new ArrayList<>();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // item type 101 is a group header row
        if (viewType != 101) {
            // Uses view binding instead of findViewById. The binding classes are generated from
            // team_member_item_layout and my_friends_group_item_layout.
            TeamMemberItemLayoutBinding binding = TeamMemberItemLayoutBinding.inflate(inflater, parent, false);
            holder = new MemberViewHolder(binding);
        } else {
            MyFriendsGroupItemLayoutBinding binding = MyFriendsGroupItemLayoutBinding.inflate(inflater, parent, false);
            holder = new GroupViewHolder(binding);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        TeamMember.Member member = members.get(position);
        if(holder instanceof MemberViewHolder) {
            MemberViewHolder memberHolder = (MemberViewHolder) holder;
            memberHolder.binding.textViewB.setText(member.name);

            ImageLoader.with(context)
                    .load(member.avatar)
                    .placeholder(R.drawable.default_avatar)
                    .into(memberHolder.binding.avatarImage);

            // Before the state below is applied, imageViewB is hidden and the check icon
            // imageViewC is shown, so a recycled row starts from a known state.
            memberHolder.binding.imageViewB.setVisibility(View.GONE);
            memberHolder.binding.imageViewC.setVisibility(View.VISIBLE);

            // unchecked rows are greyed out once the admin limit is reached
            if(member.isChecked) {
                ViewUtils.enable(holder.itemView);
                memberHolder.binding.imageViewC.setSelected(true);
            } else {
                // For example, with limitReached true an unchecked row is disabled; with false the
                // same row stays enabled.
                ViewUtils.setEnabledState(holder.itemView, !limitReached);
                memberHolder.binding.imageViewC.setSelected(false);
            }

            if(member.isBanned) {
                memberHolder.binding.avatarImage.setAlpha(0.5f);
                memberHolder.binding.imageViewA.setVisibility(View.VISIBLE);
                // A banned member's check icon is enabled only if that member is already checked.
                memberHolder.binding.imageViewC.setEnabled(member.isChecked);
            } else {
                memberHolder.binding.avatarImage.setAlpha(1.0f);
                memberHolder.binding.imageViewA.setVisibility(View.INVISIBLE);
            }

            // The lambda captures this bind's member, so onItemClick checks the flags of the entry
            // actually shown.
            holder.itemView.setOnClickListener(v -> onItemClick(member, holder, v));
        } else {
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            groupHolder.binding.text.setText(member.groupName);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Keeps the current limitReached value. The page uses this to clear the list when a result is
     * empty.
     */
    public void setMembers(List<TeamMember.Member> members) {
        setMembersWithLimit(members, limitReached);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public int getItemViewType(int position) {
        return members.get(position).itemType;
    }

    /**
     * A null list leaves the adapter empty. Every row is redrawn, so each one rebinds against the
     * new flag.
     */
    public void setMembersWithLimit(List<TeamMember.Member> members, boolean limited) {
        this.members.clear();

        if(members != null)
            this.members.addAll(members);

        limitReached = limited;
        notifyDataSetChanged();
    }

    /**
     * For example, with limitReached true an unchecked member is ignored, while a checked one is
     * forwarded so it can be unchecked. A banned member is always ignored.
     */
    private void onItemClick(TeamMember.Member member, BaseViewHolder holder, View v) {
        // banned members can't be picked; new ones only while below the limit
        if(!member.isBanned && (member.isChecked || !limitReached)) {
            if(itemClickListener != null) {
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        }
    }

    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class MemberViewHolder extends BaseViewHolder {

        TeamMemberItemLayoutBinding binding;

        MemberViewHolder(TeamMemberItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class GroupViewHolder extends BaseViewHolder {

        MyFriendsGroupItemLayoutBinding binding;

        GroupViewHolder(MyFriendsGroupItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
