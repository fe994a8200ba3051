/*
 * Downloads the first attachment of a media message through an injected download service and
 * relays progress, success and failure to the caller's callback. Only attachment 0 is fetched. On
 * success its local path is set to the downloaded file's absolute path before the callback hears
 * of it, and the manager keeps no other state.
 */
package com.bytedance.im.core.multimedia;

import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMDownloadCallback;
import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.core.model.BIMAttachment;
import com.bytedance.im.core.service.download.IMDownLoadService;

import java.io.File;
import java.util.List;

/**
 * Downloads the first attachment of a media message to a path through the download service.
 */
public class DownLoadManager {
    private final IMDownLoadService downLoadService;

    public DownLoadManager(IMDownLoadService downLoadService) {
        this.downLoadService = downLoadService;
    }

    public void downloadFile(final BIMMessage message, String path, final BIMDownloadCallback callback) {
        List<BIMAttachment> attachments = message.getMessage().getAttachments();
        // A missing service, a null or empty attachment list, or no remote url on the first
        // attachment ends here with a parameter error and no request; with a null callback it is a
        // silent return.
        if (downLoadService == null || attachments == null || attachments.isEmpty() || attachments.get(0).getRemoteUrl() == null) {
            if (callback != null) callback.error(message, BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        final BIMAttachment attachment = attachments.get(0);
        downLoadService.download(attachment.getRemoteUrl(), path, new IMDownLoadService.DownloadListener() {
            @Override
            public void onProgress(int progress) {
                if (callback != null) callback.progress(message, progress);
            }

            @Override
            public void onSuccess(File file) {
                // Set before success is reported, so the callback can read the new local path from
                // the message's attachment.
                attachment.setLocalPath(file.getAbsolutePath());
                if (callback != null) callback.success(message);
            }

            @Override
            public void onFailed(Exception e) {
                // Whatever exception the service reports, the caller sees a network error code.
                if (callback != null) callback.error(message, BIMErrorCode.BIM_NET_ERROR);
            }
        });
    }
}
