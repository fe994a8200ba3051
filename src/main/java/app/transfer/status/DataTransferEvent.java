package app.transfer.status;

/**
 * The kind of update a DataTransferStatus carries, set through setType.
 */
public enum DataTransferEvent {
    DATA_TRANSFER_STARTED, //传输开始
    DATA_TRANSFER_RW, //读写字节
    DATA_TRANSFER_SUCCEED, //传输成功
    DATA_TRANSFER_FAILED //传输失败
}
