/*
 * Uploads a media message's attachments one at a time, in list order, through an injected upload
 * service and reports each step to an UploadListener. uploadMsgSerial starts the chain at index 0.
 * uploadFrom uploads one attachment and, from the service's success callback, recurses to the next
 * index, so one message has one upload in flight at a time. Attachments that already carry a
 * remote url are skipped, which lets a second run resume where the first stopped. The first
 * failure or cancel ends the chain without touching later attachments.
 */
package com.bytedance.im.core.multimedia;

import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.api.interfaces.BIMSimpleCallback;
import com.bytedance.im.core.api.model.BIMConversation;
import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.core.internal.CloudConfig;
import com.bytedance.im.core.model.BIMAttachment;
import com.bytedance.im.core.service.uploader.IMImageUploadResult;
import com.bytedance.im.core.service.uploader.IMUploadListener;
import com.bytedance.im.core.service.uploader.IMUploaderService;

import java.util.List;

/**
 * Uploads the attachments of a media message one after the other through the upload service,
 * reporting each step, and writes the remote url of each into its attachment.
 */
public class UploaderManager {
    /**
     * Decimal megabyte of 10^6 bytes, used to compare attachment lengths with
     * CloudConfig.getMediaMaxSize() in whole megabytes.
     */
    private static final long MB_SIZE = 1000 * 1000;
    private final IMUploaderService uploaderService;

    /**
     * Steps of uploading the attachments of one message.
     */
    public interface UploadListener {
        default void onStart(BIMMessage message, int type) {
        }

        default void onProgress(BIMMessage message, int type, int progress) {
        }

        default void onSuccess(BIMMessage message, int type) {
        }

        default void onFailed(BIMMessage message, int code) {
        }

        /**
         * Called once after onSuccess or onFailed.
         */
        default void onComplete(BIMMessage message, boolean success) {
        }
    }

    public UploaderManager(IMUploaderService uploaderService) {
        this.uploaderService = uploaderService;
    }

    public boolean isFileSizeValid(BIMMessage message) {
        List<BIMAttachment> attachments = message.getMessage().getAttachments();
        if (attachments == null) return false;
        for (BIMAttachment attachment : attachments) {
            // Integer division drops the remainder: a 1,500,000-byte attachment counts as 1 and
            // passes a limit of 1, while 2,000,000 bytes counts as 2 and fails it. A length of 0
            // fails outright. A null list fails, but an empty list passes.
            if (attachment.getLength() == 0 || attachment.getLength() / MB_SIZE > CloudConfig.getMediaMaxSize()) return false;
        }
        return true;
    }

    public void uploadMsgSerial(BIMConversation conversation, BIMMessage message, UploadListener listener) {
        uploadFrom(0, message, listener);
    }

    private void uploadFrom(final int index, final BIMMessage message, final UploadListener listener) {
        final List<BIMAttachment> attachments = message.getMessage().getAttachments();
        // Reached after the last attachment, or at once for a null or empty list: success is
        // reported with the file type, then completion with true.
        if (attachments == null || index >= attachments.size()) {
            if (listener != null) {
                listener.onSuccess(message, IMUploaderService.TYPE_FILE);
                listener.onComplete(message, true);
            }
            return;
        }
        final BIMAttachment attachment = attachments.get(index);
        // An attachment that already has a remote url is skipped with no listener calls.
        if (attachment.getRemoteUrl() != null) {
            uploadFrom(index + 1, message, listener);
            return;
        }
        // Each upload that starts is reported with the image type and sent through uploadImage.
        if (listener != null) listener.onStart(message, IMUploaderService.TYPE_IMAGE);
        // The message uuid keys the upload, the same key that cancel passes to cancelUpload.
        uploaderService.uploadImage(message.getUuid(), attachment.getLocalPath(), attachment.getUploadUri(), 0,
                attachment.isNeedEncrypt(), null, new IMUploadListener<IMImageUploadResult>() {
                    @Override
                    public void onCancel() {
                        failed();
                    }

                    @Override
                    public void onFailed(long errorCode, String errorMessage) {
                        failed();
                    }

                    // Cancel and failure both end the chain here with the upload-failed code, and
                    // later attachments are not attempted.
                    private void failed() {
                        if (listener != null) {
                            listener.onFailed(message, BIMErrorCode.BIM_UPLOAD_FAILED.getValue());
                            listener.onComplete(message, false);
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        if (listener != null) listener.onProgress(message, IMUploaderService.TYPE_IMAGE, progress);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(IMImageUploadResult data) {
                        // The returned origin key becomes the attachment's remote url before the
                        // next index runs, so a later run skips this attachment.
                        attachment.setRemoteUrl(data == null ? null : data.getOriginTosKey());
                        uploadFrom(index + 1, message, listener);
                    }
                });
    }

    public void cancel(BIMMessage message, BIMSimpleCallback callback) {
        // A null service and a cancel the service refuses both give the callback a parameter
        // error.
        boolean cancelled = uploaderService != null && uploaderService.cancelUpload(message.getUuid());
        if (callback == null) return;
        if (cancelled) {
            callback.onSuccess();
        } else {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
        }
    }

    /**
     * Remote urls of attachments do not expire with this SDK's uploads, so the message is given
     * back as it is.
     */
    public void refreshMediaUrl(int type, BIMMessage message, boolean force, BIMResultCallback<BIMMessage> callback) {
        if (callback != null) callback.onSuccess(message);
    }
}
