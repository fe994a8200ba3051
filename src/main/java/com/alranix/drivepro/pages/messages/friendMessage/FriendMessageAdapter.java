/*
 * Renders a friend-message list in a RecyclerView from ChatMessageRes.ChatMessage rows, where each
 * row carries its own itemType, plus a trailing status row that the adapter appends itself.
 * getItemViewType passes itemType straight to onCreateViewHolder, which picks one of three
 * holders, and onBindViewHolder then fills the row according to the holder's class. replaceItems
 * is the main entry point: it swaps the whole list, adds the footer row and refreshes. After that,
 * updateFooter can rewrite the last row's text. Taps on application rows go out through the
 * ToggleListener with the row's adapter position.
 */
package com.alranix.drivepro.pages.messages.friendMessage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.ImageLoader;
import app.callbacks.ToggleListener;
import app.env.StatusIconBinder;

import com.prirevio.library.widget.CornerTextView;
import com.alranix.drivepro.R;
import com.alranix.drivepro.model.chat.ChatMessageRes;

import java.util.ArrayList;
import java.util.List;

public class FriendMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw list that holds ChatMessage objects; every read casts to ChatMessage, so any other
     * object added here would fail with a ClassCastException when it is read.
     */
    private List items;
    private Context context;
    private LayoutInflater inflater;
    private int footerState;

    /**
     * Copies the given rows into a fresh list, so later changes to the caller's list don't reach
     * the adapter; null gives an empty adapter. No footer is added here, only in replaceItems.
     */
    public FriendMessageAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList();
        if (null != items) {
            this.items.addAll(items);
        }
        this.context = context;
    }

    /**
     * Adds a ChatMessage with itemType 10003 at the end, which onCreateViewHolder turns into a
     * FooterViewHolder, and starts it with the end-of-list text. It does not notify the view, so
     * callers must refresh afterwards, as replaceItems does.
     */
    public void appendFooter() {
        footerState = 1;
        ChatMessageRes.ChatMessage message = new ChatMessageRes.ChatMessage();
        message.itemType = 10003;
        message.content = "无更多内容";
        items.add(message);
    }

    /**
     * Returns null instead of throwing when position is at or beyond the list size; openVerifyPage
     * checks for that null.
     */
    public ChatMessageRes.ChatMessage getItem(int position) {
        if (items != null && items.size() > position) {
            return (ChatMessageRes.ChatMessage) items.get(position);
        }
        return null;
    }

    // 条目点击回调
    private ToggleListener itemClickListener;

    public void setItemClickListener(ToggleListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Clears and refills the list, then appends the footer, so after each call the footer is the
     * last row exactly once. Example: passing 5 rows gives 6 items, with the footer at position 5.
     */
    public void replaceItems(List items) {
        this.items.clear();
        if (null != items) {
            this.items.addAll(items);
        }
        appendFooter();
        notifyDataSetChanged();
    }

    /**
     * Only touches the last row when its itemType is 10003. Before the first replaceItems, when
     * there is no footer yet, or on an empty list, the call does nothing. The text is changed in
     * place and the whole list is redrawn.
     */
    public void updateFooter(String footer) {
        if (items.size() > 0 && ((ChatMessageRes.ChatMessage) items.get(getItemCount() - 1)).itemType == 10003) {
            ((ChatMessageRes.ChatMessage) items.get(getItemCount() - 1)).content = footer;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own itemType is used as the view type, so any value other than 1 and 10003
        // falls through to the friend-application layout.
        ChatMessageRes.ChatMessage message = (ChatMessageRes.ChatMessage) items.get(position);
        return message.itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View tv = inflater.inflate(R.layout.message_friend_simple_item_layout, parent, false);
                return new TimeMessageViewHolder(tv);
            case 10003:
                View footerView = inflater.inflate(R.layout.item_type_refresh_header, parent, false);
                return new FooterViewHolder(footerView);
        }

        // Default branch: every other viewType, including unknown ones, gets a
        // FriendApplyViewHolder.
        View userSystemView = inflater.inflate(R.layout.message_friend_item_layout, parent, false);
        return new FriendApplyViewHolder(userSystemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final ChatMessageRes.ChatMessage message = (ChatMessageRes.ChatMessage) items.get(position);
        // Binding dispatches on the holder's class rather than on the view type passed to
        // onCreateViewHolder.
        if (holder instanceof FooterViewHolder) {

            // An empty footer text hides the label entirely; any other text shows it.
            if ("".equals(message.content)) {
                ((FooterViewHolder) holder).textView.setVisibility(View.GONE);
            } else {
                ((FooterViewHolder) holder).textView.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).textView.setText(message.content);
            }

        } else if (holder instanceof TimeMessageViewHolder) {
            ((TimeMessageViewHolder) holder).timeView.setText(message.time);
            ((TimeMessageViewHolder) holder).contentView.setText(message.contentObj.content);
        } else {
            // Both branches below set avatarUrl and nameDesc and explicitly set visibility, text
            // and the click listener, because a recycled holder keeps whatever state the previous
            // row left on it.
            String avatarUrl;
            String nameDesc;
            ((FriendApplyViewHolder) holder).contentText.setText(message.contentObj.content);

            // subType 5 rows show the applicant and an action button; every other subType shows
            // the responder and hides the action area.
            if (message.contentObj.subType == 5) {
                avatarUrl = message.contentObj.applyUserAvatar;
                nameDesc = " " + message.contentObj.applyUserName;
                ((FriendApplyViewHolder) holder).actionLayout.setVisibility(View.VISIBLE);

                // Expiry takes precedence over applyState, so an expired row is grey whatever its
                // state. Otherwise state 0 gets the yellow view button, 1 gets the agreed text,
                // and any other value gets the refused text.
                if (message.isExpired) {
                    ((FriendApplyViewHolder) holder).actionButton.setTextColor(context.getResources().getColor(R.color.gray_d1));
                    ((FriendApplyViewHolder) holder).actionButton.setSolidColor(context.getResources().getColor(R.color.gray_ee));
                    ((FriendApplyViewHolder) holder).actionButton.setText("已过期");
                } else if (message.applyState == 0) {
                    ((FriendApplyViewHolder) holder).actionButton.setTextColor(context.getResources().getColor(R.color.black));
                    ((FriendApplyViewHolder) holder).actionButton.setSolidColor(context.getResources().getColor(R.color.yellow));
                    ((FriendApplyViewHolder) holder).actionButton.setText("查看");
                } else {
                    ((FriendApplyViewHolder) holder).actionButton.setTextColor(context.getResources().getColor(R.color.gray_d1));
                    ((FriendApplyViewHolder) holder).actionButton.setSolidColor(context.getResources().getColor(R.color.gray_ee));
                    ((FriendApplyViewHolder) holder).actionButton.setText(message.applyState == 1 ? "已同意" : "已拒绝");
                }

                if (!TextUtils.isEmpty(message.contentObj.requestMsg)) {
                    ((FriendApplyViewHolder) holder).reasonText.setVisibility(View.VISIBLE);
                    ((FriendApplyViewHolder) holder).reasonText.setText("验证消息：" + message.contentObj.requestMsg);
                } else {
                    ((FriendApplyViewHolder) holder).reasonText.setVisibility(View.GONE);
                }

                // 点击跳转
                ((FriendApplyViewHolder) holder).clickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Expired rows ignore taps. getAdapterPosition is read at click time
                        // rather than at bind time, so the position stays correct after inserts or
                        // removals. It can be -1, which openVerifyPage rejects.
                        if (!message.isExpired) {
                            if (itemClickListener != null) {
                                itemClickListener.onToggle(holder.getAdapterPosition(), false);
                            }
                        }
                    }
                });

            } else {
                // The listener is cleared below so that a holder recycled from a subType 5 row
                // doesn't keep forwarding clicks.
                avatarUrl = message.contentObj.responseUserAvatar;
                nameDesc = " " + message.contentObj.responseUserName;
                ((FriendApplyViewHolder) holder).actionLayout.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(message.contentObj.responseMsg)) {
                    ((FriendApplyViewHolder) holder).reasonText.setVisibility(View.VISIBLE);
                    ((FriendApplyViewHolder) holder).reasonText.setText("回复内容：" + message.contentObj.responseMsg);
                } else {
                    ((FriendApplyViewHolder) holder).reasonText.setVisibility(View.GONE);
                }

                ((FriendApplyViewHolder) holder).clickArea.setOnClickListener(null);
            }

            StatusIconBinder.update(((FriendApplyViewHolder) holder).vipIconView, message.vipType);

            // The default avatar placeholder is shown until the image at avatarUrl loads; the time
            // text then gets the name appended after a leading space.
            ImageLoader.with(context).load(avatarUrl).placeholder(R.drawable.default_avatar).into(((FriendApplyViewHolder) holder).avatarView);
            ((FriendApplyViewHolder) holder).timeText.setText(message.time + nameDesc);
        }
    }

    /**
     * Holder for itemType 1 rows, showing a time and plain content.
     */
    static class TimeMessageViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView contentView;

        public TimeMessageViewHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.time_view);
            contentView = (TextView) view.findViewById(R.id.tv_content);
        }
    }

    /**
     * Holder for the itemType 10003 footer row, with a single label.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Holder for friend-application rows; its views are looked up once here and reused on every
     * rebind.
     */
    static class FriendApplyViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView contentText;
        public CornerTextView actionButton;
        public TextView reasonText;
        ImageView avatarView;
        ImageView vipIconView;
        public View actionLayout;
        public View clickArea;

        public FriendApplyViewHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.iv_icon);
            vipIconView = (ImageView) view.findViewById(R.id.vip_iv);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            actionButton = (CornerTextView) view.findViewById(R.id.tv_action);
            reasonText = (TextView) view.findViewById(R.id.tv_reason);
            actionLayout = view.findViewById(R.id.layout_action);
            clickArea = view.findViewById(R.id.click_area);
        }
    }

}
