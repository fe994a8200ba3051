/*
 * Renders a chat conversation in a RecyclerView, choosing a holder from each message's itemType.
 * The choices are text rows, text rows with a failed-send icon, business card rows, a tip row, and
 * system rows for any other type. setMessages replaces the list and always appends the tip row
 * last, which updateTipText can later relabel. onBindViewHolder dispatches on the holder class.
 * Text content goes through parseLinkContent, so matched links become spans that report their text
 * to the link listener. Card rows report their card to the card listener, and a system row's
 * sub-message reports -1 to the item listener.
 */
package com.alranix.drivepro.pages.messages.friendChat;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.CardSelectListener;
import app.callbacks.LinkClickListener;
import app.bootstrap.ImageLoader;
import app.env.StatusIconBinder;
import app.session.AccountManager;
import app.share2.LinkTouchMovement;
import util.DensityUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pingplusplus.android.R;
import com.alranix.drivepro.model.FriendChatMsg;
import com.alranix.drivepro.model.chat.BusinessCard;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import listener.OnItemClickListener;

public class FriendChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List messages;
    /**
     * Holds a dp value until the constructor converts it to pixels with DensityUtils. bubbleRadius
     * is converted the same way.
     */
    private int avatarSize = 38;
    private int bubbleRadius = 10;
    /**
     * Pixel corner radius made from 21 dp and applied to person card avatars. Team cards use 0.
     */
    private int cardRadius = 0;
    /**
     * Matches either a URL with an http or https scheme or a bare dotted host, each with a 2 to 4
     * letter ending, an optional port and an optional path. Matching ignores case.
     */
    private Pattern linkPattern;
    /**
     * Badge level shown on rows not sent by the signed-in account.
     */
    private int otherVipLevel;
    private OnItemClickListener itemClickListener;
    private CardSelectListener cardClickListener;
    private LinkClickListener linkListener;
    private int tipState;

    public FriendChatAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.messages = new ArrayList();
        this.avatarSize = DensityUtils.dp2px(context, this.avatarSize);
        this.bubbleRadius = DensityUtils.dp2px(context, this.bubbleRadius);
        this.linkPattern = Pattern.compile("((http[s]{0,1})://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|([a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)", Pattern.CASE_INSENSITIVE);
        this.cardRadius = DensityUtils.dp2px(context, 21.0F);
    }

    /**
     * Passes -1 instead of a row position, so the listener can tell a refresh request from an item
     * click.
     */
    private void onRefreshClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(-1);
        }
    }

    private void onCardClick(FriendChatMsg msg, View v) {
        if (this.cardClickListener != null) {
            this.cardClickListener.onCardSelected(msg.businessCard);
        }
    }


    /**
     * Appends a tip row of type 10002 without notifying the view. Callers other than setMessages
     * must call a notify method themselves.
     */
    public void addTipItem() {
        this.tipState = 1;
        FriendChatMsg msg = new FriendChatMsg();
        msg.itemType = 10002;
        msg.textMsg = context.getString(R.string.load_history_messages);
        this.messages.add(msg);
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((FriendChatMsg) this.messages.get(position)).itemType;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setCardClickListener(CardSelectListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    public void setLinkListener(LinkClickListener linkListener) {
        this.linkListener = linkListener;
    }

    /**
     * Always ends with the tip row, so an empty or null list still yields one item.
     */
    public void setMessages(List messages) {
        this.messages.clear();
        if (messages != null) {
            this.messages.addAll(messages);
        }
        addTipItem();
        notifyDataSetChanged();
    }

    /**
     * Changes the text only when the last row is the tip row; otherwise the call does nothing.
     */
    public void updateTipText(String text) {
        if (messages.size() > 0) {
            FriendChatMsg oldMsg = (FriendChatMsg) messages.get(messages.size() - 1);
            if (oldMsg.itemType == 10002) {
                ((FriendChatMsg) messages.get(messages.size() - 1)).textMsg = text;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebinds every row, because the level is read at bind time for each incoming message.
     */
    public void setOtherVipLevel(int level) {
        otherVipLevel = level;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class, not the item type, picks the branch below, so the type-to-holder
        // mapping in onCreateViewHolder decides how a row is bound.
        FriendChatMsg msg = (FriendChatMsg) this.messages.get(position);
        if (holder instanceof TipHolder) {
            // A null tip text leaves whatever text the recycled view last showed.
            if (msg.textMsg != null) {
                ((TipHolder) holder).tipText.setText(msg.textMsg);
            }
        } else if (holder instanceof SystemMessageHolder) {
            ((SystemMessageHolder) holder).contentText.setText(msg.getTextMsg());
            ((SystemMessageHolder) holder).dateText.setVisibility(msg.isFailed ? View.GONE : View.VISIBLE);
            ((SystemMessageHolder) holder).dateText.setText(msg.date);

            // The sub-message line appears only when non-empty, and then it acts as the refresh
            // trigger; otherwise it is hidden.
            if (msg.subMsg != null && !msg.subMsg.isEmpty()) {
                ((SystemMessageHolder) holder).subMsgText.setVisibility(View.VISIBLE);
                ((SystemMessageHolder) holder).subMsgText.setText(msg.subMsg);
                ((SystemMessageHolder) holder).subMsgText.setOnClickListener((v) -> {
                    onRefreshClick(v);
                });
            } else {
                ((SystemMessageHolder) holder).subMsgText.setVisibility(View.GONE);
            }
        } else {
            // Shared by text and card rows, which both carry the BaseMessageHolder fields.
            ImageLoader.with(this.context).load(msg.userAvatar).placeholder(R.drawable.default_avatar).into(((BaseMessageHolder) holder).avatarView);
            ((BaseMessageHolder) holder).dateText.setText(msg.date);
            // Own messages take the badge level from the signed-in account; others take it from
            // otherVipLevel.
            if (msg.isSelf) {
                StatusIconBinder.update(((BaseMessageHolder) holder).vipBadgeView, AccountManager.getInstance().getVipType());
            } else {
                StatusIconBinder.update(((BaseMessageHolder) holder).vipBadgeView, otherVipLevel);
            }
            if (holder instanceof CardMessageHolder) {
                // With no card attached, none of the card views are rebound.
                if (msg.businessCard != null) {
                    // Team cards show a square avatar and the group id. Person cards use the
                    // rounded radius and the user id.
                    if (msg.businessCard.isTeamCard()) {
                        ((CardMessageHolder) holder).cardTypeText.setText("群组推荐");
                        ((CardMessageHolder) holder).cardIdText.setText("群组ID:" + msg.businessCard.getId());
                        ((CardMessageHolder) holder).cardAvatar.setCornerRadius(0);
                    } else {
                        ((CardMessageHolder) holder).cardTypeText.setText("好友推荐");
                        ((CardMessageHolder) holder).cardIdText.setText("曲奇号:" + msg.businessCard.getUserQuqiId());
                        ((CardMessageHolder) holder).cardAvatar.setCornerRadius(cardRadius);
                    }

                    ((CardMessageHolder) holder).cardNameText.setText(msg.businessCard.getName());

                    // The placeholder follows the card kind, so a missing image still shows a team
                    // or person default.
                    ImageLoader.with(this.context).load(msg.businessCard.getAvatar()).placeholder(msg.businessCard.isTeamCard() ? R.drawable.default_team_avatar : R.drawable.default_avatar).into(((CardMessageHolder) holder).cardAvatar);

                    ((CardMessageHolder) holder).cardView.setOnClickListener((v) -> {
                        onCardClick(msg, v);
                    });
                }
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift when a send fails.
                if (holder instanceof FailedMessageHolder) {
                    ((FailedMessageHolder) holder).failedIcon.setVisibility(msg.isFailed ? View.VISIBLE : View.INVISIBLE);
                }
                ((BaseMessageHolder) holder).contentText.setText(parseLinkContent(msg.getTextMsg()));
                ((BaseMessageHolder) holder).contentText.setMovementMethod(LinkTouchMovement.getInstance());
            }
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 8 and 9 share CardMessageHolder but use different layouts. Any unlisted type falls
        // to the system row.
        if (viewType == 2) {
            View view = this.inflater.inflate(R.layout.chat_detail_left_common_item, parent, false);
            return new TextMessageHolder(view);
        } else if (viewType == 4) {
            View view = this.inflater.inflate(R.layout.chat_detail_right_common_item, parent, false);
            return new FailedMessageHolder(view);
        } else if (viewType == 10002) {
            View view = this.inflater.inflate(R.layout.item_type_refresh_header, parent, false);
            return new TipHolder(view);
        } else if (viewType == 8) {
            View view = this.inflater.inflate(R.layout.chat_left_business_card_item, parent, false);
            return new CardMessageHolder(view);
        } else if (viewType == 9) {
            View view = this.inflater.inflate(R.layout.chat_right_business_card_item, parent, false);
            return new CardMessageHolder(view);
        } else {
            View view = this.inflater.inflate(R.layout.friend_chat_simple_item, parent, false);
            return new SystemMessageHolder(view);
        }
    }

    // Turns every link found in the text into a clickable span
    private SpannableString parseLinkContent(String content) {
        // HTML is rendered first, so matching runs on the visible text and span offsets line up
        // with what is shown.
        SpannableString spannable = new SpannableString(Html.fromHtml(content));
        Matcher matcher = linkPattern.matcher(spannable);
        int lastIndex = 0;

        // Each search restarts at the previous match end, so matches never overlap. The pattern
        // cannot match an empty string, so the loop always advances.
        while (matcher.find(lastIndex)) {
            final int startPos = matcher.end();
            final String linkText = matcher.group();
            ClickableSpan clickItem = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View v) {
                    if (linkListener != null) {
                        linkListener.onLinkClick(linkText);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    // Links are drawn without underline in the blue color resource.
                    ds.setColor(context.getResources().getColor(R.color.blue));
                }
            };
            // The span runs from the match end minus its length to the end. Example: in "go a.bc
            // now" the match a.bc ends at 7 and has length 4, so the span covers 3 to 7.
            spannable.setSpan(clickItem, startPos - linkText.length(), startPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            lastIndex = startPos;
        }

        return spannable;
    }

    static  class  TipHolder extends RecyclerView.ViewHolder{

        private  TextView  tipText;

        public TipHolder(View view) {
            super(view);
            this.tipText = (TextView) view.findViewById(R.id.text_title);
        }
    }

    static class SystemMessageHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView subMsgText;
        public TextView dateText;

        public SystemMessageHolder(View view) {
            super(view);
            this.contentText = (TextView) view.findViewById(R.id.text_title);
            this.subMsgText = (TextView) view.findViewById(R.id.subMsgText);
            this.dateText = (TextView) view.findViewById(R.id.timeText);
        }
    }

    /**
     * Subclasses fill these fields. CardMessageHolder leaves contentText unset, and the card
     * binding branch never reads it.
     */
    static abstract class BaseMessageHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        ImageView vipBadgeView;
        public TextView dateText;
        public TextView contentText;

        public BaseMessageHolder(View view) {
            super(view);
        }
    }

    static class TextMessageHolder extends BaseMessageHolder {
        public TextMessageHolder(View view) {
            super(view);
            this.avatarView = view.findViewById(com.alranix.drivepro.R.id.iv_icon);
            this.vipBadgeView = view.findViewById(R.id.ivMore);
            this.dateText = (TextView) view.findViewById(R.id.textSubtitle);
            this.contentText = (TextView) view.findViewById(R.id.text_title);
        }
    }

    /**
     * Used for type 4 rows, which add the failed-send icon to the text fields.
     */
    static class FailedMessageHolder extends BaseMessageHolder {
        public ImageView failedIcon;

        public FailedMessageHolder(View view) {
            super(view);
            this.avatarView = view.findViewById(com.alranix.drivepro.R.id.iv_icon);
            this.vipBadgeView = view.findViewById(R.id.ivMore);
            this.dateText = (TextView) view.findViewById(R.id.textSubtitle);
            this.contentText = (TextView) view.findViewById(R.id.text_title);
            this.failedIcon = (ImageView) view.findViewById(R.id.failedIcon);
        }
    }

    /**
     * cardView is the click target that reports the card. The avatar is a RoundedImageView, so its
     * corner radius can change with the card kind.
     */
    static class CardMessageHolder extends BaseMessageHolder {
        private View cardView;
        TextView cardTypeText, cardNameText, cardIdText;
        RoundedImageView cardAvatar;

        public CardMessageHolder(View view) {
            super(view);
            this.avatarView = view.findViewById(com.alranix.drivepro.R.id.iv_icon);
            this.vipBadgeView = view.findViewById(R.id.ivMore);
            this.dateText = (TextView) view.findViewById(R.id.textSubtitle);
            this.cardView = view.findViewById(R.id.cardSourceLy);
            this.cardTypeText = view.findViewById(R.id.tv_card_type);
            this.cardAvatar = view.findViewById(R.id.cardCoverBitIv);
            this.cardNameText = view.findViewById(R.id.cardSubtitleTv);
            this.cardIdText = view.findViewById(R.id.cardSourceNameTv);
        }
    }
}
