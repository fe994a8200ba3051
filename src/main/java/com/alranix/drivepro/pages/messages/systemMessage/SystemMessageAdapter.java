/*
 * Shows a list of chat message objects as system-message rows followed by one footer row whose
 * text reports loading or end-of-list state. The constructor and setItems copy the given elements
 * into a private list, and setItems always appends a fresh footer, so after any setItems the last
 * element has item type 10003. getItemViewType returns each element's itemType, onCreateViewHolder
 * uses it to choose the footer or message layout, and onBindViewHolder fills the matching holder.
 * A tap on a row's action button is reported to the listener with that row's adapter position.
 */
package com.alranix.drivepro.pages.messages.systemMessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.ImageLoader;
import util.DensityUtils;

import com.prirevio.library.widget.CornerTextView;
import com.bumptech.glide.RequestBuilder;
import com.pingplusplus.android.R;
import com.alranix.drivepro.model.chat.ChatMessageRes;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

public class SystemMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Raw list whose elements are all cast to ChatMessageRes.ChatMessage when read, so any other
     * element type throws ClassCastException on view-type lookup or bind.
     */
    private List items;
    private int smallPadding = 10; // dp, converted to px in the constructor
    private int largePadding = 16; // dp, converted to px in the constructor
    /**
     * May stay null; the click handler checks for null before calling it.
     */
    private OnItemClickListener listener;
    private Context context;
    public SystemMessageAdapter(Context context, List messages) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList();
        if(messages != null) {
            // Copies the elements so later clear and add calls leave the caller's list alone. No
            // footer is added here, so an adapter built with null has zero items until setItems
            // runs.
            items.addAll(messages);
        }
        this.context = context;
        // These fields hold dp before these lines and pixels after them, so the conversion must
        // happen exactly once.
        smallPadding = DensityUtils.dip2px(context, smallPadding);
        largePadding = DensityUtils.dip2px(context, largePadding);
    }

    // appends the footer item (item type 10003)
    public void addEndMessage() {
        ChatMessageRes.ChatMessage item = new ChatMessageRes.ChatMessage();
        item.itemType = 10003;
        item.content = "无更多内容";
        // Does not notify the RecyclerView; setItems calls notifyDataSetChanged right after, and
        // any other caller must do so itself.
        this.items.add(item);
    }
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Replaces the whole list rather than appending: a call with 20 messages leaves 21 items, the
     * 20 messages and then a new footer, even if a footer was there before.
     */
    public void setItems(List itemList) {
        this.items.clear();
        if(itemList != null) {
            this.items.addAll(itemList);
        }
        addEndMessage();
        notifyDataSetChanged();
    }

    public void updateFooterText(String tips) {
        // Changes the text only when the last element is the footer; on an empty list, or one
        // filled by the constructor, it does nothing. notifyDataSetChanged rebinds every row, not
        // just the footer.
        if(items.size() > 0 && ((ChatMessageRes.ChatMessage)items.get(getItemCount() - 1)).itemType == 10003 ) {
            ((ChatMessageRes.ChatMessage)items.get(getItemCount() - 1)).content = tips;
            notifyDataSetChanged();
        }
    }
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((ChatMessageRes.ChatMessage)items.get(position)).itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Every item type except 10003 gets the message layout, so message rows need no other type
        // handling here.
        if (viewType != 10003) {
            view = inflater.inflate(R.layout.message_system_item_layout, parent, false);
            return new MessageViewHolder(view);
        }
        view = inflater.inflate(R.layout.item_type_refresh_header, parent, false);
        return new FooterViewHolder(view);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChatMessageRes.ChatMessage message = (ChatMessageRes.ChatMessage) items.get(position);
        if(holder instanceof FooterViewHolder) {
            // An empty footer text hides the label instead of showing a blank line.
            if ("".equals(message.content)) {
                ((FooterViewHolder) holder).tipText.setVisibility(View.GONE);
            } else {
                ((FooterViewHolder) holder).tipText.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).tipText.setText(message.content);
            }
        } else {
            // Each bind starts a new image request into the reused ImageView, with the placeholder
            // shown until the icon loads.
            RequestBuilder builder = ImageLoader.with(context)
                    .load(message.contentObj.iconUrl)
                    .placeholder(R.drawable.default_system_icon);
            builder.into(((MessageViewHolder) holder).iconView);
            ((MessageViewHolder) holder).timeView.setText(message.time);
            ((MessageViewHolder) holder).contentView.setText(message.contentObj.content);
            // Both branches set text colour, padding and the extra layout's visibility because
            // holders are reused: a row first bound as subtype 30001 would otherwise keep its
            // large padding and visible extra layout when rebound to another message. Outside
            // subtype 30001, messageLevel 2 gives red text and other levels the default colour.
            if(message.contentObj.subType == 30001) {
                ((MessageViewHolder) holder).contentView.setTextColor(context.getResources().getColor(R.color.blackToWhite));
                ((MessageViewHolder) holder).contentLayout.setPadding(largePadding, largePadding, largePadding, largePadding);
                ((MessageViewHolder) holder).extraLayout.setVisibility(View.VISIBLE);
            } else {
                ((MessageViewHolder) holder).contentView.setTextColor(context.getResources().getColor(message.contentObj != null && message.contentObj.messageLevel == 2? R.color.red : R.color.blackToWhite));
                ((MessageViewHolder) holder).contentLayout.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
                ((MessageViewHolder) holder).extraLayout.setVisibility(View.GONE);
            }
            ((MessageViewHolder) holder).actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        // Reads the position at tap time instead of capturing the bound position,
                        // so the index stays right if rows move after binding; getAdapterPosition
                        // returns RecyclerView.NO_POSITION (-1) while the holder is being removed.
                        listener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });
        }
    }


    static class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView tipText;
        public FooterViewHolder(View itemView) {
            super(itemView);
            tipText = itemView.findViewById(R.id.text_title);
        }
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        public TextView timeView;
        public TextView contentView;
        public LinearLayout extraLayout;
        public CornerTextView actionButton;
        public View contentLayout;
        public MessageViewHolder(View view) {
            super(view);
            // Only the icon id comes from the app's own R class; the other ids come from the
            // imported R.
            iconView = view.findViewById(com.alranix.drivepro.R.id.iv_icon);
            timeView = view.findViewById(R.id.textSubtitle);
            contentView = view.findViewById(R.id.text_title);
            actionButton = view.findViewById(R.id.tagFirst);
            extraLayout = view.findViewById(R.id.searchContainer);
            contentLayout = view.findViewById(R.id.container_4);
        }
    }
}
