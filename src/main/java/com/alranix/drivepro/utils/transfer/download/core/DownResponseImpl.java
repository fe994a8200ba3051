/*
 * Implements the download callback by saving each state change through DownloadInfoHelper and then
 * passing it to the main thread. There, a Handler maps the numeric state to the matching method of
 * the info's download listener. A record whose state is STATE_REMOVE is deleted instead of saved,
 * and this happens before the message is queued. Batch results are saved and announced over
 * EventBus with a separate code for each kind, and a lost login is announced the same way.
 */
package com.alranix.drivepro.utils.transfer.download.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.event.EventMessage;

import app.prefs.AppPrefs;

import com.alranix.drivepro.utils.transfer.download.callback.DownloadResponse;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfoHelper;
import com.alranix.drivepro.utils.transfer.exception.TransferException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.alranix.drivepro.utils.transfer.TransferState;

public class DownResponseImpl implements DownloadResponse {

    // 在主线程中把传输状态分发给下载监听
    private final Handler handler = new Handler( Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj carries the DownloadInfo and arg1 carries its transfer state, both set in
            // onStatusChanged; the switch uses only arg1.
            DownloadInfo info = (DownloadInfo) msg.obj;
            if (info == null) {
                return;
            }
            switch (msg.arg1) {
                // States 1 and 10 are both reported to the listener as a start.
                case 1:
                case 10:
                    if (info.getDownloadListener() != null) {
                        info.getDownloadListener().onStart();
                    }
                    break;
                case 2:
                    if (info.getDownloadListener() != null) {
                        info.getDownloadListener().onLoading(info.getProgress(), info.getSize());
                    }
                    break;
                case 3:
                    if (info.getDownloadListener() != null) {
                        info.getDownloadListener().onWaitingNetwork();
                    }
                    break;
                case 4:
                    if (info.getDownloadListener() != null) {
                        info.getDownloadListener().onWaitingWifi();
                    }
                    break;
                case 5:
                    if (info.getDownloadListener() != null) {
                        info.getDownloadListener().onWaiting();
                    }
                    break;
                case 6:
                    if (info.getDownloadListener() != null) {
                        info.getDownloadListener().onPaused();
                    }
                    break;
                case 7:
                    if (info.getDownloadListener() != null) {
                        info.getDownloadListener().onFailure();
                    }
                    break;
                case 8:
                    if (info.getDownloadListener() != null) {
                        info.getDownloadListener().onSuccess();
                    }
                    // On success, the stored failed-download count is read, lowered by one and
                    // written back, so 3 becomes 2, and event 220001 is then posted.
                    int failedNum = AppPrefs.getInstance().getTransferDownloadFailedNum() - 1;
                    AppPrefs.getInstance().setTransferDownloadFailedNum(failedNum);
                    EventBus.getDefault().post(new EventMessage(220001));
                    break;
                case 9:
                    if (info.getDownloadListener() != null) {
                        info.getDownloadListener().onRemoved();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void loginLose() {
        // Event 101 tells EventBus subscribers that the login is no longer valid.
        EventBus.getDefault().post(new EventMessage(101));
    }

    @Override
    public void onStatusChanged(DownloadInfo info) {
        // A null info is dropped here, so nothing is saved or sent to the main thread.
        if (info == null) {
            return;
        }
        // 状态 9 表示已移除，删除记录，否则保存
        if (info.getTransferState() != TransferState.STATE_REMOVE) {
            DownloadInfoHelper.insertOrReplace(info);
        }else {
            DownloadInfoHelper.deleteByTaskId(info.getTaskId());
        }
        // The message's what is the task id's hash code, so a null task id would throw here after
        // the record was already saved or deleted.
        Message msg = handler.obtainMessage(info.getTaskId().hashCode());
        msg.obj = info;
        msg.arg1 = info.getTransferState();
        msg.sendToTarget();
    }

    @Override
    public void batchOperate(int kind, List<DownloadInfo> infoList) {
        // Kind 2 deletes the records and posts event 13; kinds 1 and 0 both save the updated
        // states, posting 14 and 15 respectively; any other kind does nothing.
        if (kind == 2) {
            DownloadInfoHelper.batchDelete(infoList);
            EventBus.getDefault().post(new EventMessage(13, infoList));
        }else if (kind == 1) {
            DownloadInfoHelper.batchUpdateState(infoList);
            EventBus.getDefault().post(new EventMessage(14, infoList));
        }else if (kind == 0) {
            DownloadInfoHelper.batchUpdateState(infoList);
            EventBus.getDefault().post(new EventMessage(15, infoList));
        }
    }

    @Override
    public void handleException(TransferException e) {

    }
}
