/*
 * Shared constants for the transfer code: state and type codes, intent keys and actions,
 * notification IDs and retry limits.
 */
package com.alranix.drivepro.utils.transfer;

public class TransferConstant {

    public static final int TRANSFER_DATA_TYPE_PROGRESS = 0;
    public static final int TRANSFER_DATA_TYPE_PAUSE = 1;
    public static final int TRANSFER_DATA_TYPE_FAILED = 2;
    public static final int TRANSFER_DATA_TYPE_COMPLETE = 3;

    public static final int TRANSFER_STATE_INIT = 1;
    public static final int TRANSFER_STATE_PAUSE = 2;
    public static final int TRANSFER_STATE_COMPLETE = 3;
    public static final int TRANSFER_STATE_DELETE = 4;
    public static final int TRANSFER_STATE_FAILED = 5;

    public static final int DOWN_TYPE_NORMAL = 0;
    public static final int DOWN_TYPE_APP_APK = 1;
    public static final int DOWN_PDF_PREVIEW = 2;
    public static final int DOWN_EBOOK_PREVIEW = 3;
    public static final int QUQI_DOC_PREVIEW = 4;

    public static final int NET_WORK_LEVEL_WIFI = 0;
    public static final int NET_WORK_LEVEL_MOBILE = 1;

    public static final int NET_WORK_STATE_NONE = 0;
    public static final int NET_WORK_STATE_WIFI = 1;
    public static final int NET_WORK_STATE_MOBILE = 2;

    public static final int TYPE_NONE = 0;
    public static final int TYPE_ORIGIN = 1;
    public static final int TYPE_THUMB = 2;
    public static final int TYPE_COMPRESS = 3;

    /**
     * Intent extra key for the number of tasks passed to the download and upload services.
     */
    public static final String TASK_NUMBER = "TASK_NUMBER";

    /**
     * Batch action codes; start is 1 and stop is 0, which is not their declaration order.
     */
    public static final int BATCH_START_ALL = 1;
    public static final int BATCH_STOP_ALL = 0;
    public static final int BATCH_REMOVE = 2;

    /**
     * Intent action that makes DownloadService leave the foreground and stop itself.
     */
    public static final String STOP_SERVICE = "STOP_SERVICE";

    /**
     * Notification ID used by DownloadService's startForeground; the upload ID differs, so both
     * notifications can show at once.
     */
    public static final int DOWNLOAD_NOTIFICATION_ID = -10000;
    public static final int UPLOAD_NOTIFICATION_ID = -100001;

    public static final int MAX_RETRY_COUNT = 5;
    public static final int DOWN_MAX_RETRY_COUNT = 1;

    public static final String DOC_PREVIEW_FILE = "DOC_PREVIEW_FILE";

}
