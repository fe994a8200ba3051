/*
 * Mutable record of one transfer step: the event type plus byte counts. Setters return this so
 * they can be chained; no field is checked against another.
 */
package app.transfer.status;

/**
 * 数据传输状态
 */
public class DataTransferStatus {
    /**
     * The caller sets both values; nothing keeps consumedBytes at or below totalBytes.
     */
    private long consumedBytes;
    private long totalBytes;

    /**
     * Kept apart from consumedBytes; this class never adds it to the running count.
     */
    private long rwOnceBytes;
    /**
     * Null until setType is called.
     */
    private DataTransferEvent type;

    public long getConsumedBytes() {
        return consumedBytes;
    }

    public long getRwOnceBytes() {
        return rwOnceBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public DataTransferStatus setConsumedBytes(long consumedBytes) {
        this.consumedBytes = consumedBytes;
        return this;
    }

    public DataTransferStatus setRwOnceBytes(long rwOnceBytes) {
        this.rwOnceBytes = rwOnceBytes;
        return this;
    }

    public DataTransferStatus setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
        return this;
    }

    public DataTransferStatus setType(DataTransferEvent type) {
        this.type = type;
        return this;
    }

    public DataTransferEvent getType() {
        return type;
    }

    @Override
    public String toString() {
        return "DataTransferStatus{" +
                "consumedBytes=" + consumedBytes +
                ", totalBytes=" + totalBytes +
                ", rwOnceBytes=" + rwOnceBytes +
                ", type=" + type +
                '}';
    }
}
