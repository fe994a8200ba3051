/*
 * Renders permission rows, each with a title and either a subtitle or a switch, and reports switch
 * flips to one OnItemCheckListener. setItems copies the given items into the adapter's own list,
 * but the SelectableItem objects stay shared with the caller, so changes the page makes to an item
 * show up on the next bind. updateItem swaps in one item and rebinds only that row. The
 * animateCheck flag passed with either call decides whether the following binds animate the
 * switch.
 */
package com.alranix.drivepro.pages.teamSettings.memberPermission;

import ui.item.SelectableItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemCheckListener;

import util.DensityUtils;

public class MemberPermissionAdapter extends RecyclerView.Adapter<MemberPermissionAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private List<SelectableItem> items;
    private OnItemCheckListener listener;
    // true: switch state changes with animation
    private boolean animateCheck;
    /**
     * Starts in dp and is converted to pixels in the constructor.
     */
    private int itemTopMargin = 10;

    public MemberPermissionAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        this.animateCheck = false;
        this.itemTopMargin = DensityUtils.dp2px(context, 10.0F);
    }

    public SelectableItem getItem(int pos) {
        if (pos < 0 || pos >= items.size()) {
            return null;
        }

        return items.get(pos);
    }

    @Override
    public void onBindViewHolder(final MemberPermissionAdapter.MyViewHolder holder, int position) {
        final SelectableItem item = items.get(position);
        holder.titleView.setText(item.getTitle());

        // When isEnabled is true the row shows its subtitle in place of the switch.
        if (item.isEnabled()) {
            holder.switchView.setVisibility(View.GONE);
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.switchView.setEnabled(false);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
            holder.switchView.setVisibility(View.VISIBLE);
            // A switch is touchable only while its item is ready, which blocks further flips while
            // a change is pending.
            holder.switchView.setEnabled(item.isReady());
            if (animateCheck) {
                // The NoEvent setters update the switch without calling the change listener.
                // Binding, including a holder that still carries an earlier row's listener,
                // therefore never looks like a user flip and never triggers a request.
                holder.switchView.setCheckedNoEvent(item.isChecked());
            } else {
                holder.switchView.setCheckedImmediatelyNoEvent(item.isChecked());
            }

            holder.switchView.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (listener != null) {
                        // Marks the item busy and disables the switch at once, before the listener
                        // runs, so a second tap cannot start another change.
                        item.setReady(false);
                        holder.switchView.setEnabled(item.isReady());
                        item.setChecked(isChecked);

                        // Uses the absolute position, which the page passes back into getItem and
                        // updateItem.
                        listener.onItemChecked(buttonView, holder.getAbsoluteAdapterPosition(), isChecked);
                    }
                }
            });
        }

        // Divider visibility follows isRemovable and the top gap follows isEditable. Both are
        // reset on every bind because holders are recycled.
        holder.dividerView.setVisibility(item.isRemovable() ? View.VISIBLE : View.INVISIBLE);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.topMargin = item.isEditable() ? itemTopMargin : 0;
        holder.itemView.setLayoutParams(params);
    }

    @Override
    public MemberPermissionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberPermissionAdapter.MyViewHolder(inflater.inflate(R.layout.team_member_access_iteam_layout, parent, false));
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    public void setItems(List<SelectableItem> permissions, boolean animateCheck) {
        this.animateCheck = animateCheck;
        this.items.clear();
        if (permissions != null) {
            this.items.addAll(permissions);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 更新item
    public void updateItem(int pos, SelectableItem item, boolean animateCheck) {
        // Out-of-range positions are ignored. The animateCheck value stays set for later binds
        // until setItems or updateItem changes it.
        if (items == null || items.size() <= pos) {
            return;
        }
        this.animateCheck = animateCheck;
        this.items.set(pos, item);
        notifyItemChanged(pos);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        SwitchButton switchView;
        View dividerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);
            switchView = itemView.findViewById(R.id.sb_switch);
            dividerView = itemView.findViewById(R.id.view_divider);
        }
    }
}
