/*
 * An expand service whose subclass fetches a url into a local path and reports progress, the saved
 * file or the failure through one DownloadListener.
 */
package com.bytedance.im.core.service.download;

import com.bytedance.im.core.service.ExpandService;

import java.io.File;

/**
 * Downloads a remote file to a local path.
 */
public abstract class IMDownLoadService implements ExpandService {

    public interface DownloadListener {
        void onProgress(int progress);

        void onSuccess(File file);

        void onFailed(Exception e);
    }

    public abstract void download(String url, String path, DownloadListener listener);
}
