package com.alranix.drivepro.pages.home.chatList;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.alranix.drivepro.model.chatList.Conversation;

import java.util.ArrayList;
import java.util.List;

import app.bootstrap.ImageLoader;
import listener.OnItemClickListener;
import util.DensityUtils;
import app.util.StringUtils;

/**
 * Item view type comes from Conversation.itemType. Type 101 is a spacer, 6660 is the trailing team
 * entry, and anything else is a conversation row.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.BaseViewHolder> {
    private Context context;
    private List conversations;
    private OnItemClickListener clickListener;
    private LayoutInflater inflater;

    public ChatListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.conversations = new ArrayList();
        this.conversations.addAll(this.conversations);
    }

    private void onItemClick(int i, View view) {
        OnItemClickListener listener = this.clickListener;
        if (listener != null) {
            listener.onItemClick(i);
        }
    }

    // Long lists get an extra trailing team entry (item type 6660)
    public void addTeamItem() {
        // More than 10 means 11 conversations get a 12th entry, while 10 or fewer get none. Each
        // call appends another entry; setConversations clears the list first, so only one is
        // present there.
        if (this.conversations.size() > 10) {
            Conversation conversation = new Conversation(6660);
            conversation.teamName = this.context.getString(R.string.pull_up_load_more);
            this.conversations.add(conversation);
        }
    }

    /**
     * Returns the index of the first conversation at or after i with unread messages. It returns 0
     * for an empty list, an out-of-range start, or no match, so 0 can also mean a real hit at
     * index 0.
     */
    public int findFirstUnread(int i) {
        if (this.conversations == null || this.conversations.size() == 0 || i < 0 || i >= this.conversations.size()) {
            return 0;
        }
        for (int i2 = i; i2 < this.conversations.size(); i2++) {
            if (((Conversation) this.conversations.get(i2)).getRecentlyMessage().unreadCnt > 0) {
                return i2;
            }
        }
        return 0;
    }

    public List getConversations() {
        return this.conversations;
    }

    public Conversation getConversation(int i) {
        // Past the end this returns null. i must not be negative.
        if (this.conversations == null || this.conversations.size() <= i) {
            return null;
        }
        return (Conversation) this.conversations.get(i);
    }

    @Override
    public int getItemCount() {
        return this.conversations.size();
    }

    @Override
    public int getItemViewType(int i) {
        return ((Conversation) this.conversations.get(i)).itemType;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        int localIcon;
        int placeholder;
        // Spacer rows bind nothing.
        if (!(baseViewHolder instanceof SpacerViewHolder)) {
            Conversation conversation = (Conversation) this.conversations.get(i);
            if (baseViewHolder instanceof TeamViewHolder) {
                ((TeamViewHolder) baseViewHolder).titleView.setText(conversation.teamName);
                return;
            }
            final ConversationViewHolder conversationViewHolder = (ConversationViewHolder) baseViewHolder;
            conversationViewHolder.nameView.setText(conversation.teamName);
            // Group types 4, 5 and 6 use a fixed local drawable. For any other type localIcon stays 0 and
            // teamIcon is loaded instead.
            if (conversation.groupType == 4) {
                localIcon = R.drawable.chat_group_icon_4;
            } else if (conversation.groupType == 5) {
                localIcon = R.drawable.chat_group_icon_5;
            } else if (conversation.groupType == 6) {
                localIcon = R.drawable.chat_group_icon_6;
            } else {
                localIcon = 0;
            }
            // Pinned rows (isStick == 1) get a different background colour.
            conversationViewHolder.container.setBackgroundColor(this.context.getResources().getColor(conversation.isStick == 1 ? R.color.gray_f7 : R.color.ffTo19));
            // Rows with no timconversationId and userId <= 0 get square avatars, never show the
            // mute icon or unread dot, and build their text from the message content. Other rows
            // get 40dp rounded avatars.
            if (conversation.timconversationId == null && conversation.userId <= 0) {
                conversationViewHolder.avatarView.setCornerRadius(0.0f);
                conversationViewHolder.muteIcon.setVisibility(View.GONE);
                conversationViewHolder.unreadDot.setVisibility(View.GONE);
                if (TextUtils.isEmpty(conversation.getRecentlyMessage().lastMessage)) {
                    conversationViewHolder.messageView.setText("暂无消息");
                    conversationViewHolder.timeView.setText("");
                    conversationViewHolder.unreadBadge.setVisibility(View.GONE);
                } else {
                    if (conversation.timconversationId == null && conversation.userId <= 0) {
                        // "team_notify_team_update" is prefixed with the content's own senderName.
                        // "team_update" shows the content alone. Everything else is prefixed with
                        // the last message's sender name.
                        if ("team_notify_team_update".equals(conversation.getRecentlyMessage().getMsgContent().type)) {
                            conversationViewHolder.messageView.setText(StringUtils.withSenderPrefix(conversation.getRecentlyMessage().getMsgContent().senderName) + conversation.getRecentlyMessage().getMsgContent().content);
                        } else if ("team_update".equals(conversation.getRecentlyMessage().getMsgContent().type)) {
                            conversationViewHolder.messageView.setText(conversation.getRecentlyMessage().getMsgContent().content);
                        } else {
                            conversationViewHolder.messageView.setText(StringUtils.withSenderPrefix(conversation.getRecentlyMessage().lastMessageSenderName) + conversation.getRecentlyMessage().getMsgContent().content);
                        }
                    } else {
                        conversationViewHolder.messageView.setText(conversation.getRecentlyMessage().lastMessage);
                    }
                    conversationViewHolder.timeView.setText(conversation.getRecentlyMessage().date);
                    if (conversation.getRecentlyMessage().unreadCnt > 0) {
                        conversationViewHolder.unreadBadge.setVisibility(View.VISIBLE);
                        // Counts above 99 show "99+". For example, 100 shows "99+" and 99 shows
                        // "99".
                        conversationViewHolder.unreadBadge.setText(conversation.getRecentlyMessage().unreadCnt <= 99 ? "" + conversation.getRecentlyMessage().unreadCnt : "99+");
                    } else {
                        conversationViewHolder.unreadBadge.setVisibility(View.GONE);
                    }
                }
                placeholder = R.drawable.default_team_avatar;
            } else {
                conversationViewHolder.avatarView.setCornerRadius(DensityUtils.dpToPx(this.context, 40.0f));
                conversationViewHolder.muteIcon.setVisibility(conversation.isNotifyClosed ? View.VISIBLE : View.GONE);
                if (TextUtils.isEmpty(conversation.getRecentlyMessage().lastMessage)) {
                    conversationViewHolder.messageView.setText("暂无消息");
                    conversationViewHolder.timeView.setText("");
                    conversationViewHolder.unreadBadge.setVisibility(View.GONE);
                    conversationViewHolder.unreadDot.setVisibility(View.GONE);
                } else {
                    conversationViewHolder.messageView.setText(conversation.getRecentlyMessage().lastMessage);
                    conversationViewHolder.timeView.setText(conversation.getRecentlyMessage().date);
                    if (conversation.getRecentlyMessage().unreadCnt > 0) {
                        // Muted conversations show only the dot instead of a count.
                        if (conversation.isNotifyClosed) {
                            conversationViewHolder.unreadBadge.setVisibility(View.GONE);
                            conversationViewHolder.unreadDot.setVisibility(View.VISIBLE);
                        } else {
                            conversationViewHolder.unreadBadge.setVisibility(View.VISIBLE);
                            conversationViewHolder.unreadBadge.setText(conversation.getRecentlyMessage().unreadCnt <= 99 ? "" + conversation.getRecentlyMessage().unreadCnt : "99+");
                        }
                    } else {
                        conversationViewHolder.unreadBadge.setVisibility(View.GONE);
                        conversationViewHolder.unreadDot.setVisibility(View.GONE);
                    }
                }
                placeholder = R.drawable.default_avatar;
            }
            // A non-zero localIcon loads the local drawable. The placeholder differs between the two row
            // kinds.
            ImageLoader.with(this.context).load(localIcon > 0 ? Integer.valueOf(localIcon) : conversation.teamIcon).placeholder(placeholder).into(conversationViewHolder.avatarView);
            // The listener reports the position captured at bind time.
            conversationViewHolder.itemView.setOnClickListener(view -> ChatListAdapter.this.onItemClick(i, view));
        }
    }

    @Override
    public ChatListAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 101 and 6660 must match the item types set on Conversation objects.
        if (i == 101) {
            return new SpacerViewHolder(this.inflater.inflate(R.layout.chat_list_empty_item_layout, viewGroup, false));
        }
        if (i == 6660) {
            return new TeamViewHolder(this.inflater.inflate(R.layout.item_type_load_more, viewGroup, false));
        }
        return new ConversationViewHolder(this.inflater.inflate(R.layout.chat_list_item_layout, viewGroup, false));
    }

    void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Copies into the adapter's own list, treats null as empty, appends the team entry and redraws
     * everything.
     */
    public void setConversations(List list) {
        this.conversations.clear();
        if (list != null) {
            this.conversations.addAll(list);
        }
        addTeamItem();
        notifyDataSetChanged();
    }

    static class SpacerViewHolder extends BaseViewHolder {
        SpacerViewHolder(View view) {
            super(view);
        }
    }

    public void resetTeamName() {
        setTeamName(this.context.getString(R.string.pull_up_load_more));
    }

    public void setTeamName(String str) {
        // Only renames when the last item is the team entry, which exists only above 10 items.
        // Otherwise nothing changes.
        if (this.conversations.size() > 10) {
            Conversation conversation = (Conversation) this.conversations.get(this.conversations.size() - 1);
            if (conversation.itemType == 6660) {
                conversation.teamName = str;
                notifyDataSetChanged();
            }
        }
    }

    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View view) {
            super(view);
        }
    }

    static class TeamViewHolder extends BaseViewHolder {
        private TextView titleView;

        public TeamViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.text_title);
        }
    }

    static class ConversationViewHolder extends BaseViewHolder {
        View container;
        RoundedImageView avatarView;
        TextView messageView;
        TextView timeView;
        TextView unreadBadge;
        View unreadDot;
        TextView nameView;
        ImageView muteIcon;

        ConversationViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.container_5);
            this.avatarView = view.findViewById(R.id.iv_icon);
            this.nameView = view.findViewById(R.id.textSubtitle);
            this.messageView = view.findViewById(R.id.text_title);
            this.timeView = view.findViewById(R.id.iconText);
            this.unreadBadge = view.findViewById(R.id.tv_size);
            this.unreadDot = view.findViewById(R.id.thirdText);
            this.muteIcon = view.findViewById(R.id.muteIcon);
        }
    }
}
