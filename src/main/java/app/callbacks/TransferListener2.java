package app.callbacks;

/**
 * Reports transfer progress with totals and speed, or a failure message.
 */
public interface TransferListener2 {
    void onProgress(long completed, long size, long speed, String remark, String localPath);

    void onFailure(String msg);
}
