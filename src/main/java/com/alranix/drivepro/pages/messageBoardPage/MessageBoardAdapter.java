/*
 * Shows message board entries in a RecyclerView, followed by one extra footer entry whose text is
 * a load-more prompt, a loading notice or a count of everything loaded. setItems replaces the
 * whole list and appends that footer. resetItems does the same but keeps the previous all-loaded
 * flag. updateFooter only rewrites the footer text. Each entry's itemType is its view type, and
 * type 2 selects the footer layout and footer binding path, while a click on a message's content
 * view reports that row's position to the listener.
 */
package com.alranix.drivepro.pages.messageBoardPage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.MessageBoard;
import com.alranix.drivepro.utils.holder.FooterViewHolder;
import com.alranix.drivepro.utils.holder.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.bootstrap.ImageLoader;
import listener.OnItemClickListener;
import app.util.TimeFormatter;
import app.env.StatusIconBinder;

public class MessageBoardAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds MessageBoard entries. After setItems with a non-empty list, the last entry is the
     * footer, so the size is one more than the real entries.
     */
    private List items;
    private OnItemClickListener itemClickListener;
    /**
     * Flag from the latest setItems call. resetItems and updateFooter reuse it to choose the
     * footer text.
     */
    private boolean allLoaded;

    /**
     * Copies the given entries but adds no footer, so until setItems runs each entry is bound
     * according to its own itemType.
     */
    public MessageBoardAdapter(Context context, List list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList();
        if (list != null) {
            this.items.addAll(list);
        }
    }

    /**
     * Returns null for positions outside the list. The footer position is inside it, so it returns
     * the footer entry.
     */
    public MessageBoard getBoard(int position) {
        if (position >= 0 && this.items.size() > position) {
            return (MessageBoard) items.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        MessageBoard board = (MessageBoard) this.items.get(position);
        // The branch is chosen by the holder's reported type. MessageViewHolder reports 0, so only
        // holders built for view type 2 take the footer path.
        if (holder.getType() == 2) {
            FooterViewHolder footHolder = (FooterViewHolder) holder;
            footHolder.footerText.setText(board.content);
        } else {
            MessageViewHolder messageHolder = (MessageViewHolder) holder;
            messageHolder.nameText.setText(board.name);
            messageHolder.timeText.setText(TimeFormatter.formatDate(board.time));
            messageHolder.contentText.setText(board.content);
            messageHolder.contentText.setTextIsSelectable(true);
            StatusIconBinder.update(messageHolder.vipBadgeView, board.vipType);
            ImageLoader.with(this.context).load(board.avatar).placeholder(R.drawable.default_avatar).into(messageHolder.avatarView);
            // The listener captures the position from this bind. setItems and updateFooter both
            // call notifyDataSetChanged, which rebinds rows, so the captured value is refreshed
            // after each list change.
            messageHolder.contentClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 2 matches the itemType that updateFooter checks. Every other value inflates a
        // message row.
        if (viewType == 2) {
            return new FooterViewHolder(this.inflater.inflate(R.layout.item_type_load_more, parent, false));
        } else {
            return new MessageViewHolder(this.inflater.inflate(R.layout.message_board_item_layout, parent, false));
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Replaces the entries and footer while keeping the all-loaded state from the previous
     * setItems call.
     */
    public void resetItems(List list) {
        setItems(list, this.allLoaded);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((MessageBoard) this.items.get(position)).itemType;
    }

    /**
     * A footer is added only when at least one entry was given, so an empty or null list leaves
     * zero items. Example: five entries with allLoaded true give six items, and the last one shows
     * a total of 5.
     */
    public void setItems(List list, boolean allLoaded) {
        this.allLoaded = allLoaded;
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        if (this.items.size() > 0) {
            // list is non-null here, because the items were just cleared and refilled only from
            // it.
            this.items.add(new MessageBoard(allLoaded ? "已加载全部" + list.size() + "条留言" : this.context.getString(R.string.pull_up_load_more)));
        }
        notifyDataSetChanged();
    }

    /**
     * Returns false only when the list is empty. Otherwise it refreshes the views and returns
     * true, even if the last entry is not a footer.
     */
    public boolean updateFooter(boolean loading) {
        if (this.items.size() > 0) {
            MessageBoard board = (MessageBoard) this.items.get(this.items.size() - 1);
            // Only a trailing type-2 entry is rewritten, and the loading text takes priority over
            // the all-loaded count. With six items that count is 5, matching the number setItems
            // showed.
            if (board.itemType == 2) {
                // the last item is the footer itself, so it is not counted
                board.content = loading ? this.context.getString(R.string.loading) : allLoaded ? "已加载全部" + (this.items.size() - 1) + "条留言" : this.context.getString(R.string.pull_up_load_more);
            }
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Row holder for a real message, holding the avatar, VIP badge, name, time, selectable content
     * and the clickable content view.
     */
    static class MessageViewHolder extends ItemViewHolder {
        private ImageView avatarView;
        private ImageView vipBadgeView;
        private TextView nameText;
        private TextView timeText;
        private TextView contentText;
        private ImageView contentClickView;

        public MessageViewHolder(View view) {
            super(view);
            this.avatarView = view.findViewById(com.alranix.drivepro.R.id.iv_icon);
            this.contentClickView = view.findViewById(R.id.icon_view);
            this.nameText = view.findViewById(R.id.textSubtitle);
            this.timeText = view.findViewById(R.id.timeText);
            this.contentText = view.findViewById(com.pingplusplus.android.R.id.tv_content);
            this.vipBadgeView = view.findViewById(R.id.ivMore);
        }

        @Override
        public int getType() {
            return 0;
        }
    }
}
