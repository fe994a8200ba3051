/*
 * Fallback downloader. download only schedules a Runnable with ThreadUtils.runInWorkThread, and
 * all network I/O and listener calls happen inside it. The Runnable opens the URL, creates missing
 * parent directories and streams the body into the file in 8 KB chunks while reporting percent
 * progress. It then calls onSuccess with the file, or onFailed with the exception. The lifecycle
 * hooks do nothing, so no state is kept between downloads.
 */
package com.bytedance.im.core.defaultin;

import android.app.Application;

import com.bytedance.im.core.internal.utils.ThreadUtils;
import com.bytedance.im.core.service.IMAccessor;
import com.bytedance.im.core.service.download.IMDownLoadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Download service used when no download component is present: a plain HTTP GET into the file,
 * on the SDK's work thread.
 */
public class BIMDefaultDownLoadService extends IMDownLoadService {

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
    public void download(final String url, final String path, final DownloadListener listener) {
        ThreadUtils.runInWorkThread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // getContentLengthLong returns -1 when the server sends no length. total > 0
                    // then suppresses every onProgress call, and the listener hears only the final
                    // result.
                    long total = conn.getContentLengthLong();
                    File file = new File(path);
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) parent.mkdirs();
                    // try-with-resources closes both streams before onSuccess runs, so the file is
                    // fully flushed when the listener gets it.
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // The percent uses long arithmetic and integer division. For example,
                            // 12288 of 16384 bytes gives 1228800 / 16384 = 75. Computing in long
                            // keeps done * 100 from overflowing on files over about 21 MB.
                            if (total > 0 && listener != null) listener.onProgress((int) (done * 100 / total));
                        }
                    }
                    if (listener != null) listener.onSuccess(file);
                } catch (Exception e) {
                    // Any exception lands here: a malformed URL, an HTTP error status (which makes
                    // getInputStream throw), a directory or file that can't be written, or a read
                    // error.
                    if (listener != null) listener.onFailed(e);
                } finally {
                    // disconnect runs on both the success and failure paths, after the streams are
                    // already closed.
                    if (conn != null) conn.disconnect();
                }
            }
        });
    }
}
