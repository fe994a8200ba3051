/*
 * Runs the download-start flow for one or more DownloadInfo records. Storage access is confirmed
 * or requested, the server is asked whether the batch may be downloaded, and the user picks
 * whether mobile data may be used; the tasks are then stored and handed to the download manager.
 * Each step starts the next only from a callback, so the flow is asynchronous. The static methods
 * pass the activity, list and listener along instead of sharing state. The AddQueueListener hears
 * onComplete once tasks are queued, or onCancel with a message when the permission request or the
 * server check fails.
 */
package com.alranix.drivepro.utils.transfer.download.model;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.utils.transfer.TransferManager;
import com.alranix.drivepro.utils.transfer.iterface.AddQueueListener;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import callback.ConfirmCallback;
import app.env.LoadingDialogHelper;
import app.env.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import com.alranix.drivepro.utils.transfer.TransferState;

public class DownloadBuilder {

    /**
     * Wraps the single item in a one-element list so it follows the batch path; a null item ends
     * the call with no listener callback.
     */
    public static void download(AppCompatActivity context, DownloadInfo downloadInfo, AddQueueListener addQueueListener) {
        if (downloadInfo == null) return;
        List<DownloadInfo> downloadInfoList = new ArrayList<>();
        downloadInfoList.add(downloadInfo);
        batchDownload(context, downloadInfoList, addQueueListener);
    }

    public static void batchDownload(FragmentActivity context, List<DownloadInfo> downloadInfoList, AddQueueListener addQueueListener) {
        if (downloadInfoList == null || downloadInfoList.isEmpty()) return;
        batchRequestPermission(context, downloadInfoList, addQueueListener);
    }

    private static void batchRequestPermission(FragmentActivity context, List<DownloadInfo> downloadInfoList, AddQueueListener addQueueListener) {
        if (context == null) return;
        RxPermissions rxPermissions = new RxPermissions(context);
        // On API 30 and later, all-files access alone is enough. Otherwise both storage
        // permissions must already be granted, and the explanatory dialog is shown only when
        // neither case holds.
        if(Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()){
            batchPrepareDownload(context, downloadInfoList, addQueueListener);
        }else if (rxPermissions.isGranted(android.Manifest.permission.READ_EXTERNAL_STORAGE) &&
                rxPermissions.isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            batchPrepareDownload(context, downloadInfoList, addQueueListener);
        }else {
            // The system permission prompt runs only after the user confirms this dialog;
            // dismissing it ends the flow with no listener callback.
            new NewCommonDialog.Builder(context)
                    .setTitle("存储访问权限")
                    .setMessage("下载功能需要使用您的存储访问权限，拒绝或取消授权不影响其他功能的使用")
                    .setCallback(new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            if (rxPermissions == null) return;
                            rxPermissions.request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .subscribe(granted -> {
                                        if (granted){
                                            batchPrepareDownload(context, downloadInfoList, addQueueListener);
                                        }else if (addQueueListener != null) {
                                            addQueueListener.onCancel("无写入权限，请重试并允许");
                                        }
                                    });
                        }

                        @Override
                        public void onCancel(boolean isLogin) {
                            
                        }
                    })
                    .build();
        }
    }

    /**
     * 批量文件下载前预处理
     */
    private static void batchPrepareDownload(Context context, List<DownloadInfo> downloadInfoList, AddQueueListener addQueueListener) {
        if (downloadInfoList == null || downloadInfoList.isEmpty()) return;
        LoadingDialogHelper loadingDialogUtils = new LoadingDialogHelper();
        loadingDialogUtils.showLoading(context);
        // Only the first item's quqiId is sent, and its answer applies to the whole batch. The
        // loading dialog is dismissed in every branch before the flow moves on.
        RequestController.INSTANCE.checkFileDownloadPermission(downloadInfoList.get(0).quqiId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse esResponse, boolean isCacheData) {
                loadingDialogUtils.dismiss();
                checkNetwork(context, downloadInfoList, addQueueListener);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                loadingDialogUtils.dismiss();
                if (addQueueListener != null){
                    addQueueListener.onCancel(errorMsg);
                }
            }

            @Override
            public void onException(Throwable tr, String viewErrorMsg) {
                loadingDialogUtils.dismiss();
                // An exception still lets the download proceed, so only a server failure reported
                // through onFailure cancels the batch.
                checkNetwork(context, downloadInfoList, addQueueListener);
            }
        });
    }


    private static void checkNetwork(Context context, List<DownloadInfo> downloadInfoList, AddQueueListener addQueueListener) {
        // The user's choice becomes each task's networkLevel: confirm passes 1 (mobile download
        // allowed) and cancel passes 0. Either way the tasks start and the listener gets
        // onComplete.
        NetworkUtils.showMobileDataWarning(context, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                batchStartDownload(context, downloadInfoList, 1);
                if (addQueueListener != null) addQueueListener.onComplete();
            }

            @Override
            public void onCancel(boolean isLogin) {
                batchStartDownload(context, downloadInfoList, 0);
                if (addQueueListener != null) addQueueListener.onComplete();
            }
        });
    }

    private static void batchStartDownload(Context context, List<DownloadInfo> downloadInfoList, int networkLevel) {
        //批量添加任务，按照报批的顺序倒排
        List<DownloadInfo> queueTasks = new ArrayList<>();
        // i counts only non-null items, so skipped nulls leave no gaps in the offsets.
        int i = 0;
        for (DownloadInfo downloadTaskInfo : downloadInfoList) {
            if (downloadTaskInfo == null) continue;
            // taskId is a String, so "+ i" appends the index as text: "1700000000000" at index 2
            // becomes "17000000000002". This makes ids differ inside a batch even when items were
            // built in the same millisecond. taskId is also the key DownloadInfoHelper deletes by.
            downloadTaskInfo.setTaskId(downloadTaskInfo.getTaskId() + i);
            // modifyTime is a long, so here the index is added numerically, e.g. 1700000000000 +
            // 2. Later items in the input therefore come first in DownloadInfoHelper's
            // newest-first queries.
            downloadTaskInfo.setModifyTime(downloadTaskInfo.getModifyTime() + i);
            downloadTaskInfo.setNetworkLevel(networkLevel);
            downloadTaskInfo.setTransferState(TransferState.STATE_WAITING);
            i++;
            queueTasks.add(0, downloadTaskInfo);
        }
        // Records are written to the database before the download manager receives the same list.
        DownloadInfoHelper.addDatas(queueTasks);
        TransferManager.getDownloadManager(context).batchDownload(queueTasks);
    }

}
