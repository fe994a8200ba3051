package vlog;

import util.Logger;

/**
 * Uploads the VLog lines written between two moments. The VLog stays on the device (see
 * com.apm.insight.log.VLog): there is no log server, so a request is only logged.
 */
public class VlogUploader {

    public static void upload(long start, long end, VlogUploadListener listener, String aid) {
        Logger.log("[vlog] upload " + start + "-" + end + " for aid " + aid + " not sent: logs stay on the device");
    }
}
