/*
 * Adapts a list of group-chat messages for a RecyclerView, choosing a row layout from each
 * message's itemType and filling it in onBindViewHolder. onCreateViewHolder maps the type number
 * to one of several ViewHolder classes, and onBindViewHolder branches on the holder's class.
 * Header and simple rows are filled directly. All other rows share avatar, badge and time setup,
 * then add either an open-VIP bubble, a business card, or HTML text with clickable links and an
 * optional file list. Taps go out through four listeners set by setters; each may be null and is
 * checked before use. setMessages replaces the list and always prepends a synthetic refresh
 * header, whose label updateHeaderContent can later change.
 */
package com.alranix.drivepro.pages.messages.groupChat;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.ImageLoader;
import app.callbacks.CardSelectListener;
import app.callbacks.LinkClickListener;
import app.callbacks.ShareListener;
import app.callbacks.SizeListener;
import app.env.StatusIconBinder;
import app.filetype.FileIcons;
import app.share2.LinkTouchMovement;
import util.DensityUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pingplusplus.android.R;
import com.alranix.drivepro.databinding.ChatDetailLeftCommonItemBinding;
import com.alranix.drivepro.databinding.ChatDetailLeftFilesItemBinding;
import com.alranix.drivepro.databinding.ChatDetailLeftOpenVipItemBinding;
import com.alranix.drivepro.databinding.ChatDetailRightCommonItemBinding;
import com.alranix.drivepro.databinding.ChatDetailRightFilesItemBinding;
import com.alranix.drivepro.databinding.ChatDetailRightOpenVipItemBinding;
import com.alranix.drivepro.databinding.ChatDetailSimpleItemBinding;
import com.alranix.drivepro.databinding.ChatLeftBusinessCardItemBinding;
import com.alranix.drivepro.databinding.ChatRightBusinessCardItemBinding;
import com.alranix.drivepro.databinding.ItemTypeRefreshHeaderBinding;
import com.alranix.drivepro.model.chat.BusinessCard;
import com.alranix.drivepro.model.chat.ChatMessageContent;
import com.alranix.drivepro.model.chat.ChatMessageRes;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroupChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the synthetic refresh header, kept apart from the small type numbers 2 to 9
     * that onCreateViewHolder maps.
     */
    private static final int TYPE_HEADER = 10002;

    /**
     * The adapter's own list: the caller's list is copied in with addAll, so later adds or removes
     * on the caller's list do not reach it. Elements are cast to ChatMessage on read, and index 0
     * holds the header item once addHeader has run.
     */
    private List messages;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Built once and reused on every bind. It matches either an http or https URL or a bare host:
     * host characters, a dot, a 2 to 4 letter ending, an optional :port and an optional path.
     * Matching ignores case.
     */
    private Pattern urlPattern;
    private LinkClickListener linkClickListener;
    private ShareListener fileListener;
    private SizeListener itemClickListener;
    private CardSelectListener businessCardListener;
    /**
     * Pixel radius for person business-card avatars, computed in the constructor from 21dp; team
     * cards use 0 for square corners.
     */
    private int cornerRadius = 0;
    /**
     * Stays 0 until addHeader runs, then becomes 1; nothing in this class sets it back.
     * isHeaderShown returns it.
     */
    private int headerFlag;

    /**
     * Copies the given messages but does not add the refresh header; only setMessages does that. A
     * null list leaves the adapter empty.
     */
    public GroupChatAdapter(Context context, List messageInfoList) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.messages = new ArrayList<>();
        if (messageInfoList != null) {
            this.messages.addAll(messageInfoList);
        }

        //这个正则表达式有点儿复杂
        urlPattern = Pattern.compile("((http[s]{0,1})://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|([a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)", Pattern.CASE_INSENSITIVE);
        cornerRadius = DensityUtils.dp2px(context, 21.0F);
    }

    /**
     * Reports an avatar tap through SizeListener.onSizeChanged with 0 as the second argument.
     * notifyOpenVipClick passes 1 instead, so the listener tells the two taps apart by that value.
     * The view argument is not forwarded.
     */
    private void notifyItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onSizeChanged(position, 0);
        }
    }

    private void notifyOpenVipClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onSizeChanged(position, 1);
        }
    }

    private void onBusinessCardClick(BusinessCard card, View view) {
        if (businessCardListener != null) {
            businessCardListener.onCardSelected(card);
        }
    }

    /**
     * Reports a single-file tap with false as the first argument. The second argument is true when
     * subType is 101, the same case that strikes file names through. index is the file's position
     * in contentObj.files, captured when the row was built.
     */
    private void onFileClick(ChatMessageRes.ChatMessage message, int index, View view) {
        if (fileListener != null && !message.contentObj.files.isEmpty()) {
            ChatMessageContent.ChatFile file = message.contentObj.files.get(index);
            fileListener.onShared(false, message.contentObj.subType == 101, file.nodeId, file.fileType, file.nodeName);
        }
    }

    /**
     * Reports the show-all button with true as the first argument and the parent id in place of a
     * node id; file type and name go out as empty strings.
     */
    private void onShowAllFilesClick(ChatMessageRes.ChatMessage message, View view) {
        if (fileListener != null) {
            fileListener.onShared(true, message.contentObj.subType == 101, message.contentObj.parentId, "", "");
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the message's itemType. onCreateViewHolder turns it into a
        // holder, and unknown values fall back to the simple layout.
        return ((ChatMessageRes.ChatMessage) messages.get(position)).itemType;
    }

    /**
     * Inserts a synthetic ChatMessage at index 0 carrying TYPE_HEADER and the load-history string.
     * It does not notify RecyclerView itself; setMessages calls notifyDataSetChanged right after.
     * Each call inserts another header item.
     */
    public void addHeader() {
        headerFlag = 1;
        ChatMessageRes.ChatMessage refreshItem = new ChatMessageRes.ChatMessage();
        refreshItem.itemType = TYPE_HEADER;
        refreshItem.content = context.getString(R.string.load_history_messages);
        messages.add(0, refreshItem);
    }

    public int isHeaderShown() {
        return headerFlag;
    }

    /**
     * Bounds-checked lookup: any pos below 0, or at or past the item count, returns null instead
     * of throwing. With a header present, pos 0 is the header item, not a real message.
     */
    public ChatMessageRes.ChatMessage getMessage(int pos) {
        if (pos < 0 || pos > getItemCount() - 1) {
            return null;
        }
        return (ChatMessageRes.ChatMessage) messages.get(pos);
    }

    /**
     * Branches on the holder's class, not on itemType, and the order matters. Header and simple
     * holders are not BaseViewHolder, so they must return before the cast below. Open-VIP and
     * business-card holders never set contentText, so they must return before the text and link
     * step.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessageRes.ChatMessage message = (ChatMessageRes.ChatMessage) messages.get(position);

        if (holder instanceof RefreshHeaderViewHolder) {
            // 刷新布局
            RefreshHeaderViewHolder headerViewHolder = (RefreshHeaderViewHolder) holder;
            headerViewHolder.binding.label.setText(message.content);
            return;
        } else if (holder instanceof SimpleViewHolder) {
            SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
            simpleViewHolder.binding.textTitle.setText(message.contentObj != null ? message.contentObj.content : "");
            simpleViewHolder.binding.textSubtitle.setText(message.time);
            // messageLevel 2 shows the icon with red text, 3 hides it with red_f5, and any other
            // level or a missing contentObj hides it with gray. Each branch sets both visibility
            // and color because the holder may be reused from another row.
            if (message.contentObj != null && message.contentObj.messageLevel == 2) {
                simpleViewHolder.binding.ivIcon.setVisibility(View.VISIBLE);
                simpleViewHolder.binding.textTitle.setTextColor(context.getResources().getColor(R.color.red));
            } else if (message.contentObj != null && message.contentObj.messageLevel == 3) {
                simpleViewHolder.binding.ivIcon.setVisibility(View.GONE);
                simpleViewHolder.binding.textTitle.setTextColor(context.getResources().getColor(R.color.red_f5));
            } else {
                simpleViewHolder.binding.ivIcon.setVisibility(View.GONE);
                simpleViewHolder.binding.textTitle.setTextColor(context.getResources().getColor(R.color.gray_999));
            }
            return;
        }

        // Own messages show only the time; other messages show the time, a space and the sender
        // name.
        if (message.isSelf) {
            ((BaseViewHolder) holder).timeText.setText(message.time);
        } else {
            ((BaseViewHolder) holder).timeText.setText(message.time + " " + message.senderName);
        }

        BaseViewHolder regularHolder = (BaseViewHolder) holder;
        StatusIconBinder.update(regularHolder.vipBadge, message.vipType);
        // 自定义头像icon，则使用自定义图标，否则使用用户头像icon
        ImageLoader.with(context)
                .load(message.iconRes > 0 ? message.iconRes : message.senderIcon)
                .placeholder(R.drawable.default_avatar)
                .into(regularHolder.avatarView);

        // The position captured here is the one at bind time, and it is what the listener receives
        // on tap.
        regularHolder.avatarView.setOnClickListener(v -> notifyItemClick(position, v));
        // Open-VIP rows show only an image bubble: own messages load openVipBubbleSelf with the
        // video placeholder, and others load openVipBubble with the image placeholder.
        if (holder instanceof OpenVipViewHolder) {
            if (message.isSelf) {
                ImageLoader.with(context).load(message.contentObj.openVipBubbleSelf)
                        .placeholder(R.drawable.chat_video_placeholder)
                        .into(((OpenVipViewHolder) holder).bubbleView);
            } else {
                ImageLoader.with(context).load(message.contentObj.openVipBubble)
                        .placeholder(R.drawable.chat_image_placeholder)
                        .into(((OpenVipViewHolder) holder).bubbleView);
            }

            ((OpenVipViewHolder) holder).bubbleView.setOnClickListener(v -> notifyOpenVipClick(position, v));
            return;
        } else if (holder instanceof BusinessCardViewHolder) {
            // Team cards get a square avatar (radius 0) and show the group id; other cards get
            // cornerRadius and show getUserQuqiId. A null card leaves the card views untouched and
            // sets no click listener.
            BusinessCard card = message.contentObj.businessCard;
            if (card != null) {
                if (card.isTeamCard()) {
                    ((BusinessCardViewHolder) holder).cardTitle.setText("群组推荐");
                    ((BusinessCardViewHolder) holder).cardId.setText("群组ID:" + card.getId());
                    ((BusinessCardViewHolder) holder).cardAvatar.setCornerRadius(0);
                } else {
                    ((BusinessCardViewHolder) holder).cardTitle.setText("好友推荐");
                    ((BusinessCardViewHolder) holder).cardId.setText("曲奇号:" + card.getUserQuqiId());
                    ((BusinessCardViewHolder) holder).cardAvatar.setCornerRadius(cornerRadius);
                }
                ((BusinessCardViewHolder) holder).cardName.setText(card.getName());
                ImageLoader.with(context)
                        .load(card.getAvatar())
                        .placeholder(card.isTeamCard() ? R.drawable.default_team_avatar : R.drawable.default_avatar)
                        .into(((BusinessCardViewHolder) holder).cardAvatar);
                ((BusinessCardViewHolder) holder).cardView.setOnClickListener(v -> onBusinessCardClick(card, v));
            }
            return;
        }

        // Html.fromHtml turns the content into styled text first, so URL matches and span offsets
        // refer to the rendered characters, not the raw markup.
        SpannableString spannableString = new SpannableString(Html.fromHtml(message.contentObj.content));
        Matcher matcher = urlPattern.matcher(spannableString);
        int start = 0;
        while (matcher.find(start)) {
            start = matcher.end();
            // Held in a final local so the anonymous span can pass the exact matched text to
            // linkClickListener when tapped.
            final String linkText = matcher.group();
            //设置高亮部分
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (linkClickListener != null) {
                        linkClickListener.onLinkClick(linkText);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(context.getResources().getColor(R.color.blue));
                }
            };
            spannableString.setSpan(clickSpan, start - linkText.length(), start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((BaseViewHolder) holder).contentText.setText(spannableString);
        ((BaseViewHolder) holder).contentText.setMovementMethod(LinkTouchMovement.getInstance());

        if (holder instanceof FilesViewHolder) {
            FilesViewHolder filesViewHolder = (FilesViewHolder) holder;

            // A null or empty files list hides the container; otherwise this branch rebuilds one
            // row per file.
            if (message.contentObj.files != null && !message.contentObj.files.isEmpty()) {
                filesViewHolder.filesContainer.setVisibility(View.VISIBLE);
                // Holders are recycled, so rows added for an earlier message are removed first;
                // without this they would pile up across binds.
                filesViewHolder.filesContainer.removeAllViews();

                // 添加回收站标识
                int paintFlag = 0;
                // subType 101 strikes each file name through, matching the recycle-bin marker in
                // the comment above; flag 0 leaves names plain.
                if (message.contentObj.subType == 101) {
                    paintFlag = TextPaint.STRIKE_THRU_TEXT_FLAG;
                }

                for (int i = 0; i < message.contentObj.files.size(); i++) {
                    // The row layout follows the holder's side: LeftFilesViewHolder uses the left
                    // file-row layout, and every other files holder uses the right one. The row is
                    // inflated with a null parent and then added to the container.
                    ViewGroup itemView = (ViewGroup) inflater.inflate(holder instanceof LeftFilesViewHolder
                            ? R.layout.chat_detail_files_left_item_layout
                            : R.layout.chat_detail_files_right_item_layout, null);
                    filesViewHolder.filesContainer.addView(itemView);
                    ImageView fileIcon = itemView.findViewById(com.alranix.drivepro.R.id.iv_icon);
                    TextView fileName = itemView.findViewById(com.alranix.drivepro.R.id.text_title);
                    fileName.setPaintFlags(paintFlag);
                    fileName.getPaint().setAntiAlias(true);// 抗锯齿
                    // Copy of i, because a lambda can only capture effectively final locals.
                    int index = i;
                    fileName.setText(message.contentObj.files.get(i).nodeName);
                    fileIcon.setImageResource(FileIcons.iconForTypeName(message.contentObj.files.get(i).fileType));

                    itemView.setOnClickListener(v -> onFileClick(message, index, v));
                }
                filesViewHolder.showAllButton.setOnClickListener(v -> onShowAllFilesClick(message, v));

                // When subType is 101 the button always reads "打开回收站". Otherwise one file gives
                // "打开目录", and two or more give "显示全部".
                if (message.contentObj.files.size() == 1) {
                    filesViewHolder.showAllButton.setText(message.contentObj.subType == 101 ? "打开回收站" : "打开目录");
                } else {
                    filesViewHolder.showAllButton.setText(message.contentObj.subType == 101 ? "打开回收站" : "显示全部");
                }
            } else {
                filesViewHolder.filesContainer.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps itemType to a holder: 2 and 4 to common text rows (left, right), 3 and 5 to file
        // rows, 6 and 7 to open-VIP rows, 8 and 9 to business cards, and TYPE_HEADER to the
        // refresh header. Any other value, including 0 or 1, gets the simple row.
        switch (viewType) {
            case 2:
                return new LeftCommonViewHolder(ChatDetailLeftCommonItemBinding.inflate(inflater, parent, false));

            case 4:
                return new RightCommonViewHolder(ChatDetailRightCommonItemBinding.inflate(inflater, parent, false));

            case 3:
                return new LeftFilesViewHolder(ChatDetailLeftFilesItemBinding.inflate(inflater, parent, false));

            case 5:
                return new RightFilesViewHolder(ChatDetailRightFilesItemBinding.inflate(inflater, parent, false));

            case 6:
                return new LeftOpenVipViewHolder(ChatDetailLeftOpenVipItemBinding.inflate(inflater, parent, false));

            case 7:
                return new RightOpenVipViewHolder(ChatDetailRightOpenVipItemBinding.inflate(inflater, parent, false));

            case 8:
                return new LeftBusinessCardViewHolder(ChatLeftBusinessCardItemBinding.inflate(inflater, parent, false));

            case 9:
                return new RightBusinessCardViewHolder(ChatRightBusinessCardItemBinding.inflate(inflater, parent, false));

            case TYPE_HEADER:
                return new RefreshHeaderViewHolder(ItemTypeRefreshHeaderBinding.inflate(inflater, parent, false));

            default:
                return new SimpleViewHolder(ChatDetailSimpleItemBinding.inflate(inflater, parent, false));
        }
    }

    public void setBusinessCardListener(CardSelectListener businessCardListener) {
        this.businessCardListener = businessCardListener;
    }

    public void setFileListener(ShareListener fileListener) {
        this.fileListener = fileListener;
    }

    public void setItemClickListener(SizeListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLinkClickListener(LinkClickListener listener) {
        linkClickListener = listener;
    }

    /**
     * Replaces all items, then always prepends the header and refreshes the whole list. A null
     * argument leaves only the header.
     */
    public void setMessages(List messages) {
        this.messages.clear();
        if (messages != null) {
            this.messages.addAll(messages);
        }
        addHeader();
        notifyDataSetChanged();
    }

    /**
     * Changes the label only when index 0 is a header item; otherwise it does nothing. It rebinds
     * the whole list rather than just item 0.
     */
    public void updateHeaderContent(String content) {
        if (!messages.isEmpty() && ((ChatMessageRes.ChatMessage) messages.get(0)).itemType == TYPE_HEADER) {
            ((ChatMessageRes.ChatMessage) messages.get(0)).content = content;
            notifyDataSetChanged();
        }
    }

    /**
     * Row for the synthetic header item; onBindViewHolder puts the item's content in its label.
     */
    static class RefreshHeaderViewHolder extends RecyclerView.ViewHolder {
        private final ItemTypeRefreshHeaderBinding binding;

        public RefreshHeaderViewHolder(ItemTypeRefreshHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Row for any unmapped type: a title from contentObj.content, a subtitle with the time, and an
     * icon shown only for messageLevel 2.
     */
    static class SimpleViewHolder extends RecyclerView.ViewHolder {
        ChatDetailSimpleItemBinding binding;

        public SimpleViewHolder(@NonNull ChatDetailSimpleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Shared fields for every chat bubble row. Each concrete subclass points them at views from
     * its own binding in its constructor. Open-VIP and business-card subclasses leave contentText
     * null.
     */
    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        ImageView vipBadge;
        public TextView timeText;
        public TextView contentText;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    abstract static class CommonViewHolder extends BaseViewHolder {
        public CommonViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * filesContainer receives one inflated row per file at bind time; a tap on showAllButton goes
     * to onShowAllFilesClick.
     */
    abstract static class FilesViewHolder extends BaseViewHolder {
        public LinearLayout filesContainer;
        public TextView showAllButton;

        public FilesViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * bubbleView shows the open-VIP image and carries the tap that reaches notifyOpenVipClick.
     */
    abstract static class OpenVipViewHolder extends BaseViewHolder {
        ImageView bubbleView;

        public OpenVipViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * cardView is the tap target for onBusinessCardClick. cardAvatar is a RoundedImageView so its
     * corner radius can differ between team and person cards.
     */
    abstract static class BusinessCardViewHolder extends BaseViewHolder {
        View cardView;
        TextView cardTitle;
        RoundedImageView cardAvatar;
        TextView cardName;
        TextView cardId;

        public BusinessCardViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class LeftCommonViewHolder extends CommonViewHolder {
        public LeftCommonViewHolder(ChatDetailLeftCommonItemBinding binding) {
            super(binding.getRoot());
            this.avatarView = binding.ivAvatar;
            this.vipBadge = binding.ivMore;
            this.timeText = binding.textSubtitle;
            this.contentText = binding.textTitle;
        }
    }

    static class LeftFilesViewHolder extends FilesViewHolder {
        public LeftFilesViewHolder(ChatDetailLeftFilesItemBinding binding) {
            super(binding.getRoot());
            this.avatarView = binding.ivAvatar;
            this.vipBadge = binding.ivMore;
            this.timeText = binding.textSize;
            this.contentText = binding.textName;
            this.filesContainer = binding.layoutFileInfo;
            this.showAllButton = binding.tagFileType;
        }
    }

    /**
     * Sets no contentText; onBindViewHolder returns for open-VIP rows before contentText would be
     * used.
     */
    static class LeftOpenVipViewHolder extends OpenVipViewHolder {
        public LeftOpenVipViewHolder(ChatDetailLeftOpenVipItemBinding binding) {
            super(binding.getRoot());
            this.bubbleView = binding.ivStatus;
            this.avatarView = binding.ivAvatar;
            this.vipBadge = binding.ivMore;
            this.timeText = binding.textTitle;
        }
    }

    static class RightCommonViewHolder extends CommonViewHolder {
        public RightCommonViewHolder(ChatDetailRightCommonItemBinding binding) {
            super(binding.getRoot());
            this.avatarView = binding.ivAvatar;
            this.vipBadge = binding.ivTrailing;
            this.timeText = binding.textSubtitle;
            this.contentText = binding.textTitle;
        }
    }

    static class RightFilesViewHolder extends FilesViewHolder {
        public RightFilesViewHolder(ChatDetailRightFilesItemBinding binding) {
            super(binding.getRoot());
            this.avatarView = binding.ivAvatar;
            this.vipBadge = binding.ivMore;
            this.timeText = binding.textSize;
            this.contentText = binding.textName;
            this.filesContainer = binding.layoutFileInfo;
            this.showAllButton = binding.tagFileType;
        }
    }

    /**
     * Maps the card layout's views onto the base and card fields. The left and right card layouts
     * keep the card name and id in different views; compare RightBusinessCardViewHolder.
     */
    static class LeftBusinessCardViewHolder extends BusinessCardViewHolder {
        public LeftBusinessCardViewHolder(ChatLeftBusinessCardItemBinding binding) {
            super(binding.getRoot());
            this.avatarView = binding.cardSourceIconNextIv;
            this.vipBadge = binding.cardSourceIconIv;
            this.timeText = binding.cardSourceNameTv;
            this.cardView = binding.bottomLine;
            this.cardTitle = binding.cardTypeTv;
            this.cardAvatar = binding.cardCoverBitIv;
            this.cardName = binding.cardSubtitleTv;
            this.cardId = binding.cardUrlTv;
        }
    }

    static class RightOpenVipViewHolder extends OpenVipViewHolder {
        public RightOpenVipViewHolder(ChatDetailRightOpenVipItemBinding binding) {
            super(binding.getRoot());
            this.bubbleView = binding.ivStatus;
            this.avatarView = binding.ivAvatar;
            this.vipBadge = binding.ivMore;
            this.timeText = binding.textTitle;
        }
    }

    static class RightBusinessCardViewHolder extends BusinessCardViewHolder {
        public RightBusinessCardViewHolder(ChatRightBusinessCardItemBinding binding) {
            super(binding.getRoot());
            this.avatarView = binding.cardSourceIconNextIv;
            this.vipBadge = binding.cardSourceIconIv;
            this.timeText = binding.cardSourceNameTv;
            this.cardView = binding.bottomLine;
            this.cardTitle = binding.cardTypeTv;
            this.cardAvatar = binding.cardCoverBitIv;
            this.cardName = binding.cardSourceStatusAlertTv;
            this.cardId = binding.cardTitleTipTv;
        }
    }
}
