/*
 * Shows pending team join requests in a RecyclerView, with accept and reject buttons on each row
 * and an optional footer row. The adapter keeps its own list; updateItems replaces it and, when
 * more than six entries arrive, appends a TeamApply with itemType 6660 whose name holds the footer
 * text. onCreateViewHolder picks the footer or request layout from that item type, while
 * onBindViewHolder picks by the holder's getType(). showLoadingFooter rewrites the footer text
 * while a page loads. Button clicks report the row position and an action code to the listener.
 */
package com.alranix.drivepro.pages.teamApplyList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.ItemTypeLoadMoreBinding;
import com.alranix.drivepro.databinding.TeamApplyListItemLayoutBinding;
import com.alranix.drivepro.model.TeamApply;
import com.alranix.drivepro.utils.holder.FooterViewHolder;
import com.alranix.drivepro.utils.holder.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.bootstrap.ImageLoader;
import app.env.StatusIconBinder;
import listener.FriendApplyClickListener;

public class TeamApplyListAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    private LayoutInflater inflater;
    /**
     * Holds TeamApply entries, including the footer entry once added, so getItemCount and
     * positions count the footer too.
     */
    private List items;
    private Context context;
    /**
     * Chooses the footer text: the pull_up_load_more string when true, the no_more_data string
     * when false.
     */
    private boolean hasMore;

    private FriendApplyClickListener onActionListener;

    public TeamApplyListAdapter(Context context, List items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Copies into a new ArrayList so that the later clear and add calls never change the
        // caller's list.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        hasMore = true;
    }

    private void onAcceptClick(ItemViewHolder holder, View v) {
        // Action 0 means accept; getAdapterPosition can return -1 when the holder is not bound,
        // and the page drops that value.
        if (onActionListener != null) onActionListener.onItemAction(holder.getAdapterPosition(), 0);
    }

    private void onRejectClick(ItemViewHolder holder, View v) {
        if (onActionListener != null) onActionListener.onItemAction(holder.getAdapterPosition(), 1);
    }

    public TeamApply getItem(int pos) {
        // Returns null when pos is at or past the end; the footer is in the list, so its position
        // returns the footer entry.
        if (items == null || items.size() <= pos) return null;
        return (TeamApply) items.get(pos);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        TeamApply apply = (TeamApply) items.get(position);
        // A getType() of 2 marks the footer holder; request rows return 0 from
        // TeamApplyViewHolder.
        if (holder.getType() == 2) {
            FooterViewHolder footerV = (FooterViewHolder) holder;
            footerV.footerText.setText(apply.name);
        } else {
            TeamApplyViewHolder mv = (TeamApplyViewHolder) holder;
            mv.binding.textFirst.setText(apply.name);

            StatusIconBinder.update(mv.binding.icon, apply.vipType);
            ImageLoader.with(context)
                    .load(apply.avatar)
                    .placeholder(R.drawable.default_avatar)
                    .into(mv.binding.avatar);

            mv.binding.textThird.setText("群组：" + apply.getTeamName());
            mv.binding.textSecond.setText("来源：" + apply.getSource());
            // Listeners are set again on every bind because holders are recycled; the lambdas read
            // the position from the holder at click time, not at bind time.
            mv.binding.tagFirst.setOnClickListener(v -> onAcceptClick(holder, v));
            mv.binding.tagSecond.setOnClickListener(v -> onRejectClick(holder, v));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        TeamApply p = (TeamApply) items.get(position);
        return p.itemType;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 6660 is the load-more footer item type
        if (viewType == 6660) {
            final ItemTypeLoadMoreBinding fb = ItemTypeLoadMoreBinding.inflate(inflater, parent, false);
            return new FooterViewHolder(fb.getRoot());
        }
        TeamApplyListItemLayoutBinding kb = TeamApplyListItemLayoutBinding.inflate(inflater, parent, false);
        return new TeamApplyViewHolder(kb);
    }

    public void setOnActionListener(FriendApplyClickListener l) {
        this.onActionListener = l;
    }

    public void updateItems(List list, boolean hasMore) {
        this.hasMore = hasMore;
        this.items.clear();
        this.items.addAll(list);
        // The footer needs more than six real rows: 7 requests give 8 rows with the footer at
        // index 7, while 6 requests give no footer.
        if (this.items.size() > 6) {
            String desc = context.getString(hasMore ? R.string.pull_up_load_more : R.string.no_more_data);
            this.items.add(new TeamApply(6660, desc));
        }
        notifyDataSetChanged();
    }

    public void showLoadingFooter(boolean show) {
        // Uses the same six-row threshold, so short lists never show a loading footer.
        if (items == null || items.size() <= 6) return;

        TeamApply last = (TeamApply) items.get(items.size() - 1);
        String desc = "";
        if (show) {
            desc = context.getString(R.string.loading);
        } else {
            desc = context.getString(hasMore ? R.string.pull_up_load_more : R.string.no_more_data);
        }
        // An existing footer is updated in place, so repeated calls never stack a second footer.
        if (last.itemType == 6660) {
            last.name = desc;
        } else {
            items.add(new TeamApply(6660, desc));
        }
        notifyDataSetChanged();
    }

    static class TeamApplyViewHolder extends ItemViewHolder {
        TeamApplyListItemLayoutBinding binding;

        TeamApplyViewHolder(TeamApplyListItemLayoutBinding b) {
            super(b.getRoot());
            binding = b;
        }

        @Override
        public int getType() {
            // 0 keeps request rows apart from the footer type checked in onBindViewHolder.
            return 0;
        }
    }
}
