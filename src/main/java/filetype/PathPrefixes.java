package filetype;

import com.prirevio.filepicker.util.StorageUtil;

import java.io.File;

/**
 * The folders whose non-media files the picker's "files" category lists: downloads, documents and
 * the files received through WeChat and QQ.
 */
public abstract class PathPrefixes {

    private static final String ROOT = StorageUtil.getExternalStorageRoot();

    public static final String first = ROOT + File.separator + "Download";
    public static final String second = ROOT + File.separator + "Documents";
    public static final String third = ROOT + File.separator + "Tencent" + File.separator + "MicroMsg" + File.separator + "Download";
    public static final String fourth = ROOT + File.separator + "Tencent" + File.separator + "QQfile_recv";
}
