/*
 * Fallback uploader that never uploads. uploadImage and uploadVideo call the listener's
 * onFailed(-1, "no upload component") right away on the calling thread and ignore every other
 * argument. Media sends therefore end in failure instead of waiting for a result that never comes.
 * The lifecycle hooks do nothing.
 */
package com.bytedance.im.core.defaultin;

import android.app.Application;
import android.net.Uri;

import com.bytedance.im.core.service.IMAccessor;
import com.bytedance.im.core.service.uploader.IMImageUploadResult;
import com.bytedance.im.core.service.uploader.IMUploadListener;
import com.bytedance.im.core.service.uploader.IMUploadTokenInfo;
import com.bytedance.im.core.service.uploader.IMUploaderService;
import com.bytedance.im.core.service.uploader.IMVideoUploadResult;

/**
 * Upload service used when no upload component is present: every upload fails at once with code
 * -1, so media messages are reported as failed instead of waiting.
 */
public class BIMDefaultUploadService implements IMUploaderService {
    private static final String NO_UPLOADER = "no upload component";

    @Override
    public void init(Application application, IMAccessor imAccessor) {
    }

    @Override
    public void onConfigReady(String config) {
    }

    @Override
    public void onLogin(Application application, long uid) {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void unInit(Application application) {
    }

    @Override
    public boolean cancelUpload(String uuid) {
        // No upload is ever in flight, so no uuid can be cancelled.
        return false;
    }

    @Override
    public void uploadImage(String uuid, String source, Uri path, int scene, boolean isEncrypt, IMUploadTokenInfo uploadToken, IMUploadListener<IMImageUploadResult> listener) {
        // With a null listener the call has no effect at all, and the caller is never told of the
        // failure.
        if (listener != null) listener.onFailed(-1, NO_UPLOADER);
    }

    @Override
    public void uploadVideo(String uuid, String path, Uri coverUri, int scene, boolean isEncrypt, IMUploadTokenInfo uploadToken, IMUploadListener<IMVideoUploadResult> listener) {
        if (listener != null) listener.onFailed(-1, NO_UPLOADER);
    }
}
