/*
 * Persists upload state changes to the local database and relays them to each upload's listener on
 * the main thread. onStatusChanged writes the record, or deletes it for a removed task. It then
 * sends a message whose arg1 carries the state number, and the main-looper handler maps that
 * number to the matching listener callback. Batch operations and login loss are announced as
 * EventBus messages rather than through listeners.
 */
package com.alranix.drivepro.utils.transfer.upload.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.event.EventMessage;

import app.prefs.AppPrefs;

import com.alranix.drivepro.utils.transfer.exception.TransferException;
import com.alranix.drivepro.utils.transfer.upload.callback.UploadResponse;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfoHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.alranix.drivepro.utils.transfer.TransferState;

public class UploadResponseImpl implements UploadResponse {

	private final Handler handler;

	public UploadResponseImpl() {
		// Bound to the main looper, so listener callbacks run on the UI thread whichever thread
		// calls onStatusChanged.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				UploadInfo up = (UploadInfo) msg.obj;
				if (up == null) {
					return;
				}
				// arg1 holds the transfer state number. For example, 2 reports progress and size
				// to onLoading, and 8 fires onSuccess. Numbers with no case are ignored.
				switch (msg.arg1) {
					case 5:
						if (up.getUploadListener() != null) {
							up.getUploadListener().onWaiting();
						}
						break;
					case 1:
						if (up.getUploadListener() != null) {
							up.getUploadListener().onStart();
						}
						break;
					case 2:
						if (up.getUploadListener() != null) {
							up.getUploadListener().onLoading(up.getProgress(), up.getSize());
						}
						break;
					case 3:
						if (up.getUploadListener() != null) {
							up.getUploadListener().onWaitingNetwork();
						}
						break;
					case 4:
						if (up.getUploadListener() != null) {
							up.getUploadListener().onWaitingWifi();
						}
						break;
					case 7:
						if (up.getUploadListener() != null) {
							up.getUploadListener().onFailure();
						}
						break;
					case 8:
						if (up.getUploadListener() != null) {
							up.getUploadListener().onSuccess();
						}
						// 上传个数角标。
						AppPrefs.getInstance().setTransferUploadFailedNum(AppPrefs.getInstance().getTransferUploadFailedNum() - 1);
						// The event is posted after the stored counter is decremented, so
						// subscribers read the updated value.
						EventBus.getDefault().post(new EventMessage(220001));
						break;
					case 6:
						if (up.getUploadListener() != null) {
							up.getUploadListener().onPaused();
						}
						break;
					case 9:
						if (up.getUploadListener() != null) {
							up.getUploadListener().onRemoved();
						}
						break;
				}
			}
		};
	}

	@Override
	public void loginLose() {
		EventBus.getDefault().post(new EventMessage(101));
	}

	@Override
	public void handleException(TransferException e) {
	}

	@Override
	public void saveMsgToDB(UploadInfo up) {
		if (up == null) return;
		UploadInfoHelper.insertOrReplace(up);
	}

	@Override
	public void batchOperate(int action, List<UploadInfo> vas) {
		// Action 2 deletes the records and posts event 10. Actions 1 and 0 both update stored
		// states and differ only in the event code, 11 or 12. Any other action does nothing.
		if (action == 2) {
			UploadInfoHelper.batchDelete(vas);
			EventBus.getDefault().post(new EventMessage(10, vas));
		} else if (action == 1) {
			UploadInfoHelper.batchUpdateState(vas);
			EventBus.getDefault().post(new EventMessage(11, vas));
		} else if (action == 0) {
			UploadInfoHelper.batchUpdateState(vas);
			EventBus.getDefault().post(new EventMessage(12, vas));
		}
	}

	@Override
	public void onStatusChanged(UploadInfo task) {
		// The task ID is needed both for the delete and for the message tag, so tasks without one
		// are skipped entirely.
		if (task == null || task.getTaskId() == null) {
			return;
		}
		// A task in the remove state is deleted by task ID rather than written back with that
		// state.
		if (task.getTransferState() != TransferState.STATE_REMOVE) {
			UploadInfoHelper.insertOrReplace(task);
		} else {
			UploadInfoHelper.deleteByTaskId(task.getTaskId());
		}
		// The hash is only the message tag. The state is copied into arg1 when the message is
		// sent, so the handler reports the state at send time, not at delivery time.
		Message msg = handler.obtainMessage(task.getTaskId().hashCode());
		msg.arg1 = task.getTransferState();
		msg.obj = task;
		msg.sendToTarget();
	}
}
