/*
 * Holds the single download manager and the single upload manager, and debounces network changes
 * before passing them on. Managers are created lazily on first request and then reused, so a
 * config passed later is ignored. onNetworkChange records the latest state and restarts an 800 ms
 * timer; only when the timer runs out are both managers told the state.
 */
package com.alranix.drivepro.utils.transfer;

import android.content.Context;
import android.os.CountDownTimer;

import app.util.AppLogger;

import com.alranix.drivepro.utils.transfer.config.TransferConf;
import com.alranix.drivepro.utils.transfer.download.DownloadManagerImpl;
import com.alranix.drivepro.utils.transfer.download.callback.DownloadManager;
import com.alranix.drivepro.utils.transfer.upload.UploadManagerImpl;
import com.alranix.drivepro.utils.transfer.upload.callback.UploadManager;

public class TransferManager {

    public static DownloadManager downloadManager;
    public static UploadManager uploadManager;
    /**
     * Latest network state, read by the timer when it finishes rather than when the change
     * arrived.
     */
    public static int state;
    public static CountDownTimer downTimer;

    public static DownloadManager getDownloadManager(Context context) {
        return TransferManager.getDownloadManager(context, TransferConf.getDownloadConfig());
    }

    public static UploadManager getUploadManager(Context context) {
        return TransferManager.getUploadManager(context, TransferConf.getUploadConfig());
    }

    public static DownloadManager getDownloadManager(Context context, TransferConf config) {
        if (downloadManager == null) {
            downloadManager = DownloadManagerImpl.getInstance(context, config);
        }
        return downloadManager;
    }

    public static UploadManager getUploadManager(Context context, TransferConf config) {
        if (uploadManager == null) {
            uploadManager = UploadManagerImpl.getInstance(context, config);
        }
        return uploadManager;
    }

    /**
     * A burst of changes at 0, 300 and 600 ms keeps restarting the timer, so the managers hear
     * only once, at 1400 ms, with the state from 600 ms. The timer keeps the context from its
     * first creation. CountDownTimer posts through a Handler, so the first call needs a thread
     * with a Looper.
     */
    public static void initDownTimer(Context context){
        if (downTimer==null){
            downTimer = new CountDownTimer(800, 800) {
                @Override
                public void onTick(long millisUntilFinished) {

                }
                @Override
                public void onFinish() {
                    downTimer.cancel();
                    AppLogger.logInfo("QLog", "onFinish: ------------------------state: " + state);

                    //获取上传和下载的管理器，并分别根据当前网络状态进行相应的处理
                    UploadManager uploadManager = TransferManager.getUploadManager(context);
                    uploadManager.onNetworkChange(state);
                    DownloadManager downloadManager = TransferManager.getDownloadManager(context);
                    downloadManager.onNetworkChange(state);
                }
            }.start();
        }else {
            downTimer.cancel();
            downTimer.start();
        }
    }

    public static void launcherTransfer(Context context){
        //初始化下载和上传管理器
        getUploadManager(context);
        getDownloadManager(context);
    }

    public static void onNetworkChange(Context context, int state) {
        TransferManager.state = state;
        initDownTimer(context);
    }

    public static void stopTransfer(Context context){
        // Stops all upload tasks and then all download tasks through the managers, creating the
        // managers first if needed.
        getUploadManager(context).stopAll(true);
        getDownloadManager(context).stopAll(true);
    }

}
