package com.alranix.drivepro.utils.transfer.iterface;

import com.alranix.drivepro.utils.transfer.exception.TransferException;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;

/**
 * End of one upload task, reported by the task to its manager.
 */
public interface TransferTaskListener {

    void onSuccess(UploadInfo uploadInfo);

    void onFailure(UploadInfo uploadInfo, TransferException e);
}
