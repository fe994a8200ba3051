/*
 * Entry point that queues uploads. The single and batch paths both null-check their input and then
 * show the mobile-data warning. In the callback they record the user's choice as a network level
 * (1 on confirm, 0 on cancel), save the tasks through UploadInfoHelper, pass them to the upload
 * manager from TransferManager, and then notify the optional AddQueueListener. Nothing is queued
 * until the warning calls back.
 */
package com.alranix.drivepro.utils.transfer.upload.model;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alranix.drivepro.utils.transfer.TransferManager;
import com.alranix.drivepro.utils.transfer.iterface.AddQueueListener;

import java.util.ArrayList;
import java.util.List;

import app.env.NetworkUtils;

import callback.ConfirmCallback;
import com.alranix.drivepro.utils.transfer.TransferState;

public class UploadBuilder {

    /**
     * 上传任务构建
     */
    public static void upload(final FragmentActivity activity, UploadInfo uploadInfo) {
        upload(activity, uploadInfo, null);
    }

    /**
     * 上传任务构建
     */
    public static void upload(final FragmentActivity activity, UploadInfo uploadInfo, AddQueueListener addQueueListener) {
        // A null uploadInfo returns quietly without calling the listener; the activity is
        // null-checked one step later.
        if (uploadInfo == null) {
            return;
        }
        UploadBuilder.requestPermission(activity, uploadInfo, addQueueListener);
    }

    /**
     * 批量上传任务构建
     */
    public static void batchUpload(final FragmentActivity activity, List<UploadInfo> uploadInfo, AddQueueListener addQueueListener) {
        // A null activity, a null list or an empty list returns without queuing anything or
        // calling the listener.
        if (activity == null || uploadInfo == null || uploadInfo.size() < 1) {
            return;
        }
        batchPrepareUpload(activity, uploadInfo, addQueueListener);
    }

    /**
     * Checks only for a null activity or info before continuing; no permission prompt is made
     * here.
     */
    private static void requestPermission(FragmentActivity activity, UploadInfo uploadInfo, AddQueueListener addQueueListener) {
        if (activity == null || uploadInfo == null) {
            return;
        }
        prepareUpload(activity, uploadInfo, addQueueListener);
    }

    private static void prepareUpload(final Context context, UploadInfo uploadInfo, final AddQueueListener addQueueListener) {
        NetworkUtils.showMobileDataWarning(context, new ConfirmCallback() {
            @Override
            public void onCancel(boolean isDontRemindChecked) {
                // Cancel still queues the upload, but with network level 0, so
                // UploadInfo.isEnableMobileNetwork reports false for it.
                startUpload(context, uploadInfo, 0);
                if (addQueueListener != null) {
                    addQueueListener.onComplete();
                }
            }

            @Override
            public void onConfirm() {
                startUpload(context, uploadInfo, 1);
                if (addQueueListener != null) {
                    addQueueListener.onComplete();
                }
            }
        });
    }

    private static void startUpload(Context context, UploadInfo uploadInfo, int networkLevel) {
        // The level is set before saving, so the stored record and the manager see the same value.
        uploadInfo.setNetworkLevel(networkLevel);
        UploadInfoHelper.addData(uploadInfo);
        TransferManager.getUploadManager(context).upload(uploadInfo);
    }

    private static void batchPrepareUpload(final Context context, final List<UploadInfo> list, final AddQueueListener addQueueListener) {
        if (list == null || list.size() == 0) {
            return;
        }
        NetworkUtils.showMobileDataWarning(context, new ConfirmCallback() {
            @Override
            public void onCancel(boolean isDontRemindChecked) {
                batchStartUpload(context, list, 0);
                if (addQueueListener != null) {
                    addQueueListener.onComplete();
                }
            }

            @Override
            public void onConfirm() {
                batchStartUpload(context, list, 1);
                if (addQueueListener != null) {
                    addQueueListener.onComplete();
                }
            }
        });
    }

    private static void batchStartUpload(Context context, List<UploadInfo> list, int networkLevel) {
        List<UploadInfo> taskList = new ArrayList<>();
        int index = 0;
        for (UploadInfo uploadInfo : list) {
            // Null entries are skipped and do not advance the index.
            if (uploadInfo == null) {
                continue;
            }
            // Appends the index as text, not as a number: base ids T, T, T become T0, T1, T2.
            // modifyTime is shifted numerically by the same index.
            uploadInfo.setTaskId(uploadInfo.getTaskId() + index);
            uploadInfo.setModifyTime(uploadInfo.getModifyTime() + index);
            uploadInfo.setNetworkLevel(networkLevel);
            uploadInfo.setTransferState(TransferState.STATE_WAITING);
            index++;
            // Inserting at the front reverses the order: input [A, B, C] is saved and queued as
            // [C, B, A].
            taskList.add(0, uploadInfo);
        }
        UploadInfoHelper.addDatas(taskList);
        TransferManager.getUploadManager(context).batchUpload(taskList);
    }

}
