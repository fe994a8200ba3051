/*
 * Shows the incoming friend applications in a RecyclerView, one row per FriendInfo. The adapter
 * keeps its own copy of the list, which setItems replaces as a whole. Each row gets a name, VIP
 * icon, message, avatar, and either a status label or an action button. Row taps go to a
 * FriendApplyClickListener registered by the hosting page, which looks the row back up through
 * getItem.
 */
package com.alranix.drivepro.pages.friends.friendApplyList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.prirevio.library.widget.CornerTextView;
import com.alranix.drivepro.R;
import com.alranix.drivepro.model.FriendInfo;

import java.util.ArrayList;
import java.util.List;

import app.bootstrap.ImageLoader;
import app.env.StatusIconBinder;
import listener.FriendApplyClickListener;

public class FriendApplyListAdapter extends RecyclerView.Adapter<FriendApplyListAdapter.ApplyViewHolder>{
    private Context context;
    private LayoutInflater inflater;

    private FriendApplyClickListener itemClickListener;
    /**
     * Private list owned by the adapter. The constructor and setItems copy the caller's list into
     * it, so later changes to the caller's list do not reach the RecyclerView until setItems is
     * called again.
     */
    private List items;

    public FriendApplyListAdapter(Context context, List<FriendInfo> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        this.items = new ArrayList();
        this.items.addAll(items);
    }

    @Nullable
    public FriendInfo getItem(int index) {
        // Returns null instead of throwing when the index is past the end. Only the upper bound is
        // tested, so callers filter out -1 before calling.
        if (items != null && items.size() > index) {
            return (FriendInfo) items.get(index);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final ApplyViewHolder holder, int position) {
        final FriendInfo item = (FriendInfo) items.get(position);

        holder.nameText.setText(item.name);
        StatusIconBinder.update(holder.vipIcon, item.vipType);
        // A null or empty message shows a dash rather than blank text.
        holder.messageText.setText((item.message != null && item.message.length() != 0) ? item.message : "-");
        ImageLoader.with(context).load(item.avatar).placeholder(R.drawable.default_avatar).into(holder.avatarView);
        // Status 1 and 2 show a fixed accepted or rejected label. Any other status shows an
        // expired label when isExpired is set, and only otherwise the action button. Every branch
        // sets both views' visibility because recycled holders keep whatever the previous row
        // left.
        if (item.status == 1) {
            holder.statusText.setText("已同意");
            holder.statusText.setVisibility(View.VISIBLE);
            holder.cornerButton.setVisibility(View.GONE);
        } else if (item.status == 2) {
            holder.statusText.setText("已拒绝");
            holder.statusText.setVisibility(View.VISIBLE);
            holder.cornerButton.setVisibility(View.GONE);
        } else {
            if (item.isExpired) {
                holder.statusText.setText("已过期");
                holder.statusText.setVisibility(View.VISIBLE);
                holder.cornerButton.setVisibility(View.GONE);
            } else {
                holder.statusText.setVisibility(View.GONE);
                holder.cornerButton.setVisibility(View.VISIBLE);
            }
        }

        // The listener field is read at click time, so a listener registered after binding still
        // receives taps. The position comes from getAdapterPosition, which RecyclerView reports as
        // -1 when the holder is no longer bound. The second argument is always 1.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onApplyAction(holder.getAdapterPosition(), 1);
                }
            }
        });
    }

    @NonNull
    @Override
    public ApplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ApplyViewHolder(inflater.inflate(R.layout.friend_apply_list_item_layout, parent, false));
    }

    public void setOnItemClickListener(FriendApplyClickListener listener) {
        itemClickListener = listener;
    }

    public void setItems(List<FriendInfo> items) {
        // Clears before copying so the adapter keeps its own list instance, then redraws every row
        // since no finer change notification is computed.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ApplyViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView messageText;
        CornerTextView cornerButton;

        ImageView avatarView;
        ImageView vipIcon;
        TextView statusText;

        ApplyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text);
            messageText = itemView.findViewById(R.id.message_text);
            statusText = itemView.findViewById(R.id.status_text);

            avatarView = itemView.findViewById(R.id.iv_icon);
            vipIcon = itemView.findViewById(R.id.vip_icon);
            cornerButton = itemView.findViewById(R.id.corner_button);
        }
    }
}
