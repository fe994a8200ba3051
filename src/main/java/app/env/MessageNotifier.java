/*
 * Turns IM conversation updates into system notifications. register adds a single conversation
 * listener to BIMClient. New or changed conversations go to notifyConversations, which filters
 * them, extracts a preview text and loads the avatar. It then hands everything to
 * postNotification, which builds a broadcast PendingIntent for NotificationReceiver and posts it
 * through ActivityNotifier. The context given to the first getInstance call is used for every
 * later notification.
 */
package app.env;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import app.bootstrap.ImageLoader;
import app.notice.ActivityNotifier;
import app.prefs.FlutterPrefs;

import com.prirevio.filepicker.util.GsonHelper;
import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMMessageType;
import com.bytedance.im.core.api.interfaces.BIMConversationListListener;
import com.bytedance.im.core.api.model.BIMConversation;
import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.inner.msg.BIMTextElement;
import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.R;
import com.alranix.drivepro.broadcast.NotificationReceiver;
import com.alranix.drivepro.model.FriendMsgBody;

import java.util.List;

public class MessageNotifier {
    private static MessageNotifier instance;
    private final Context context;
    private BIMConversationListListener listener;

    private MessageNotifier(Context mContext) {
        this.context = mContext;
    }

    /**
     * The instance is created lazily, and the context passed on later calls is ignored.
     */
    public static MessageNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new MessageNotifier(context);
        }
        return instance;
    }

    private void notifyConversations(List<BIMConversation> conversations) {
        // Nothing is posted when the stored preference turns notifications off, or while
        // getRealActivityCount reports any activity.
        if (!FlutterPrefs.getInstance().isNotifyEnabled()) {
            return;
        }
        if (MyAppAgent.getInstance().getRealActivityCount() > 0) {
            return;
        }
        if (conversations == null || conversations.isEmpty()) {
            return;
        }
        // Only the first conversation in the batch is considered; the rest of the list is ignored.
        BIMConversation conversation = conversations.get(0);
        if (conversation.isMute()) {
            return;
        }
        String conversationID = conversation.getConversationID();
        long passportID = conversation.getOppositeUserID();
        String userName = conversation.getName();
        String portraitURL = conversation.getPortraitURL();
        BIMMessage message = conversation.getLastMessage();
        String messageText = "";
        // A null last message leaves messageText empty, so nothing is posted. Messages sent by the
        // current user are skipped as well.
        if (message != null) {
            if (message.isSelf()) {
                return;
            }
            BIMMessageType messageType = message.getMsgType();
            // Only text messages and custom messages of type transfer_cookie produce a text. Other
            // message types keep the empty string and are dropped below.
            if (messageType == BIMMessageType.BIM_MESSAGE_TYPE_TEXT) {
                Message iMessage = message.getMessage();
                if (iMessage != null && message.getElement() != null) {
                    messageText = ((BIMTextElement) message.getElement()).getText();
                }
            } else if (messageType == BIMMessageType.BIM_MESSAGE_TYPE_CUSTOM) {
                // Custom messages carry JSON that is parsed into FriendMsgBody, and the gift text
                // includes the cookie count taken from its content.
                FriendMsgBody body = (FriendMsgBody) GsonHelper.getInstance().fromJson(message.getContentData(), FriendMsgBody.class);
                if (body != null) {
                    FriendMsgBody.MsgContent content = body.getContent();
                    if (content != null) {
                        String type = body.getType();
                        if (type.equals("transfer_cookie")) {
                            if (message.isSelf()) {
                                messageText = "您向对方赠送了" + content.getCookies() + "个曲奇饼";
                            } else {
                                messageText = "对方向您赠送了" + content.getCookies() + "个曲奇饼";
                            }
                        }
                    }
                }
            }
        }
        if (TextUtils.isEmpty(messageText)) {
            return;
        }
        final String finalMessageText = messageText;
        // Load the avatar as a 100x100 bitmap, then post the notification with or without it
        ImageLoader.with(MyAppAgent.getInstance().asApplication())
                .asBitmap()
                .load(portraitURL)
                .into(new com.bumptech.glide.request.target.CustomTarget(100, 100) {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A failed load passes a null bitmap, and postNotification then falls back
                        // to the launcher icon.
                        postNotification(passportID, conversationID, userName, finalMessageText, null);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
                        postNotification(passportID, conversationID, userName, finalMessageText, (Bitmap) resource);
                    }
                });
    }

    private void postNotification(long passportID, String conversationID, String userName, String messageText, Bitmap bitmap) {
        Intent intentAction = new Intent(context, NotificationReceiver.class);
        Bundle args = new Bundle();
        args.putString("CONVERSATION_ID", conversationID);
        args.putLong("PASSPORT_ID", passportID);
        args.putString("USER_NAME", userName);
        args.putInt("main_action_type", 7);
        intentAction.putExtras(args);
        intentAction.setAction("TYPE_GT_NOTIFICATION");
        // The request code matters because two PendingIntents with the same code and an equal
        // intent are one and the same. With FLAG_UPDATE_CURRENT, the latest conversation's extras
        // would then overwrite the earlier ones.
        int notificationRequestID = IdGenerator.nextId();
        // Android 12 and later require a mutability flag such as FLAG_IMMUTABLE when creating a
        // PendingIntent; without one, creation throws there.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                notificationRequestID,
                intentAction,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }
        // passportID is cast to int, which keeps its low 32 bits, and is passed as the first int
        // argument. userName is passed in two positions.
        ActivityNotifier.showNotification(context, (int) passportID, userName, messageText, userName, pendingIntent, R.mipmap.ic_msg_notify, bitmap);
    }

    public void register() {
        // The listener is built once and kept, so unregister removes the same object that register
        // added, and a later register reuses it.
        if (listener == null) {
            listener = new BIMConversationListListener() {
                @Override
                public void onNewConversation(List<BIMConversation> conversationList) {
                    // New and changed conversations both go through the same filter. Deletes,
                    // reads and unread-count changes post nothing.
                    notifyConversations(conversationList);
                }

                @Override
                public void onConversationChanged(List<BIMConversation> conversationList) {
                    notifyConversations(conversationList);
                }

                @Override
                public void onConversationDelete(List<BIMConversation> conversationList) {
                }

                @Override
                public void onConversationRead(String conversationID, long lastReadItem) {
                }

                @Override
                public void onTotalUnreadMessageCountChanged(int totalUnreadCount) {
                }
            };
        }
        BIMClient.getInstance().addConversationListener(listener);
    }

    public void unregister() {
        if (listener != null) {
            BIMClient.getInstance().removeConversationListener(listener);
        }
    }

}
