/*
 * Adapts a flat list of TeamMember.Member rows to a RecyclerView, where each row's itemType picks
 * its holder: group header for 101, hidden-members footer for 10003, and a member row for any
 * other value. The adapter keeps its own copy of the list. That copy is refilled by updateAll or
 * updateMembers, which both append the footer row when showHiddenTip is set and then rebind
 * everything. Member rows are drawn from selectMode, role and selfPassportId. Clicks go out as
 * adapter positions to the item listener, or with action code 1 to the action listener.
 */
package com.alranix.drivepro.pages.teamMember.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.ImageLoader;
import com.alranix.drivepro.R;
import listener.FriendApplyClickListener;
import listener.OnItemClickListener;
import util.DensityUtils;
import app.env.StatusIconBinder;

import com.alranix.drivepro.databinding.MyFriendsGroupItemLayoutBinding;
import com.alranix.drivepro.databinding.TeamMemberItemFooterBinding;
import com.alranix.drivepro.databinding.TeamMemberItemLayoutBinding;
import com.alranix.drivepro.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberListAdapter extends RecyclerView.Adapter<TeamMemberListAdapter.BaseViewHolder> {

    private Context context;
    private List<TeamMember.Member> members;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    private FriendApplyClickListener actionListener;
    /**
     * Viewer's role code; role 1 shows the imageViewB button for every other member, role 2 only
     * for members that are neither master nor admin, and any other role for none.
     */
    private int role;
    /**
     * When true, rows show the checkbox imageViewC instead of imageViewB, and a row click only
     * passes through if that row's imageViewC is VISIBLE.
     */
    private boolean selectMode;
    private boolean showHiddenTip;
    /**
     * Rows whose passportId equals this value are the viewer's own: outside select mode they get
     * imageViewB and no friend label, unless the member is banned.
     */
    private long selfPassportId;
    private int horizontalPadding;
    /**
     * Right padding in pixels, applied on each member bind; it comes from 30 by default and from
     * 10 after setRightPadding(true).
     */
    private int rightPadding;

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * reach the adapter; unlike updateAll and updateMembers, this does not append the hidden-tip
     * footer.
     */
    public TeamMemberListAdapter(Context context, List<TeamMember.Member> list, int role, long selfPassportId, boolean showHiddenTip) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.members = new ArrayList<>();
        this.members.addAll(list);
        this.role = role;
        this.selfPassportId = selfPassportId;
        selectMode = false;
        this.showHiddenTip = showHiddenTip;
        horizontalPadding = DensityUtils.dp2px(context, 8);
        rightPadding = DensityUtils.dp2px(context, 30);
    }

    // Appends a footer row telling that the owner has hidden the other members.
    private void addHiddenTipItem() {
        if (!showHiddenTip) {
            return;
        }
        // Item type 10003 makes onCreateViewHolder build a FooterViewHolder, whose bind reads this
        // row's groupName.
        TeamMember.Member tipMember = new TeamMember.Member(10003, "群主已隐藏其他成员信息");
        members.add(tipMember);
    }

    /**
     * Returns null past the end, but only the upper bound is checked, so callers drop -1 before
     * calling.
     */
    public TeamMember.Member getMember(int position) {
        if (members != null && members.size() > position) {
            return members.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored itemType is used directly as the view type, so rows must carry the same
        // values that onCreateViewHolder switches on.
        TeamMember.Member member = members.get(position);
        return member.itemType;
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        TeamMember.Member member = members.get(position);
        if (holder instanceof MemberViewHolder) {
            // Padding is set on every bind because holders are recycled and rightPadding can
            // change while searching.
            holder.itemView.setPadding(horizontalPadding, 0, rightPadding, 0);
            final MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
            memberViewHolder.binding.textViewB.setText(member.name);
            StatusIconBinder.update(memberViewHolder.binding.imageViewD, member.vipType);
            ImageLoader.with(context).load(member.avatar).placeholder(R.drawable.default_avatar).into(memberViewHolder.binding.avatarImage);
            // Each branch below sets all of imageViewB, imageViewC, textWithIcon and textViewA, so
            // a recycled row never keeps state from its previous member.
            if (!selectMode) {
                memberViewHolder.binding.textWithIcon.setVisibility(View.GONE);
                memberViewHolder.binding.imageViewC.setVisibility(View.GONE);
                if (selfPassportId == member.passportId) {
                    memberViewHolder.binding.imageViewB.setVisibility(View.VISIBLE);
                    memberViewHolder.binding.textViewA.setText("");
                } else if (member.isFriend) {
                    // Example: with role 2, a plain member gets the button while a master or admin
                    // row hides it; with role 1 every non-self row shows it.
                    memberViewHolder.binding.imageViewB.setVisibility(role == 1 || (role == 2 && !member.isMasterOrAdmin()) ? View.VISIBLE : View.GONE);
                    memberViewHolder.binding.textViewA.setText("(好友)");
                } else {
                    memberViewHolder.binding.imageViewB.setVisibility(role == 1 || (role == 2 && !member.isMasterOrAdmin()) ? View.VISIBLE : View.GONE);
                    memberViewHolder.binding.textViewA.setText("");
                }

            } else {
                memberViewHolder.binding.imageViewB.setVisibility(View.GONE);
                memberViewHolder.binding.textViewA.setText("");
                // Reads as isMaster() || (role != 1 && isAdmin()): the master can never be
                // selected, and admins can be selected only when role is 1. INVISIBLE keeps the
                // checkbox's space and also blocks the row click in onItemClick.
                if (member.isMaster() || role != 1 && member.isAdmin()) {
                    memberViewHolder.binding.imageViewC.setVisibility(View.INVISIBLE);
                    memberViewHolder.binding.textWithIcon.setVisibility(View.GONE);
                } else {
                    memberViewHolder.binding.imageViewC.setVisibility(View.VISIBLE);
                    memberViewHolder.binding.imageViewC.setSelected(member.isChecked);
                    memberViewHolder.binding.textWithIcon.setVisibility(member.isSupported ? View.VISIBLE : View.GONE);
                    // The text is set even when textWithIcon is hidden; it only shows for
                    // supported members.
                    memberViewHolder.binding.textWithIcon.setText("已赞助"+member.supportNum);
                }
            }

            // Runs after the mode branches so it overrides them: a banned row loses imageViewB and
            // its friend label in both modes. Outside select mode, imageViewA is shown and
            // imageViewC hidden. In select mode, imageViewC keeps its value from above, so a
            // banned row can still be selected.
            if (member.isBanned) {
                memberViewHolder.binding.avatarImage.setAlpha(0.5F);
                if (!selectMode) {
                    memberViewHolder.binding.imageViewA.setVisibility(View.VISIBLE);
                    memberViewHolder.binding.imageViewC.setVisibility(View.GONE);
                } else {
                    memberViewHolder.binding.imageViewA.setVisibility(View.INVISIBLE);
                }

                memberViewHolder.binding.textViewA.setText("");
                memberViewHolder.binding.imageViewB.setVisibility(View.GONE);
            } else {
                memberViewHolder.binding.avatarImage.setAlpha(1F);
                memberViewHolder.binding.imageViewA.setVisibility(View.INVISIBLE);
            }

            // Listeners are set on every bind and read the position from the holder at click time,
            // so they follow moved rows; that position can be RecyclerView.NO_POSITION (-1), which
            // the page ignores.
            memberViewHolder.binding.imageViewB.setOnClickListener(v -> onRemoveClick(holder, v));
            memberViewHolder.itemView.setOnClickListener(view -> onItemClick(holder, view));
        } else if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder) holder).binding.text.setText(member.groupName);
        } else {
            ((FooterViewHolder) holder).binding.textView.setText(member.groupName);
        }

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 101 or 10003 gets a member row.
        switch (viewType) {
            case 101: {
                MyFriendsGroupItemLayoutBinding binding = MyFriendsGroupItemLayoutBinding.inflate(inflater, parent, false);
                return new GroupViewHolder(binding);
            }
            case 10003: {
                TeamMemberItemFooterBinding itemFooterBinding = TeamMemberItemFooterBinding.inflate(inflater, parent, false);
                return new FooterViewHolder(itemFooterBinding);
            }
            default:
                return new MemberViewHolder(TeamMemberItemLayoutBinding.inflate(inflater, parent, false));

        }
    }


    /**
     * imageViewB clicks always report action code 1 with the row position; the page maps action 1
     * to its rename dialog.
     */
    private void onRemoveClick(BaseViewHolder holder, View view) {
        if (actionListener != null) {
            actionListener.onClick(holder.getAdapterPosition(), 1);
        }
    }

    private void onItemClick(BaseViewHolder holder, View view) {
        // In select mode, only rows with a VISIBLE imageViewC forward the click, which keeps
        // master rows out of the selection, and admin rows too when role is not 1. The cast holds
        // because only member rows get this listener.
        if (itemClickListener != null && (!selectMode || ((MemberViewHolder) holder).binding.imageViewC.getVisibility() == View.VISIBLE)) {
            itemClickListener.onItemClick(holder.getAdapterPosition());
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setActionListener(FriendApplyClickListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Replaces the rows and the viewer identity, appends the footer when enabled, and rebinds;
     * selectMode stays as it is.
     */
    public void updateAll(List<TeamMember.Member> members, int role, long selfPassportId) {
        this.members.clear();
        this.members.addAll(members);
        this.role = role;
        this.selfPassportId = selfPassportId;
        addHiddenTipItem();
        notifyDataSetChanged();
    }

    /**
     * Like updateAll, but sets selectMode from removeMode and keeps role and selfPassportId.
     */
    public void updateMembers(List<TeamMember.Member> members, boolean removeMode) {
        this.selectMode = removeMode;
        this.members.clear();
        this.members.addAll(members);
        addHiddenTipItem();
        notifyDataSetChanged();
    }

    public void setRightPadding(boolean hasRight) {
        // Does not notify the adapter; the new padding takes effect as rows are bound again.
        this.rightPadding = DensityUtils.dp2px(context, hasRight ? 10 : 30);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows because role decides imageViewB visibility and whether admins can be
     * selected.
     */
    public void setRole(int role) {
        this.role = role;
        notifyDataSetChanged();
    }

    /**
     * Common type for the three holders, so the adapter can return any of them; onBindViewHolder
     * tells them apart with instanceof.
     */
    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View itemView) {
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

    static class FooterViewHolder extends BaseViewHolder {
        TeamMemberItemFooterBinding binding;

        FooterViewHolder(TeamMemberItemFooterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
