/*
 * Builds, sends, queries, edits and deletes chat messages, and fans message events out to
 * registered listeners. The create* methods wrap a Message from Message.Builder in a BIMMessage;
 * media kinds also get one BIMAttachment and "s:file_ext_key_*" ext entries. Callers later pass
 * that BIMMessage to sendMessage or addMessage, which fetch the conversation from
 * BIMConversationService, bind it to the message and hand off to MessageModel. History and lookup
 * methods run IMMsgDao queries inside Task.execute and deliver through an ITaskCallback, and
 * history loading can top up from the server through IMHandlerCenter. init must run before image
 * or video creation, because those read the stored Application.
 */
package com.bytedance.im.core.service;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.enums.BIMMessageType;
import com.bytedance.im.core.api.enums.BIMPullDirection;
import com.bytedance.im.core.api.interfaces.BIMMessageListener;
import com.bytedance.im.core.api.interfaces.BIMP2PMessageListener;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.api.interfaces.BIMSendCallback;
import com.bytedance.im.core.api.interfaces.BIMSimpleCallback;
import com.bytedance.im.core.api.model.BIMConversation;
import com.bytedance.im.core.api.model.BIMGetMessageByTypeOption;
import com.bytedance.im.core.api.model.BIMGetMessageOption;
import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.core.api.model.BIMMessageListResult;
import com.bytedance.im.core.api.model.BIMMessageReadReceipt;
import com.bytedance.im.core.api.model.BIMReadReceipt;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.CloudConfig;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.link.handler.IMHandlerCenter;
import com.bytedance.im.core.internal.link.handler.ModifyMessageHandler;
import com.bytedance.im.core.internal.link.handler.P2PSendHandler;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.model.BIMAttachment;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.MessageModel;
import com.bytedance.im.core.model.ModifyMsgPropertyMsg;
import com.bytedance.im.core.model.inner.msg.BIMCustomElement;
import com.bytedance.im.core.model.inner.msg.BIMPoiElement;
import com.bytedance.im.core.model.inner.msg.BIMSystemElement;
import com.bytedance.im.core.model.inner.msg.BIMTextElement;
import com.bytedance.im.core.model.inner.msg.CoverInfo;
import com.bytedance.im.core.model.inner.msg.convert.ContentGsonUtils;
import com.bytedance.im.core.multimedia.Util;
import com.bytedance.im.core.proto.MessageStatus;
import com.bytedance.im.core.proto.MessageType;
import com.bytedance.im.core.proto.ReferenceInfo;
import com.bytedance.im.core.repair.RepairManager;
import com.bytedance.im.core.service.model.LoadOlderMessageResult;
import com.bytedance.im.core.utils.BIMUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class BIMMessageService implements InnerService {

    private static final String TAG = "BIMMessageService";

    /**
     * Divisor used by isFileSizeValid to turn a byte length into decimal megabytes, so 5,000,000
     * bytes counts as 5.0 and not 4.77.
     */
    private static final float MB_SIZE = 1E06F;

    /**
     * Assigned only in init. createImageMessage dereferences it to reach the content resolver when
     * a Uri is given, and it is also passed to BIMUtils.getRotateDegree and to the retriever for
     * Uri-based video.
     */
    private Application application;

    /**
     * Copy-on-write lists let a listener add or remove listeners while a call* loop is running,
     * because each loop iterates over a snapshot. add accepts duplicates, so a listener registered
     * twice is called twice per event. onLogout clears this list but leaves messageP2PListeners as
     * it is.
     */
    private List<BIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private List<BIMP2PMessageListener> messageP2PListeners = new CopyOnWriteArrayList<>();

    /**
     * Shared by deleteMessage (server and local, flag false) and deleteMessageLocal (flag true).
     * The callback is used without a null check, so callers must pass one.
     */
    private void deleteMessageInner(BIMMessage msg, boolean onlyDeleteLocal, BIMResultCallback<BIMMessage> callback) {
        MessageModel.deleteMessage(msg.getMessage(), onlyDeleteLocal, new IRequestListener<Message>() {

            @Override
            public void onFailure(IMError error) {
                // The IMError is dropped, and every delete failure reaches the caller as UNKNOWN,
                // whatever the underlying code was.
                callback.onFailed(BIMErrorCode.UNKNOWN);
            }

            @Override
            public void onSuccess(Message message) {
                // The Message returned by MessageModel is wrapped fresh, so the caller gets what
                // the model reports and not the BIMMessage it passed in.
                callback.onSuccess(new BIMMessage(message));
            }
        });
    }

    /**
     * Public form of addMessageInner: same flow, but the conversation half of the pair is
     * discarded and only the stored message is passed on.
     */
    public void addMessage(BIMMessage message, String conversationID, BIMResultCallback<BIMMessage> callback) {
        addMessageInner(message, conversationID, new BIMResultCallback<Pair<BIMConversation, BIMMessage>>() {

            @Override
            public void onFailed(BIMErrorCode code) {
                callback.onFailed(code);
            }

            @Override
            public void onSuccess(Pair<BIMConversation, BIMMessage> result) {
                callback.onSuccess(result.second);
            }
        });
    }

    /**
     * Inserts a message into a conversation without sending it. The conversation is fetched first.
     * A lookup failure forwards the conversation service's code, while a MessageModel.addMessage
     * failure always becomes UNKNOWN. On success the caller receives both the conversation and the
     * stored message as a Pair.
     */
    public void addMessageInner(BIMMessage message, String conversationID, BIMResultCallback<Pair<BIMConversation, BIMMessage>> callback) {
        BIMClient.getInstance().getServiceManager().getService(BIMConversationService.class).getConversation(conversationID, new BIMResultCallback<BIMConversation>() {

            @Override
            public void onSuccess(BIMConversation conversation) {
                // Binding must happen before MessageModel.addMessage, so the Message handed to the
                // model already belongs to this conversation. Skipping it would store a message
                // with no conversation binding.
                message.buildConversation(conversation);
                MessageModel.addMessage(message.getMessage(), new IRequestListener<Message>() {

                    @Override
                    public void onFailure(IMError error) {
                        callback.onFailed(BIMErrorCode.UNKNOWN);
                    }

                    @Override
                    public void onSuccess(Message msg) {
                        callback.onSuccess(new Pair<>(conversation, new BIMMessage(msg)));
                    }
                });
            }

            @Override
            public void onFailed(BIMErrorCode code) {
                callback.onFailed(code);
            }
        });
    }

    public void addMessageListener(BIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void addP2PMessageListener(BIMP2PMessageListener listener) {
        messageP2PListeners.add(listener);
    }

    public void callDeleteMessage(Message msg) {
        // Each listener gets its own new BIMMessage wrapper around the same Message, and null
        // entries in the list are skipped. The same pattern is used by every call* method below.
        for (BIMMessageListener listener : messageListeners) {
            if (listener != null) {
                listener.onDeleteMessage(new BIMMessage(msg));
            }
        }
    }

    public void callRecallMessage(Message msg) {
        for (BIMMessageListener listener : messageListeners) {
            if (listener != null) {
                listener.onRecallMessage(new BIMMessage(msg));
            }
        }
    }

    /**
     * Receives a batch of messages. The outer loop walks the messages, so every listener sees
     * message one before any listener sees message two. A null or empty batch returns before any
     * listener is touched.
     */
    public void callReceiveMessage(List<Message> msgList) {
        IMLog.i(TAG, "callReceiveMessage() ");
        if (msgList == null || msgList.isEmpty()) {
            return;
        }
        for(Message msg : msgList) {
            for (BIMMessageListener listener : messageListeners) {
                if (listener != null) {
                    listener.onReceiveMessage(new BIMMessage(msg));
                }
            }
        }
    }

    /**
     * Unlike the per-message dispatchers, the whole receipt list is passed as one object to each
     * listener, so all listeners share the same List instance.
     */
    public void callReceiveMessageReadReceipt(List<BIMMessageReadReceipt> messageReadReceiptList) {
        if (messageReadReceiptList == null || messageReadReceiptList.isEmpty()) {
            return;
        }
        for (BIMMessageListener listener : messageListeners) {
            if (listener != null) {
                listener.onReceiveMessagesReadReceipt(messageReadReceiptList);
            }
        }
    }

    /**
     * P2P dispatch uses the separate messageP2PListeners list, so ordinary message listeners never
     * see these events.
     */
    public void callReceiveP2PMessage(Message msg) {
        for (BIMP2PMessageListener listener : messageP2PListeners) {
            if (listener != null) {
                listener.onReceiveP2PMessage(new BIMMessage(msg));
            }
        }
    }

    /**
     * Same shape as callReceiveMessageReadReceipt: skips null or empty lists and passes the single
     * list instance to every listener.
     */
    public void callReceiveReadReceipt(List<BIMReadReceipt> tokenList) {
        if (tokenList == null || tokenList.isEmpty()) {
            return;
        }
        for (BIMMessageListener listener : messageListeners) {
            if (listener != null) {
                listener.onReceiveReadReceipt(tokenList);
            }
        }
    }

    /**
     * Called from sendMessage when the model reports the message as saved, before the send
     * completes. A null message returns silently.
     */
    public void callSendMessage(Message msg) {
        if(msg == null) return;
        for (BIMMessageListener listener : messageListeners) {
            if (listener != null) {
                listener.onSendMessage(new BIMMessage(msg));
            }
        }
    }

    public void callSendP2PMessage(Message msg) {
        for (BIMP2PMessageListener listener : messageP2PListeners) {
            if (listener != null) {
                listener.onSendP2PMessage(new BIMMessage(msg));
            }
        }
    }

    /**
     * Called by sendMessage after success and after failure, so listeners see the final send state
     * through onUpdateMessage. The log line runs once per listener per message, so three listeners
     * and two messages give six log entries.
     */
    public void callUpdateMessage(List<Message> msgList) {
        if (msgList == null || msgList.isEmpty()) {
            return;
        }
        for (Message msg : msgList) {
            for (BIMMessageListener listener : messageListeners) {
                if (listener != null) {
                    IMLog.i(TAG, "BIMMessageService callUpdateMessage message uuid: " + msg.getUuid() + " msgId: " + msg.getMsgId() + " content: " + msg.getContent());
                    listener.onUpdateMessage(new BIMMessage(msg));
                }
            }
        }
    }

    /**
     * Returns null for a null or empty mention list, so a plain text message must come from
     * createTextMessage instead. Otherwise the text message gets a comma-joined id list under
     * "s:mentioned_users".
     */
    public BIMMessage createAtMessage(String content, List<Long> atUserIdList) {
        if (atUserIdList == null || atUserIdList.isEmpty()) {
            return null;
        }
        BIMMessage bimMessage = createTextMessage(content);
        StringBuffer stringBuffer = new StringBuffer();
        if (!atUserIdList.isEmpty()) {
            for (Long uid : atUserIdList) {
                stringBuffer.append(uid.longValue()).append(",");
            }
            // Each id is appended with a trailing comma, and the last character is then cut off.
            // Ids [12, 34] give "12,34," and then "12,34".
            String atList = stringBuffer.substring(0, stringBuffer.length() - 1);
            // Writes into the map returned by getExt on the built Message. This assumes the
            // builder always provides a non-null ext map.
            bimMessage.getMessage().getExt().put("s:mentioned_users", atList);
        }
        return bimMessage;
    }

    /**
     * Returns null when the path is empty or no file exists there; audioUri is only stored as the
     * upload source. Duration is read from the file's metadata, and the hash and size are also
     * taken from the local file.
     */
    public BIMMessage createAudioMessage(String audioPath, Uri audioUri) {
        if (TextUtils.isEmpty(audioPath)) {
            return null;
        }
        File file = new File(audioPath);
        if (!file.exists()) {
            return null;
        }
        // The retriever holds native resources, so it is released in finally even when
        // setDataSource or metadata parsing throws. Any such exception still propagates to the
        // caller.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        long duration;
        try {
            mmr.setDataSource(audioPath);
            // duration metadata is in milliseconds, stored in seconds
            duration = Long.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        } finally {
            releaseRetriever(mmr);
        }

        // The Message is built before the attachment so its generated uuid can be copied into the
        // attachment, which links the two.
        Message msg = new Message.Builder()
                .msgType(MessageType.MESSAGE_TYPE_AUDIO.getValue()).build();
        BIMAttachment attachment = new BIMAttachment();
        // "mp3" is only the fallback. getFileType below replaces it with the file's real
        // extension, so "voice.m4a" ends up typed "m4a".
        attachment.setType("mp3");
        attachment.setLength(file.length());
        attachment.setLocalPath(audioPath);
        attachment.setMsgUuid(msg.getUuid());
        attachment.setMimeType("audio/*");
        attachment.setHash(Util.fileToMD5(audioPath));
        attachment.setDisplayType("media");
        attachment.setUploadUri(audioUri);
        String type = getFileType(file);
        if (!TextUtils.isEmpty(type)) {
            attachment.setType(type);
        }
        Map<String, String> ext = new HashMap<>();
        ext.put("s:file_ext_key_need_encrypt", "0");
        ext.put("s:file_ext_key_type", "file_ext_value_type_audio");
        // Duration is stored as whole seconds in decimal text. 4500 ms metadata becomes 4 after
        // integer division and is stored as "4".
        ext.put("s:file_ext_key_audio_duration", String.valueOf(duration));
        attachment.setExt(ext);
        msg.setAttachments(Collections.singletonList(attachment));
        return new BIMMessage(msg);
    }

    public BIMMessage createCustomMessage(byte[] data) {
        return new BIMMessage(null);
    }

    /**
     * The data string becomes the message content as is, with no JSON wrapping, unlike the text
     * and system factories. An empty or null string returns null.
     */
    public BIMMessage createCustomMessage(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        Message message = new Message.Builder()
                .msgType(MessageType.MESSAGE_TYPE_CUSTOM.getValue())
                .content(data).build();
        return new BIMMessage(message);
    }

    /**
     * Only the Uri is required. filePath and fileSize are stored as given and are not checked
     * against the file. No hash is computed here, unlike the audio, image and video factories.
     */
    public BIMMessage createFileMessage(Uri fileUri, String filePath, String fileName, long fileSize) {
        if (fileUri == null) {
            return null;
        }
        Message msg = new Message.Builder()
                .msgType(MessageType.MESSAGE_TYPE_FILE.getValue()).build();

        BIMAttachment attachment = new BIMAttachment();
        attachment.setLength(fileSize);
        attachment.setMsgUuid(msg.getUuid());
        attachment.setDisplayType("media");
        attachment.setLocalPath(filePath);
        // The extension is taken only when a dot sits after the first character. "report.pdf"
        // gives "pdf", while ".env" or a name with no dot leaves the type unset.
        if (fileName != null && fileName.lastIndexOf(".") > 0) {
            attachment.setType(fileName.substring(fileName.lastIndexOf(".") + 1));
        }
        attachment.setMimeType("mime");
        attachment.setUploadUri(fileUri);
        IMLog.e("FileMsg", "uri length " + fileSize + " fileName " + filePath + " type " + attachment.getType() + " mimeType " + attachment.getMimeType() + " hash " + attachment.getHash());
        Map<String, String> ext = new HashMap<>();
        ext.put("s:file_ext_key_need_encrypt", "0");
        ext.put("s:file_ext_key_type", "file_ext_value_type_file");
        // fileName may be null here; HashMap accepts a null value, so the key is still written.
        ext.put("s:file_ext_key_file_name", fileName);
        attachment.setExt(ext);
        msg.setAttachments(Collections.singletonList(attachment));
        return new BIMMessage(msg);
    }

    /**
     * Builds a new message carrying only the source's type and content data, so it gets its own
     * uuid. Only those two values are passed to the builder from the source message.
     */
    public BIMMessage createForwardMessage(BIMMessage msg) {
        Message forwardMsg = new Message.Builder()
                .msgType(msg.getMsgType().getValue())
                .content(msg.getContentData())
                .build();
        return new BIMMessage(forwardMsg);
    }

    /**
     * System notice listing added member ids. The list is serialized into a BIMSystemElement JSON
     * body and sent as MESSAGE_TYPE_SYSTEM content.
     */
    public BIMMessage createGroupAddMemberMessage(List<Long> addedParticipants) {
        BIMSystemElement systemElement = new BIMSystemElement();
        systemElement.setAddedParticipant(addedParticipants);
        String systemContent = ContentGsonUtils.toJson(systemElement);
        Message message = new Message.Builder()
                .msgType(MessageType.MESSAGE_TYPE_SYSTEM.getValue())
                .content(systemContent)
                .build();
        return new BIMMessage(message);
    }

    /**
     * Like createGroupAddMemberMessage, but the element also carries free text next to the
     * modified member ids.
     */
    public BIMMessage createGroupMemberModifyMessage(String modifyString, List<Long> modifyMember) {
        BIMSystemElement systemElement = new BIMSystemElement();
        systemElement.setText(modifyString);
        systemElement.setModifiedParticipant(modifyMember);
        String systemContent = ContentGsonUtils.toJson(systemElement);
        Message message = new Message.Builder()
                .msgType(MessageType.MESSAGE_TYPE_SYSTEM.getValue())
                .content(systemContent)
                .build();
        return new BIMMessage(message);
    }

    /**
     * Counterpart to createGroupAddMemberMessage for removed member ids.
     */
    public BIMMessage createGroupRemoveMemberMessage(List<Long> removeParticipants) {
        BIMSystemElement systemElement = new BIMSystemElement();
        systemElement.setRemovedParticipant(removeParticipants);
        String systemContent = ContentGsonUtils.toJson(systemElement);
        Message message = new Message.Builder()
                .msgType(MessageType.MESSAGE_TYPE_SYSTEM.getValue())
                .content(systemContent)
                .build();
        return new BIMMessage(message);
    }

    /**
     * Needs a path or a Uri. When a Uri is given, dimensions come from a full bitmap decode
     * through the content resolver. Otherwise they come from a bounds-only decode of the file.
     * Thumbnail and preview boxes are then scaled from those dimensions and swapped for rotated
     * images.
     */
    public BIMMessage createImageMessage(String imagePath, Uri imageUri) {
        if (TextUtils.isEmpty(imagePath) && imageUri == null) {
            return null;
        }
        // Starting values only. Both branches below overwrite them, and a failed bounds decode
        // leaves -1, which the positive-size check further down treats as unknown.
        float imageWidth = 200;
        float imageHeight = 200;
        long imageSize = 0;
        if (imageUri != null) {
            try {
                // This decodes the whole image into memory just to read its size, so the bitmap is
                // recycled right after width and height are copied out.
                Bitmap image = MediaStore.Images.Media.getBitmap(application.getContentResolver(), imageUri);
                imageWidth = image.getWidth();
                imageHeight = image.getHeight();
                image.recycle();
                IMLog.i(TAG, "createImageMessage image: " + image + " imageWidth: " + imageWidth + " imageHeight:" + imageHeight);
            } catch (IOException e) {
                e.printStackTrace();
                IMLog.i(TAG, "createImageMessage IOException: " + e);
                // An unreadable Uri yields null rather than a message with guessed dimensions.
                return null;
            }
        } else if (!TextUtils.isEmpty(imagePath)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without
            // allocating pixels, which is cheap even for large files.
            options.inJustDecodeBounds = true;
            File imageFile = new File(imagePath);
            if (!imageFile.exists()) {
                return null;
            }
            imageSize = imageFile.length();
            BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
            imageWidth = options.outWidth;
            imageHeight = options.outHeight;
        }
        // The size comes from the local path whenever that file exists, including the Uri case.
        // With only a Uri, imageSize stays 0.
        if (!TextUtils.isEmpty(imagePath)) {
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                imageSize = imageFile.length();
            }
        }
        // Display density turns the 100 and 300 base heights into pixels. At density 2.0 the
        // thumbnail is 200 px high and the preview is 600 px high.
        float density = BIMClient.getInstance().getAppContext().getResources().getDisplayMetrics().density;
        // thumb height: 100 * density, width follows the image's aspect ratio
        float thumbnailHeight = 100 * density;
        float thumbnailWidth = thumbnailHeight;
        // preview height: 300 * density, width follows the image's aspect ratio
        float previewHeight = 300 * density;
        float previewWidth = previewHeight;
        // Width keeps the image's aspect ratio. A 400x200 image at density 2.0 gives a 400x200
        // thumbnail and a 1200x600 preview. With unknown size, both boxes stay square.
        if (imageWidth > 0 && imageHeight > 0) {
            thumbnailWidth = imageWidth * thumbnailHeight / imageHeight;
            previewWidth = imageWidth * previewHeight / imageHeight;
        }
        // Rotation is read from whichever source is available, and getRotateDegree receives the
        // stored Application.
        int degree = BIMUtils.getRotateDegree(application, imageUri, imagePath);
        // swap the sides of images rotated by 90 or 270 degrees
        if (degree == 90 || degree == 270) {
            float temp;
            temp = imageWidth;
            imageWidth = imageHeight;
            imageHeight = temp;

            temp = previewWidth;
            previewWidth = previewHeight;
            previewHeight = temp;

            temp = thumbnailWidth;
            thumbnailWidth = thumbnailHeight;
            thumbnailHeight = temp;
        }
        IMLog.i(TAG, "degree:" + degree + " original {" + imageWidth + "," + imageHeight + "} thumb {" + thumbnailWidth + "," + thumbnailHeight + "} preview {" +
                previewWidth + "," + previewHeight + "}");
        // Built after the size work so the attachment can take the new message's uuid.
        Message msg = new Message.Builder()
                .msgType(MessageType.MESSAGE_TYPE_IMAGE.getValue()).build();
        BIMAttachment attachment = new BIMAttachment();
        attachment.setType("jpg");
        attachment.setLength(imageSize);
        attachment.setLocalPath(imagePath);
        attachment.setMsgUuid(msg.getUuid());
        attachment.setMimeType("image/jpeg");
        // The hash is always taken from imagePath, even when the image was read through a Uri.
        attachment.setHash(Util.fileToMD5(imagePath));
        attachment.setDisplayType("media");
        Map<String, String> ext = new HashMap<>();
        ext.put("s:file_ext_key_type", "file_ext_value_type_image");
        // All dimensions are truncated to int strings. A computed width of 333.7 is stored as
        // "333".
        ext.put("s:file_ext_key_thumb_width", String.valueOf((int) thumbnailWidth));
        ext.put("s:file_ext_key_thumb_height", String.valueOf((int) thumbnailHeight));
        ext.put("s:file_ext_key_preview_width", String.valueOf((int) previewWidth));
        ext.put("s:file_ext_key_preview_height", String.valueOf((int) previewHeight));
        ext.put("s:file_ext_key_origin_width", String.valueOf((int) imageWidth));
        ext.put("s:file_ext_key_origin_height", String.valueOf((int) imageHeight));
        // The suffix key is written with an empty value.
        ext.put("s:file_ext_key_img_suffix", "");
        attachment.setExt(ext);
        attachment.setNeedEncrypt(false);
        // The Uri, possibly null, is stored as the upload source next to the local path.
        attachment.setUploadUri(imageUri);

        msg.setAttachments(Collections.singletonList(attachment));
        return new BIMMessage(msg);
    }

    public BIMMessage createLocationMessage(String position, double longitude, double latitude) {
        // Location messages always carry a fixed 100x100 cover descriptor. Coordinates are stored
        // as their String.valueOf text.
        CoverInfo coverInfo = new CoverInfo("thumbnail_android", 100, 100);
        BIMPoiElement poiElement = new BIMPoiElement();
        poiElement.setLatitude(String.valueOf(latitude));
        poiElement.setLongitude(String.valueOf(longitude));
        poiElement.setPosition(position);
        poiElement.setMsgHint("\u4f4d\u7f6e");
        poiElement.setCoverInfo(coverInfo);
        // The POI element is serialized to JSON and becomes the message content, the same way the
        // text and system factories work.
        String locationContent = ContentGsonUtils.toJson(poiElement);
        Message msg = new Message.Builder()
                .msgType(MessageType.MESSAGE_TYPE_LOCATION.getValue())
                .content(locationContent).build();
        return new BIMMessage(msg);
    }

    /**
     * Same as createCustomMessage, except for the P2P custom type that sendP2PMessage expects.
     * Empty data returns null.
     */
    public BIMMessage createP2PMessage(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        Message message = new Message.Builder()
                .msgType(MessageType.MESSAGE_TYPE_CUSTOM_P2P.getValue())
                .content(data).build();
        return new BIMMessage(message);
    }

    /**
     * Wraps the text in a BIMSystemElement so the content has the same JSON shape as the group
     * notices.
     */
    public BIMMessage createSystemMessage(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        BIMSystemElement systemElement = new BIMSystemElement();
        systemElement.setText(data);
        String systemContent = ContentGsonUtils.toJson(systemElement);
        Message message = new Message.Builder()
                .msgType(MessageType.MESSAGE_TYPE_SYSTEM.getValue())
                .content(systemContent).build();
        return new BIMMessage(message);
    }

    /**
     * Content is the JSON of a BIMTextElement, not the raw string. modifyMessage re-serializes the
     * element the same way.
     */
    public BIMMessage createTextMessage(String content) {
        BIMTextElement textElement = new BIMTextElement();
        textElement.setText(content);
        Message msg = new Message.Builder()
                .msgType(MessageType.MESSAGE_TYPE_TEXT.getValue()).content(ContentGsonUtils.toJson(textElement)).build();
        return new BIMMessage(msg);
    }

    /**
     * Needs a path or a Uri. A path is preferred and also supplies size, hash and extension. With
     * only a Uri, size stays 0 and the type stays "mp4". Width, height and rotation come from
     * container metadata.
     */
    public BIMMessage createVideoMessage(String path, Uri uri) {
        if (TextUtils.isEmpty(path) && uri == null) {
            return null;
        }
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        long videoSize = 0;
        String height;
        String width;
        String rotate;
        try {
            // When both are given, the path wins and the Uri is never opened for metadata; it is
            // not stored on the attachment either.
            if (!TextUtils.isEmpty(path)) {
                File videoFile = new File(path);
                videoSize = videoFile.length();
                retr.setDataSource(path);
            } else if (uri != null) {
                // Uri access needs a Context, so the stored Application is passed to the
                // retriever.
                retr.setDataSource(application, uri);
            }
            height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            rotate = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        } finally {
            releaseRetriever(retr);
        }
        // Rotation arrives as metadata text, so it is compared as a string. A 1920x1080 clip
        // tagged "90" is recorded as 1080 wide and 1920 high.
        if ("90".equals(rotate) || "270".equals(rotate)) {
            String temp;
            temp = height;
            height = width;
            width = temp;
        }
        Message msg = new Message.Builder()
                .msgType(MessageType.MESSAGE_TYPE_VIDEO.getValue()).build();
        BIMAttachment attach = new BIMAttachment();
        attach.setMsgUuid(msg.getUuid());
        attach.setType("mp4");
        attach.setIndex(0);
        attach.setLength(videoSize);
        attach.setLocalPath(path);
        attach.setMsgUuid(msg.getUuid());
        attach.setMimeType("video/mp4");
        attach.setHash(Util.fileToMD5(path));
        attach.setDisplayType("media");

        // getFileType is given a File only when a path exists. It returns an empty string when the
        // file is missing, so "mp4" stays in that case.
        String type = TextUtils.isEmpty(path) ? "" : getFileType(new File(path));
        if (!TextUtils.isEmpty(type)) {
            attach.setType(type);
        }
        Map<String, String> ext = new HashMap<>();
        ext.put("s:file_ext_key_need_encrypt", "0");
        ext.put("s:file_ext_key_type", "file_ext_value_type_video");
        // The cover-url key is set to the local video path.
        ext.put("s:file_ext_key_video_cover_url", path);
        ext.put("s:file_ext_key_video_width", width);
        ext.put("s:file_ext_key_video_height", height);
        attach.setExt(ext);
        msg.setAttachments(Collections.singletonList(attach));
        return new BIMMessage(msg);
    }

    /**
     * Any exception from release is logged and swallowed. This keeps the finally blocks in the
     * media factories from replacing their result or their original exception.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            IMLog.i(TAG, "release retriever exception: " + e);
        }
    }

    public void deleteMessage(List<BIMMessage> msgList, BIMSendCallback callback) {

    }

    /**
     * Local-only delete: passes true so deleteMessageInner asks MessageModel to skip the server.
     */
    public void deleteMessageLocal(BIMMessage msg, BIMResultCallback<BIMMessage> callback) {
        deleteMessageInner(msg, true, callback);
    }

    /**
     * Returns the text after the last dot for an existing regular file, and "" otherwise.
     * "a.tar.gz" gives "gz"; ".nomedia", a directory, a missing file or null give "".
     */
    public String getFileType(File file) {
        String type = "";
        if (file == null) {
            return type;
        }
        if (file.exists() && file.isFile()) {
            String fileName = file.getName();
            if (fileName != null && fileName.lastIndexOf(".") > 0) {
                type = fileName.substring(fileName.lastIndexOf(".") + 1);
            }
        }
        return type;
    }

    /**
     * Loads older messages from the database below the anchor, and optionally tops up from the
     * server when the local page is short. Results are delivered through callback.onSuccess.
     * RepairManager.checkConversationMsg runs after each callback dispatch.
     */
    public void getHistoryMessageList(final String conversationID, final BIMGetMessageOption option, final long minIndex, final BIMResultCallback<BIMMessageListResult> callback) {
        IMLog.i(TAG, "getHistoryMessageList() conversationId: " + conversationID + " option: " + option);
        // Returns without any work when there is nobody to deliver to. Later branches therefore
        // treat callback as non-null.
        if (callback == null) {
            IMLog.i(TAG, "getHistoryMessageList() callback is null!");
            return;
        }
        Task.execute(new ITaskRunnable<BIMMessageListResult>() {

            @Override
            public BIMMessageListResult onRun() {
                BIMMessage message = option.getAnchorMessage();
                List<Message> localMsgList;
                // With no anchor, the upper bound is Long.MAX_VALUE, so the page starts from the
                // newest stored message. minIndex is the lower bound.
                long lastMsgSvrId = Long.MAX_VALUE;

                if (message != null) {
                    lastMsgSvrId = message.getIndexInConversation();
                }
                long st = SystemClock.uptimeMillis();
                localMsgList = IMMsgDao.queryOlderMessageListWithSkipRange(conversationID, lastMsgSvrId, minIndex, option.getLimit(), null, null, false);
                // Monitoring is best effort. A JSON or reporting exception is ignored so it cannot
                // lose the already loaded page.
                try {
                    long cost = SystemClock.uptimeMillis() - st;
                    JSONObject ext = new JSONObject();
                    ext.put("duration", cost);
                    IMMonitor.monitorDuration("im_load_more_msg_duration", ext, null);
                } catch (Exception ignored) {
                }
                BIMMessage lastMessage = null;
                boolean hasMore = false;
                List<BIMMessage> messageList = new ArrayList<>();
                if (localMsgList != null) {
                    for (Message msg : localMsgList) {
                        messageList.add(new BIMMessage(msg));
                    }
                }
                // A full page means there may be more. With limit 20, 20 rows give hasMore=true
                // and the last row as the next anchor, while 19 rows give false and a null anchor.
                if (!messageList.isEmpty() && messageList.size() >= option.getLimit()) {
                    lastMessage = messageList.get(messageList.size() - 1);
                    hasMore = true;
                }
                BIMMessageListResult localMessageListResult = new BIMMessageListResult(lastMessage, hasMore, messageList);
                return localMessageListResult;
            }

        }, new ITaskCallback<BIMMessageListResult>() {

            @Override
            public void onCallback(final BIMMessageListResult localResult) {
                IMLog.i(TAG, "getHistoryMessageList localResult: " + localResult);
                // local history exhausted, fill up from the server
                if (!localResult.isHasMore() && option.isNeedServer()) {
                    // Reached only when the local page was short and the option allows the server.
                    // The request passes null as its second argument.
                    IMHandlerCenter.inst().loadHistoryMessage(conversationID, null, new IRequestListener<LoadOlderMessageResult>() {

                        @Override
                        public void onFailure(IMError error) {
                            // On a server error the caller still gets the local page through
                            // onSuccess, followed by the mapped server error code through
                            // onFailed.
                            callback.onSuccess(localResult);
                            callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                        }

                        @Override
                        public void onSuccess(LoadOlderMessageResult result) {
                            // local messages first, then server messages up to the limit
                            List<BIMMessage> localAndServerList = new ArrayList<>();
                            localAndServerList.addAll(localResult.getMessageList());
                            List<Message> serverMsgList = result.getList();
                            // len is the room left in the page. With limit 20 and 5 local
                            // messages, len is 15, so at most 15 server messages are appended.
                            int len = option.getLimit() - localAndServerList.size();
                            for (int i = 0; i < Math.min(serverMsgList.size(), len); i++) {
                                Message msg = serverMsgList.get(i);
                                localAndServerList.add(new BIMMessage(msg));
                            }
                            BIMMessage lastMessage = null;
                            if (localAndServerList.size() > 0) {
                                lastMessage = localAndServerList.get(localAndServerList.size() - 1);
                            }
                            boolean hasMore = false;
                            // When local plus server rows fit in the limit, the server's own
                            // hasMore flag decides. Otherwise rows were cut off, so hasMore is
                            // forced true: 5 local plus 30 server gives true.
                            if (localResult.getMessageList().size() + serverMsgList.size() <= option.getLimit()) {
                                hasMore = result.isHasMore();
                            } else {
                                hasMore = true;
                            }
                            BIMMessageListResult localAndServerResult = new BIMMessageListResult(lastMessage, hasMore, localAndServerList);
                            IMLog.i(TAG, "getHistoryMessageList onCallback result localAndServerResult: " + localAndServerResult);
                            callback.onSuccess(localAndServerResult);
                        }
                    });
                } else {
                    if (callback != null) {
                        IMLog.i(TAG, "getHistoryMessageList onCallback result local: " + localResult);
                        callback.onSuccess(localResult);
                    }
                }
                // Runs after the branch is dispatched, so in the server case it starts before the
                // server response arrives.
                RepairManager.checkConversationMsg(conversationID);
            }
        });
    }

    /**
     * Pages through local messages, optionally filtered by type. DESC reads older messages below
     * the anchor, and ASC reads newer ones above it. No server access happens here.
     */
    public void getLocalMessageListByType(final String conversationID, final BIMGetMessageByTypeOption option, final BIMResultCallback<BIMMessageListResult> callback) {
        Task.execute(new ITaskRunnable<BIMMessageListResult>() {
            @Override
            public BIMMessageListResult onRun() {
                List<BIMMessageType> messageTypeList = option.getMessageTypeList();
                // A null type list leaves the filter null, so all types are returned.
                int[] filterTypeArray = null;
                if (messageTypeList != null) {
                    filterTypeArray = new int[messageTypeList.size()];
                    for (int i = 0; i < messageTypeList.size(); i++) {
                        filterTypeArray[i] = messageTypeList.get(i).getValue();
                    }
                }
                BIMMessageListResult messageListResult = null;
                // Descending: the anchor's index becomes the upper bound, and with no anchor the
                // query starts from the newest message.
                if (option.getDirection() == BIMPullDirection.DESC) {
                    long minIndex = 0;
                    long maxIndex = Long.MAX_VALUE;
                    if (option.getAnchorMessage() != null) {
                        maxIndex = option.getAnchorMessage().getIndexInConversation();
                    }
                    List<Message> messages = IMMsgDao.queryOlderMessageList(conversationID, maxIndex, minIndex, option.getLimit(), filterTypeArray, true);
                    if (messages != null && !messages.isEmpty()) {
                        List<BIMMessage> messageList = new ArrayList<>();
                        for (Message message : messages) {
                            messageList.add(new BIMMessage(message));
                        }
                        // hasMore is true only on an exactly full page. With limit 10, 10 rows
                        // give true and 9 give false.
                        boolean hasMore = option.getLimit() == messages.size();
                        messageListResult = new BIMMessageListResult(messageList.get(messageList.size() - 1), hasMore, messageList);
                    } else {
                        // An empty or null result gives a null message list, not an empty one, so
                        // callers must check for null.
                        messageListResult = new BIMMessageListResult(null, false, null);
                    }
                } else if (option.getDirection() == BIMPullDirection.ASC) {
                    // Ascending: the anchor's index becomes the lower bound, and with no anchor
                    // the query starts from index 0.
                    long minIndex = 0;
                    long maxIndex = Long.MAX_VALUE;
                    if (option.getAnchorMessage() != null) {
                        minIndex = option.getAnchorMessage().getIndexInConversation();
                    }
                    List<Message> messages = IMMsgDao.queryNewerMessageList(conversationID, minIndex, maxIndex, option.getLimit(), filterTypeArray, true, true);
                    if (messages != null && !messages.isEmpty()) {
                        List<BIMMessage> messageList = new ArrayList<>();
                        // The DAO rows are copied in reverse, so the last element of the returned
                        // list is the DAO's first row, and it becomes the next anchor.
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            Message message = messages.get(i);
                            messageList.add(new BIMMessage(message));
                        }
                        boolean hasMore = option.getLimit() == messageList.size();
                        messageListResult = new BIMMessageListResult(messageList.get(messageList.size() - 1), hasMore, messageList);
                    } else {
                        messageListResult = new BIMMessageListResult(null, false, null);
                    }
                }
                // A direction that is neither DESC nor ASC leaves the result null, and that null
                // is passed to callback.onSuccess.
                return messageListResult;
            }
        }, new ITaskCallback<BIMMessageListResult>() {

            @Override
            public void onCallback(BIMMessageListResult value) {
                if (callback != null) {
                    callback.onSuccess(value);
                }
            }
        });
    }

    /**
     * Looks up one message by uuid in the local database on a task thread. An empty uuid is
     * rejected at once through callback.failed, before any task is started.
     */
    public void getMessage(final String uuid, final BIMResultCallback<BIMMessage> callback) {
        if (TextUtils.isEmpty(uuid)) {
            callback.failed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        Task.execute(new ITaskRunnable<BIMMessage>() {

            @Override
            public BIMMessage onRun() {
                Message msg = IMMsgDao.getMsg(uuid);
                if (msg != null) {
                    return new BIMMessage(msg);
                } else {
                    return null;
                }
            }
        }, new ITaskCallback<BIMMessage>() {

            @Override
            public void onCallback(BIMMessage msg) {
                if (callback != null) {
                    if (msg == null) {
                        // Not found is reported as BIM_DB_ERROR; this path does not tell a missing
                        // row apart from a query problem.
                        callback.onFailed(BIMErrorCode.BIM_DB_ERROR);
                    } else {
                        callback.onSuccess(msg);
                    }
                }
            }
        });
    }

    /**
     * Fetches a message by server id, either from the server or from the local database. Ids of
     * zero or below are rejected before either path.
     */
    public void getMessageByServerID(final long msgServerId, final long conversationIndex, boolean searchFromServer, final BIMResultCallback<BIMMessage> callback) {
        if (msgServerId <= 0) {
            callback.failed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        if (searchFromServer) {
            // Only the server path uses conversationIndex; server errors are mapped through
            // getServerCommonErrorCode.
            IMHandlerCenter.inst().getMsgByServerID(msgServerId, conversationIndex, new IRequestListener<Message>() {

                @Override
                public void onFailure(IMError error) {
                    if (callback != null) {
                        callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                    }
                }

                @Override
                public void onSuccess(Message msg) {
                    if (callback != null) {
                        callback.onSuccess(new BIMMessage(msg));
                    }
                }

            });
        } else {
            Task.execute(new ITaskRunnable<Message>() {

                @Override
                public Message onRun() {
                    // The local lookup keys on the server id alone.
                    Message msg = IMMsgDao.getMsg(msgServerId);
                    if (msg != null) {
                        return msg;
                    }
                    return null;
                }
            }, new ITaskCallback<Message>() {

                @Override
                public void onCallback(Message msg) {
                    if (callback != null) {
                        if (msg == null) {
                            callback.onFailed(BIMErrorCode.BIM_DB_ERROR);
                        } else {
                            callback.onSuccess(new BIMMessage(msg));
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads messages newer than the anchor from the database. The anchor is dereferenced without a
     * check, so the option must carry one.
     */
    public void getNewerMessageList(final String conversationID, final BIMGetMessageOption option, final BIMResultCallback<BIMMessageListResult> callback) {
        Task.execute(new ITaskRunnable<BIMMessageListResult>() {

            @Override
            public BIMMessageListResult onRun() {
                List<Message> messages = IMMsgDao.queryNewerMessageList(conversationID, option.getAnchorMessage().getIndexInConversation(), Long.MAX_VALUE, option.getLimit());
                BIMMessageListResult messageListResult;
                if (messages != null && !messages.isEmpty()) {
                    List<BIMMessage> messageList = new ArrayList<>();
                    // The DAO rows are reversed, so the returned list runs opposite to the query
                    // order.
                    for (int i = messages.size() - 1; i >= 0; i--) {
                        Message message = messages.get(i);
                        messageList.add(new BIMMessage(message));
                    }
                    boolean hasMore = option.getLimit() == messages.size();
                    // After the reversal, the anchor for the next call is the DAO's first row.
                    // messages.size() equals messageList.size() here.
                    messageListResult = new BIMMessageListResult(messageList.get(messages.size() - 1), hasMore, messageList);
                } else {
                    messageListResult = new BIMMessageListResult(null, false, null);
                }

                return messageListResult;
            }

        }, new ITaskCallback<BIMMessageListResult>() {

            @Override
            public void onCallback(BIMMessageListResult messageListResult) {
                if (callback != null) {
                    callback.onSuccess(messageListResult);
                }
                // Runs after each delivery, including empty pages.
                RepairManager.checkConversationMsg(conversationID);
            }
        });
    }

    /**
     * Returns messages past the conversation's read index from the local database. callback is
     * invoked without a null check, so it must be non-null.
     */
    public void getUnreadMessageList(BIMConversation bimConversation, final BIMGetMessageOption option, final BIMResultCallback<BIMMessageListResult> callback) {
        IMLog.i(TAG, "getUnreadMessageList() conversationId: " + bimConversation.getConversationID() + " option: " + option);
        Task.execute(new ITaskRunnable<BIMMessageListResult>() {

            @Override
            public BIMMessageListResult onRun() {
                BIMMessageListResult messageListResult = null;
                BIMMessage message = option.getAnchorMessage();
                List<Message> messages = null;
                // Despite its name, this value is the upper bound of the query: the anchor's
                // index, or Long.MAX_VALUE when no anchor is set.
                long minIndex = Long.MAX_VALUE;
                if (message != null) {
                    minIndex = message.getIndexInConversation();
                }
                // The lower bound starts just past the read mark. A read index of 41 queries from
                // index 42 upward.
                long min = bimConversation.getConversation().getReadIndex() + 1;
                long st = SystemClock.uptimeMillis();
                messages = IMMsgDao.queryUnreadMessageList(bimConversation.getConversationID(), minIndex, min, option.getLimit(), false, true);
                IMLog.i(TAG, "getUnreadMessageList cost: " + (SystemClock.uptimeMillis() - st));
                BIMMessage lastMessage = null;
                boolean hasMore = false;
                List<BIMMessage> messageList = new ArrayList<>();
                if (messages != null) {
                    for (Message msg : messages) {
                        messageList.add(new BIMMessage(msg));
                    }
                }
                // Same full-page rule as getHistoryMessageList: hasMore and the next anchor are
                // set only when the page reached the limit.
                if (!messageList.isEmpty() && messageList.size() >= option.getLimit()) {
                    lastMessage = messageList.get(messageList.size() - 1);
                    hasMore = true;
                }
                messageListResult = new BIMMessageListResult(lastMessage, hasMore, messageList);
                return messageListResult;
            }

        }, new ITaskCallback<BIMMessageListResult>() {

            @Override
            public void onCallback(BIMMessageListResult localResult) {
                IMLog.i(TAG, "getUnreadMessageList localResult: " + localResult);
                callback.onSuccess(localResult);
            }
        });
    }

    /**
     * Only stores the Application; listener lists are ready from construction.
     */
    @Override
    public void init(Application application, final IMAccessor imAccessor) {
        IMLog.i(TAG, "BIMMessageService init success!");
        this.application = application;
    }

    /**
     * Checks every attachment on the message. Any zero-length attachment, or one over
     * CloudConfig's media limit, fails the check. A null attachment list fails, and an empty list
     * passes.
     */
    public boolean isFileSizeValid(BIMMessage msg) {
        List<BIMAttachment> attachments = msg.getMessage().getAttachments();
        if (attachments == null) {
            return false;
        }
        for (BIMAttachment attachment : attachments) {
            if (attachment.getLength() == 0
                    || (attachment.getLength() / MB_SIZE) > CloudConfig.getMediaMaxSize()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Edits the content of a sent message on the server. Only custom and text messages are
     * accepted; other types fail with BIM_PARAMETER_ERROR before any request is made.
     */
    public void modifyMessage(BIMMessage modifyMessage, final BIMResultCallback<BIMMessage> callback) {
        IMLog.i(TAG, "modifyMessage uuid:" + modifyMessage.getUUId() + " serverId:" + modifyMessage.getServerMsgId());
        String content;
        if (modifyMessage.getMsgType() == BIMMessageType.BIM_MESSAGE_TYPE_CUSTOM) {
            // Custom messages send their raw data string as the new content.
            content = ((BIMCustomElement) modifyMessage.getElement()).getData();
            IMLog.i(TAG, "modifyMessage custom msg uuid:" + modifyMessage.getUUId() + " serverId:" + modifyMessage.getServerMsgId() + " newContent: " + content);
        } else if (modifyMessage.getMsgType() == BIMMessageType.BIM_MESSAGE_TYPE_TEXT) {
            BIMTextElement textElement = (BIMTextElement) modifyMessage.getElement();
            // Text messages send the element as JSON, matching the content format built by
            // createTextMessage.
            content = ContentGsonUtils.toJson(textElement);
        } else {
            // callback is not null-checked on this path, unlike in the handler below.
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        ModifyMessageHandler handler = new ModifyMessageHandler(new IRequestListener<Message>() {

            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(Message msg) {
                if (callback != null) {
                    callback.onSuccess(new BIMMessage(msg));
                }
            }

        });
        // The handler is keyed by the message uuid and also carries the message's extra map with
        // the new content.
        handler.modifyMessageContent(modifyMessage.getUuid(), content, modifyMessage.getExtra());
    }

    /**
     * Rejects a null or invalid property change before any network call, reporting
     * BIM_PARAMETER_ERROR when a callback is given. Server failures are logged and mapped through
     * getServerCommonErrorCode.
     */
    public void modifyMessageProperty(ModifyMsgPropertyMsg propertyMsg, final BIMSimpleCallback callback) {
        if (propertyMsg == null || propertyMsg.invalid()) {
            IMLog.w(TAG, "modifyMessageProperty error: " + propertyMsg);
            if (callback != null) {
                callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            }
            return;
        }
        IMHandlerCenter.inst().modifyMsgProperty(propertyMsg, new IRequestListener<ModifyMsgPropertyMsg>() {

            @Override
            public void onFailure(IMError error) {
                IMLog.w(TAG, "modifyMessageProperty error log: " + error);
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(ModifyMsgPropertyMsg msg) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void onLogin(Application application, long uid) {

    }

    @Override
    public void onLogout() {
        // Only ordinary message listeners are dropped. The P2P listener list is left as it is.
        messageListeners.clear();
    }

    /**
     * Asks MessageModel to recall the message. On success the caller gets the model's returned
     * message, wrapped anew. Errors are mapped through getServerCommonErrorCode.
     */
    public void recallMessage(BIMMessage msg, final BIMResultCallback<BIMMessage> callback) {
        if (msg == null && callback != null) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        MessageModel.recallMessage(msg.getMessage(), new IRequestListener<Message>() {

            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    callback.onFailed(BIMErrorCode.getServerCommonErrorCode(error.getCode()));
                }
            }

            @Override
            public void onSuccess(Message message) {
                if (callback != null) {
                    callback.onSuccess(new BIMMessage(message));
                }
            }

        });
    }

    public void refreshMediaMessage(BIMMessage message, BIMResultCallback<BIMMessage> callback) {
        // Delegates entirely to the uploader manager, with the caller's callback passed straight
        // through.
        BIMClient.getInstance().getUploaderManager().refreshMediaUrl(0, message, false, callback);
    }

    public void removeMessageListener(BIMMessageListener listener) {
        // remove takes out only the first matching entry, so a listener added twice stays
        // registered once.
        messageListeners.remove(listener);
    }

    public void removeP2PMessageListener(BIMP2PMessageListener listener) {
        messageP2PListeners.remove(listener);
    }

    /**
     * Sends a message into a conversation. The conversation is resolved and bound to the message
     * first, then MessageModel.sendMessage runs. Its save, success and error stages are mirrored
     * to listeners before the caller's callback.
     */
    public void sendMessage(BIMMessage msg, String conversationID, final BIMSendCallback callback) {
        if ((msg == null || TextUtils.isEmpty(conversationID)) && callback != null) {
            callback.onError(msg, BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        BIMClient.getInstance().getServiceManager().getService(BIMConversationService.class).getConversation(conversationID, new BIMResultCallback<BIMConversation>() {
            @Override
            public void onSuccess(BIMConversation conversation) {
                msg.buildConversation(conversation);
                // The wrapping callback lets this service notify listeners at each stage, whatever
                // the caller passed.
                MessageModel.sendMessage(msg.getMessage(), new BIMSendCallback() {

                    @Override
                    public void onError(BIMMessage message, BIMErrorCode errorCode) {
                        // A failed send is still broadcast as an update, so listeners can show the
                        // failed state. The caller's onError follows.
                        List<Message> msgList = new ArrayList<>();
                        msgList.add(message.getMessage());
                        callUpdateMessage(msgList);
                        if (callback != null) {
                            callback.onError(message, errorCode);
                        }
                    }

                    @Override
                    public void onProgress(BIMMessage message, int progress) {

                    }

                    @Override
                    public void onSaved(BIMMessage message) {
                        // onSaved means the message is stored locally. Listeners get onSendMessage
                        // before the caller's onSaved.
                        callSendMessage(message.getMessage());
                        if (callback != null) {
                            callback.onSaved(message);
                        }
                    }

                    @Override
                    public void onSuccess(BIMMessage message) {
                        List<Message> msgList = new ArrayList<>();
                        msgList.add(message.getMessage());
                        // On success listeners get onUpdateMessage with the final message, then
                        // the caller's onSuccess runs.
                        callUpdateMessage(msgList);
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    }
                });
            }

            @Override
            public void onFailed(BIMErrorCode code) {
                if (callback != null) {
                    callback.onError(msg, code);
                }
            }
        });
    }

    /**
     * Resolves the conversation through BIMClient, binds it to the message, then hands message,
     * conversation and target uids to a new P2PSendHandler. The caller's callback goes to that
     * handler, which owns the completion reporting.
     */
    public void sendP2PMessage(BIMMessage msg, String conversationID, List<Long> uidList, final BIMSimpleCallback callback) {
        BIMClient.getInstance().getConversation(conversationID, new BIMResultCallback<BIMConversation>() {
            @Override
            public void onSuccess(BIMConversation conversation) {
                msg.buildConversation(conversation);
                P2PSendHandler handler = new P2PSendHandler(callback);
                handler.sendP2PMessage(msg.getMessage(), conversation.getConversation(), uidList);
            }

            @Override
            public void onFailed(BIMErrorCode code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }
        });
    }

    public void deleteMessage(BIMMessage msg, BIMResultCallback<BIMMessage> callback) {
        // Passes false, so deleteMessageInner removes the message on the server as well as
        // locally.
        deleteMessageInner(msg, false, callback);
    }

    /**
     * Text message with an optional quoted message and optional mentions. Content is the same
     * BIMTextElement JSON as the one-argument form. The quote is stored as ReferenceInfo, and
     * mentions go under "s:mentioned_users" only when the list is non-empty.
     */
    public BIMMessage createTextMessage(String content, BIMMessage refMessage, List<Long> atUserList, String description) {
        BIMTextElement textElement = new BIMTextElement();
        textElement.setText(content);
        Message msg = new Message.Builder()
                .msgType(MessageType.MESSAGE_TYPE_TEXT.getValue()).content(ContentGsonUtils.toJson(textElement)).build();

        if (refMessage != null) {
            String refContent = refMessage.getContentData();
            // Starts from the referenced message's own extra map when it has one, and otherwise
            // from an empty map.
            Map<String, String> ext = refMessage.getExtra();
            if (ext == null) {
                ext = new HashMap<>();
            }
            // The quoted message's content data is stored in the reference's ext under
            // "s:ref_content".
            ext.put("s:ref_content", refContent);
            // The reference records the description as hint, the quoted message's type value and
            // server id, and marks its status AVAILABLE.
            ReferenceInfo referenceInfo = new ReferenceInfo.Builder().hint(description).ext(ext)
                    .ref_message_type((long) refMessage.getMsgType().getValue()).referenced_message_id(refMessage.getServerMsgId())
                    .referenced_message_status(MessageStatus.AVAILABLE).build();
            msg.setRefMsg(referenceInfo);
        }

        if (atUserList != null && !atUserList.isEmpty()) {
            StringBuffer stringBuffer = new StringBuffer();
            if (!atUserList.isEmpty()) {
                for (Long uid : atUserList) {
                    stringBuffer.append(uid.longValue()).append(",");
                }
                // The trailing comma is trimmed the same way as in createAtMessage: [7, 8, 9]
                // gives "7,8,9".
                String atList = stringBuffer.substring(0, stringBuffer.length() - 1);
                msg.getExt().put("s:mentioned_users", atList);
            }
        }
        return new BIMMessage(msg);
    }
}
