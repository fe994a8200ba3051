package scan;

import com.prirevio.filepicker.bean.BKFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries found by one scan of a local folder: files and folders, and how many of them are files
 * (folders cannot be selected, so fileCount is the most that can be picked).
 */
public class ScanResult {

    public int fileCount;

    private final List<BKFile> files = new ArrayList<>();

    public List<BKFile> getFiles() {
        return files;
    }
}
