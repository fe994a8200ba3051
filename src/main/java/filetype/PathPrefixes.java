package filetype;

import com.prirevio.filepicker.util.StorageUtil;

import java.io.File;

/**
 * The folders whose non-media files the picker's "files" category lists: downloads, documents and
 * the files received through WeChat and QQ.
 */
public abstract class PathPrefixes {

    private static final String ROOT = StorageUtil.getExternalStorageRoot();

    public static final String DOWNLOAD = ROOT + File.separator + "Download";
    public static final String DOCUMENTS = ROOT + File.separator + "Documents";
    public static final String WECHAT_DOWNLOAD = ROOT + File.separator + "Tencent" + File.separator + "MicroMsg" + File.separator + "Download";
    public static final String QQ_RECEIVED = ROOT + File.separator + "Tencent" + File.separator + "QQfile_recv";
}
