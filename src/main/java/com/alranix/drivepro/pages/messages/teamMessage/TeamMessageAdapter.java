/*
 * Shows group notices and join applications as rows followed by one footer row of item type 10003,
 * which setItems appends after copying the given elements into a private list. The view type comes
 * from each element's itemType, and only 10003 gets the footer layout. Rows with a non-zero
 * subType are plain notices; rows with subType 0 are applications whose applyState picks the
 * padding, which buttons show and their labels and colours, or, for states without buttons,
 * replaces the content with a fixed reason text. Button taps report the row position and a boolean
 * to a ToggleListener.
 */
package com.alranix.drivepro.pages.messages.teamMessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.ImageLoader;
import app.callbacks.ToggleListener;
import util.DensityUtils;

import com.prirevio.library.widget.CornerTextView;
import com.alranix.drivepro.R;
import com.bumptech.glide.RequestBuilder;
import com.alranix.drivepro.model.chat.ChatMessageRes;

import java.util.ArrayList;
import java.util.List;

public class TeamMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Raw list whose elements are all cast to ChatMessageRes.ChatMessage when read.
     */
    private List items;
    private ToggleListener listener;
    private Context context;
    private int endState;

    private int smallPadding = 10; // dp, converted to px in the constructor
    private int largePadding = 16; // dp, converted to px in the constructor


    public TeamMessageAdapter(Context context, List messages) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList();
        if(messages != null) {
            items.addAll(messages);
        }
        this.context = context;
        smallPadding = DensityUtils.dip2px(context, smallPadding);
        largePadding = DensityUtils.dip2px(context, largePadding);
    }

    /**
     * Gives the reason text for application states that show no buttons: -2, -1 and 3 each have
     * their own text, and every other value, such as 5, gets the default text. onBindViewHolder
     * calls it only for states other than 0, 1, 2 and -1001.
     */
    private String getApplyStateText(int applyState) {
        String text;
        switch (applyState) {
            case -2:
                text = "无权限访问";
                break;
            case -1:
                text = "申请不存在";
                break;
            case 3:
                text = "帐号已失效";
                break;
            default:
                text = "申请已失效";
                break;
        }
        return text;
    }

    // appends the footer item (item type 10003)
    public void addEndMessage() {
        endState = 1;
        ChatMessageRes.ChatMessage item = new ChatMessageRes.ChatMessage();
        item.itemType = 10003;
        item.content = "无更多内容";
        // Does not notify the RecyclerView; setItems notifies right after, and any other caller
        // must do so itself.
        this.items.add(item);
    }
    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }
    /**
     * Replaces the whole list rather than appending: 20 messages give 21 items, the 20 messages
     * and then a new footer.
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
        // Changes the text only when the last element is the footer; on an empty list it does
        // nothing, and notifyDataSetChanged rebinds every row.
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
        // Every item type except 10003 gets the message layout.
        if (viewType != 10003) {
            view = inflater.inflate(R.layout.message_team_item_layout, parent, false);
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
            // Each bind starts a new image request into the reused ImageView, with the team avatar
            // placeholder until the icon loads.
            RequestBuilder builder = ImageLoader.with(context)
                    .load(message.contentObj.iconUrl)
                    .placeholder(R.drawable.default_team_avatar);
            builder.into(((MessageViewHolder) holder).iconView);
            ((MessageViewHolder) holder).timeView.setText(message.time + " " + message.contentObj.groupName);
            ((MessageViewHolder) holder).contentView.setText(message.contentObj.content);
            // A non-zero subType means a plain notice: small padding and no action row, whatever
            // its applyState.
            if(message.contentObj.subType != 0) {
                ((MessageViewHolder) holder).container.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
                ((MessageViewHolder) holder).actionLayout.setVisibility(View.GONE);
            } else {
                // Each case sets padding and action-row visibility, and the button cases also set
                // the primary button's visibility and the status button's colours and text,
                // because the holder may still carry another row's state.
                switch (message.applyState) {
                    // State 0 is the only one that shows the primary button, with the status
                    // button in black on yellow.
                    case 0:
                        ((MessageViewHolder) holder).container.setPadding(largePadding, largePadding, largePadding, largePadding);
                        ((MessageViewHolder) holder).actionLayout.setVisibility(View.VISIBLE);
                        ((MessageViewHolder) holder).primaryButton.setVisibility(View.VISIBLE);
                        ((MessageViewHolder) holder).statusButton.setTextColor(context.getResources().getColor(R.color.black));
                        ((MessageViewHolder) holder).statusButton.setSolidColor(context.getResources().getColor(R.color.yellow));
                        ((MessageViewHolder) holder).statusButton.setText("同意");
                        break;
                    // States 1, 2 and -1001 differ only in the status label; the primary button is
                    // INVISIBLE rather than GONE, so it still takes its space in the layout.
                    case 1:
                        ((MessageViewHolder) holder).container.setPadding(largePadding, largePadding, largePadding, largePadding);
                        ((MessageViewHolder) holder).actionLayout.setVisibility(View.VISIBLE);
                        ((MessageViewHolder) holder).primaryButton.setVisibility(View.INVISIBLE);
                        ((MessageViewHolder) holder).statusButton.setTextColor(context.getResources().getColor(R.color.gray_d1));
                        ((MessageViewHolder) holder).statusButton.setSolidColor(context.getResources().getColor(R.color.gray_ee));
                        ((MessageViewHolder) holder).statusButton.setText("已同意");
                        break;
                    case 2:
                        ((MessageViewHolder) holder).container.setPadding(largePadding, largePadding, largePadding, largePadding);
                        ((MessageViewHolder) holder).actionLayout.setVisibility(View.VISIBLE);
                        ((MessageViewHolder) holder).primaryButton.setVisibility(View.INVISIBLE);
                        ((MessageViewHolder) holder).statusButton.setTextColor(context.getResources().getColor(R.color.gray_d1));
                        ((MessageViewHolder) holder).statusButton.setSolidColor(context.getResources().getColor(R.color.gray_ee));
                        ((MessageViewHolder) holder).statusButton.setText("已拒绝");
                        break;
                    case -1001:
                        ((MessageViewHolder) holder).container.setPadding(largePadding, largePadding, largePadding, largePadding);
                        ((MessageViewHolder) holder).actionLayout.setVisibility(View.VISIBLE);
                        ((MessageViewHolder) holder).primaryButton.setVisibility(View.INVISIBLE);
                        ((MessageViewHolder) holder).statusButton.setTextColor(context.getResources().getColor(R.color.gray_d1));
                        ((MessageViewHolder) holder).statusButton.setSolidColor(context.getResources().getColor(R.color.gray_ee));
                        ((MessageViewHolder) holder).statusButton.setText("已失效");
                        break;
                    // Any other applyState hides the action row and overwrites the content text
                    // set above with getApplyStateText; for -2 that is the -2 case's text.
                    default:
                        ((MessageViewHolder) holder).container.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
                        ((MessageViewHolder) holder).actionLayout.setVisibility(View.GONE);
                        ((MessageViewHolder) holder).contentView.setText(getApplyStateText(message.applyState));
                        break;
                }
            }
            ((MessageViewHolder) holder).primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        // The primary button reports true, with the position read at tap time
                        // rather than at bind time.
                        listener.onToggle(holder.getAdapterPosition(), true);
                    }
                }
            });
            ((MessageViewHolder) holder).statusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status button reports false, and only while the message's applyState is
                    // 0; in states 1, 2 and -1001 a tap does nothing. applyState is read at tap
                    // time from the same message object, so a change made to that object after
                    // binding is seen.
                    if(message.applyState == 0) {
                        if(listener != null) {
                            listener.onToggle(holder.getAdapterPosition(), false);
                        }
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
        public CornerTextView primaryButton;
        public CornerTextView statusButton;
        public LinearLayout actionLayout;
        public View container;
        public MessageViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_icon);
            timeView = view.findViewById(R.id.textSubtitle);
            contentView = view.findViewById(R.id.text_title);
            primaryButton = view.findViewById(R.id.tagSecond);
            statusButton = view.findViewById(R.id.tagFirst);
            actionLayout = view.findViewById(R.id.searchContainer);
            container = view.findViewById(R.id.container_4);
        }
    }
}
