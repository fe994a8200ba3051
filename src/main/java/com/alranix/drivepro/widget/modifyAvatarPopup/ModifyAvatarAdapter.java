/*
 * Shows avatar images in a RecyclerView and keeps a single selection through each item's isChecked
 * flag. The adapter copies the given list into its own, and each row loads its image URL with
 * Glide. Its background shows whether the row is checked. A tap only reports the position to the
 * registered listener; the owner must call selectAvatar to move the check, and getCheckedAvatar
 * then returns the chosen item.
 */
package com.alranix.drivepro.widget.modifyAvatarPopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.bumptech.glide.Glide;
import com.alranix.drivepro.model.UserAvatar;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

public class ModifyAvatarAdapter extends RecyclerView.Adapter<ModifyAvatarAdapter.MyHolder> {

    private Context context;
    private List<UserAvatar> avatars;
    private OnItemClickListener listener;
    private LayoutInflater inflater;

    public ModifyAvatarAdapter(Context context, List<UserAvatar> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Only the references are copied, so later changes to the caller's list do not affect the
        // adapter, while isChecked changes on the shared UserAvatar objects do.
        avatars = new ArrayList<>();
        if (list != null && list.size() > 0) {
            avatars.addAll(list);
        }
    }

    /**
     * Does not change the selection; the listener has to call selectAvatar for the checked state
     * and background to move.
     */
    private void onItemClick(int position, View itemView) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    /**
     * Returns the first item with isChecked set, or null when the list is empty or nothing is
     * checked.
     */
    public UserAvatar getCheckedAvatar() {
        UserAvatar checkedAvatar = null;
        if (avatars != null && avatars.size() != 0) {
            for (UserAvatar item : avatars) {
                if (item.isChecked) {
                    checkedAvatar = item;
                    break;
                }
            }
        }
        return checkedAvatar;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        UserAvatar item = avatars.get(position);
        Glide.with(context).load(item.url).into(holder.avatarView);
        // checked / unchecked item background
        holder.itemView.setBackgroundResource(item.isChecked ? R.drawable.avatar_item_bg_checked : R.drawable.avatar_item_bg_normal);

        // The position is captured at bind time; selectAvatar rebinds every row, so the captured
        // positions are refreshed after each selection.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.modify_avatar_item_popup_layout, parent, false);
        return new MyHolder(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    /**
     * Leaves exactly one item checked when position is in range: for position 2 of 5 items only
     * index 2 becomes true. An out-of-range position clears every flag. notifyDataSetChanged
     * rebinds all rows so their backgrounds match.
     */
    public void selectAvatar(int position) {
        for (int i = 0; i < avatars.size(); i++) {
            avatars.get(i).isChecked = position == i;
        }
        notifyDataSetChanged();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;

        public MyHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
        }
    }


}
