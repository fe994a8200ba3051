/*
 * Keeps the list of local add, delete and rename records in memory, read from the JSON file the
 * first time any method needs it. The many public names lead into add, insertAll, delete and
 * query. These are all synchronized on the single instance, so load, keep and write run under that
 * lock. keep merges each new record with older ones of the same team, node and parent before the
 * whole list is written out.
 */
package app.cache;

import com.alranix.drivepro.MyAppAgent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import app.util.AppLogger;
import cloud.CloudFile;

/**
 * 本地文件操作记录（新增100、删除101、重命名102）
 * 服务端列表尚未反映本地操作时，列表页用这些记录补齐；记录保存在应用目录下的 file_cache.json。
 * 增加记录时立即写入，删除记录在 flush() 时写入。
 */
public class FileCache {

    private static FileCache instance;

    private final Gson gson = new Gson();
    private List<CloudFile> records;

    public static synchronized FileCache getInstance() {
        if (instance == null) {
            instance = new FileCache();
        }
        return instance;
    }

    /**
     * Writes the whole list after one merge; insertAll merges a batch and writes once.
     */
    public synchronized void add(CloudFile file) {
        keep(file);
        write();
    }

    public void insert(CloudFile file) {
        add(file);
    }

    public void save(CloudFile file) {
        add(file);
    }

    public synchronized void insertAll(List<CloudFile> files) {
        for (CloudFile file : files) {
            keep(file);
        }
        write();
    }

    public void saveAll(List<CloudFile> files) {
        insertAll(files);
    }

    public void updateDocs(List<CloudFile> files) {
        insertAll(files);
    }

    public void update(CloudFile file) {
        add(file);
    }

    /**
     * 记录的是列表相对服务端要补的变化，同一目录下的同一节点：同一操作只保留最新一条（如多次重命名）；
     * 删除取消此前的新增和重命名；删除后的新增（还原、移回）与删除相抵，两条都不留，列表显示服务端的名字；
     * 重命名把服务端给的名字带进此前的新增记录（新增记录在列表顶部先显示）。
     */
    private void keep(CloudFile file) {
        // Set when a new add cancels an earlier delete, so neither record stays.
        boolean undone = false;
        ListIterator<CloudFile> it = load().listIterator();
        while (it.hasNext()) {
            CloudFile old = it.next();
            // Records of another team, node or parent are never touched.
            if (old.getQuqiId() != file.getQuqiId() || old.getNodeId() != file.getNodeId() || old.getParentId() != file.getParentId()) {
                continue;
            }
            // Example: [100 "a"] plus rename 102 "b" gives [100 "b", 102 "b"]; a delete 101 then
            // drops both and leaves [101]; a later add 100 drops the 101, adds nothing and leaves
            // an empty list.
            if (old.getAction() == file.getAction() || file.getAction() == 101) {
                it.remove();
            } else if (file.getAction() == 100 && old.getAction() == 101) {
                it.remove();
                undone = true;
            } else if (file.getAction() == 102 && old.getAction() == 100) {
                // The replacement keeps the add's other fields and takes only the name and update
                // time from the rename.
                it.set(new CloudFile(100, old.getQuqiId(), old.getNodeId(), old.getParentId(), old.getFileType(), file.getName(), old.getExt(),
                        old.getSize(), file.getUpdateTime(), old.getLastEditorName(), old.getChildNum(), old.getRecordTime()));
            }
        }
        if (!undone) {
            // records is non-null here because load() ran above.
            records.add(file);
        }
    }

    /**
     * Removes the first record equal to file per CloudFile.equals; the file on disk changes only
     * at the next flush or add.
     */
    public synchronized void delete(CloudFile file) {
        load().remove(file);
    }

    public void remove(CloudFile file) {
        delete(file);
    }

    public synchronized void flush() {
        write();
    }

    /**
     * 某团队某目录下的记录，按记录先后；返回的列表可由调用方修改
     */
    public synchronized List<CloudFile> query(long quqiId, long parentId) {
        // A new list, so callers can change it without touching the stored records, though the
        // CloudFile objects are shared.
        List<CloudFile> result = new ArrayList<>();
        for (CloudFile file : load()) {
            if (file.getQuqiId() == quqiId && file.getParentId() == parentId) {
                result.add(file);
            }
        }
        return result;
    }

    public List<CloudFile> getRecords(long quqiId, long parentId) {
        return query(quqiId, parentId);
    }

    public List<CloudFile> queryByParent(long quqiId, long parentId) {
        return query(quqiId, parentId);
    }

    public List<CloudFile> queryFiles(long quqiId, long parentId) {
        return query(quqiId, parentId);
    }

    private File cacheFile() {
        return new File(MyAppAgent.getInstance().asApplication().getFilesDir(), "file_cache.json");
    }

    private List<CloudFile> load() {
        if (records != null) {
            return records;
        }
        // Set before reading, so a missing or unparsable file leaves an empty list and is not read
        // again.
        records = new ArrayList<>();
        File file = cacheFile();
        if (file.isFile()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                List<CloudFile> stored = gson.fromJson(reader, new TypeToken<List<CloudFile>>() {}.getType());
                if (stored != null) {
                    records.addAll(stored);
                }
            } catch (Exception e) {
                AppLogger.logError(e);
            }
        }
        return records;
    }

    private void write() {
        // FileOutputStream truncates the file and the whole list is rewritten; a failure is logged
        // and the in-memory list is kept.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(cacheFile()), StandardCharsets.UTF_8)) {
            gson.toJson(load(), writer);
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }
}
