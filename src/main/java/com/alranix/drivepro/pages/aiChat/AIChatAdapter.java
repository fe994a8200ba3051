/*
 * Renders the AI chat list. A message whose sender id is "ai_id" gets the left layout, rendered as
 * Markdown with Glide-loaded images that open a preview when tapped. Every other message gets the
 * right layout, with an optional tool section. The owning page fills the list with setMessages,
 * replaces the tail with updateLastMessage while a reply streams in, and toggles setLoading around
 * sending. Icon and image taps all go to one ViewEventHandler as action codes: 0 from the cancel
 * icon, 1 from the copy icon with the rendered text, and 2 from ImageClickSpan with the image URL.
 */
package com.alranix.drivepro.pages.aiChat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.noties.markwon.Markwon;

import com.bumptech.glide.RequestBuilder;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.AiChatLeftItemBinding;
import com.alranix.drivepro.databinding.AiChatRightItemBinding;
import com.alranix.drivepro.model.ai.AIChatMessage;

import app.chat2.ViewEventHandler;

import io.noties.markwon.image.glide.GlideImagesPlugin;
import io.noties.markwon.image.AsyncDrawable;

import app.bootstrap.ImageLoader;

import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class AIChatAdapter extends RecyclerView.Adapter<AIChatAdapter.MyViewHolder> {

    /**
     * Untyped list holding AIChatMessage items; getItemViewType and onBindViewHolder cast every
     * entry, so any other type added here throws a ClassCastException on bind.
     */
    private final List messages;
    private Context context;
    private LayoutInflater inflater;
    /**
     * True while a reply is being sent; it changes only how the last row shows its icons.
     */
    private boolean isLoading = false;
    /**
     * Package-visible so ImageClickSpan can reach it through MarkdownImageRenderer; while it is
     * null, taps do nothing.
     */
    ViewEventHandler itemClickListener;

    public AIChatAdapter(Context mContext) {
        context = mContext;
        messages = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    // AI messages use the left layout (0), all others the right layout (1)
    @Override
    public int getItemViewType(int position) {
        AIChatMessage message = (AIChatMessage) messages.get(position);
        return "ai_id".equals(message.getSenderId()) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AIChatMessage message = (AIChatMessage) messages.get(position);
        if (holder instanceof LeftViewHolder) {
            if (message.getText() == null) {
                ((LeftViewHolder) holder).binding.messageText.setText("");
            } else {
                ((LeftViewHolder) holder).binding.messageText.setMovementMethod(LinkMovementMethod.getInstance());
                // A new Markwon is built on each bind so that MarkdownImageRenderer carries this
                // row's position into the image spans it creates; image loads and cancels go
                // through ImageLoader, and a failed load shows image_load_failed.
                Markwon markwon = Markwon.builder(context)
                        .usePlugin(GlideImagesPlugin.create(new GlideImagesPlugin.GlideStore() {
                            @Override
                            public RequestBuilder<Drawable> load(@NonNull AsyncDrawable node) {
                                return ImageLoader.with(context)
                                        .load(node.getDestination())
                                        .error(R.drawable.image_load_failed);
                            }

                            @Override
                            public void cancel(@NonNull Target<?> target) {
                                ImageLoader.with(context).clear(target);
                            }
                        }))
                        .usePlugin(new MarkdownImageRenderer(AIChatAdapter.this, position))
                        .build();

                markwon.setMarkdown(((LeftViewHolder) holder).binding.messageText, message.getText());
            }
            // A null text on the last row means the reply is still pending, and only then does the
            // loading animation show; with rows [user, ai(null)] it shows on position 1, but a
            // null row further up does not show it.
            if (message.getText() == null && position == getItemCount() - 1) {
                ((LeftViewHolder) holder).binding.loadingGif.setVisibility(View.VISIBLE);
            } else {
                ((LeftViewHolder) holder).binding.loadingGif.setVisibility(View.GONE);
            }

            // While loading, the last row shows rightTextIcon, whose tap is action 0; otherwise
            // leftTextIcon, whose tap is action 1, appears only for non-empty text with message
            // state 0.
            if (isLoading && position == getItemCount() - 1) {
                ((LeftViewHolder) holder).binding.rightTextIcon.setVisibility(View.VISIBLE);
                ((LeftViewHolder) holder).binding.leftTextIcon.setVisibility(View.GONE);
            } else {
                ((LeftViewHolder) holder).binding.rightTextIcon.setVisibility(View.GONE);
                ((LeftViewHolder) holder).binding.leftTextIcon.setVisibility( message.getText() != null && !message.getText().isEmpty() && message.getMessageState() == 0 ? View.VISIBLE : View.GONE);
            }
            ((LeftViewHolder) holder).binding.rightTextIcon.setOnClickListener(v -> {
                dispatchAction(position, v);
            });
            ((LeftViewHolder) holder).binding.leftTextIcon.setOnClickListener(v -> {
                dispatchTextClick(position, holder, v);
            });
        } else {
            // A non-null used tool shows the tool group; for the tool named "文档工具" the image view
            // is also shown and the text is prefixed with six spaces, while other tools show the
            // text unpadded.
            if (message.getUsedTool() != null) {
                ((RightViewHolder) holder).binding.groupView.setVisibility(View.VISIBLE);
                ((RightViewHolder) holder).binding.contentText.setText(message.getUsedTool());
                if ("文档工具".equals(message.getToolName())) {
                    ((RightViewHolder) holder).binding.imageView.setVisibility(View.VISIBLE);
                    ((RightViewHolder) holder).binding.nameText.setText("      " + message.getText());
                } else {
                    ((RightViewHolder) holder).binding.imageView.setVisibility(View.GONE);
                    ((RightViewHolder) holder).binding.nameText.setText(message.getText());
                }
            } else {
                ((RightViewHolder) holder).binding.groupView.setVisibility(View.GONE);
                ((RightViewHolder) holder).binding.imageView.setVisibility(View.GONE);
                ((RightViewHolder) holder).binding.nameText.setText(message.getText());
            }
        }
    }

    public void setItemClickListener(ViewEventHandler itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void dispatchAction(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onViewAction(view, position, 0, null);
        }
    }

    private void dispatchTextClick(int position, MyViewHolder holder, View view) {
        if (itemClickListener != null) {
            // Copies what the TextView displays, which is the Markdown output rather than the raw
            // message source.
            String content = ((LeftViewHolder) holder).binding.messageText.getText().toString();
            itemClickListener.onViewAction(view, position, 1, content);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 builds the left (AI) holder, and any other value
        // builds the right one.
        return viewType == 0
                ? new LeftViewHolder(AiChatLeftItemBinding.inflate(inflater, parent, false))
                : new RightViewHolder(AiChatRightItemBinding.inflate(inflater, parent, false));
    }

    public static class LeftViewHolder extends MyViewHolder {
        AiChatLeftItemBinding binding;

        public LeftViewHolder(@NonNull AiChatLeftItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class RightViewHolder extends MyViewHolder {
        AiChatRightItemBinding binding;

        public RightViewHolder(@NonNull AiChatRightItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen; null empties the chat, and every row is rebound.
     */
    public void setMessages(List messages) {
        this.messages.clear();
        if (messages != null) {
            this.messages.addAll(messages);
        }
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        // Only the last row depends on isLoading, so only that row is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Replaces the last row instead of appending, so each streamed update overwrites the previous
     * partial reply in place; [user, ai "Hel"] becomes [user, ai "Hello"] with a single item
     * change. A null message is ignored, and an empty list simply gets the message as its first
     * row.
     */
    public void updateLastMessage(AIChatMessage message) {
        if (message == null) {
            return;
        }
        if (messages.isEmpty()) {
            messages.add(message);
            notifyDataSetChanged();
            return;
        }
        messages.remove(getItemCount() - 1);
        messages.add(message);
        notifyItemChanged(getItemCount() - 1);
    }

}
