package directory;

/**
 * A directory chosen or shown in the pickers and the create popup, carried by FileEvent: the space
 * id (quqiId), the folder's node id, its name, whether it is still to be confirmed, and the storage
 * figures of the space (bytes). The screens read the same values under their own names (teamId for
 * id; nodeId and locationId for folderId; title for folderName; rootDir for pending); the
 * constructors fill all of them.
 */
public class DirectoryInfo {

    public long id;
    public long teamId;
    public long folderId;
    public long nodeId;
    public long locationId;
    public String folderName;
    public String title;
    public boolean pending;
    public boolean rootDir;
    public long maxStorage;
    public long storageSize;

    public DirectoryInfo() {
    }

    public DirectoryInfo(long id) {
        this.id = id;
        this.teamId = id;
    }

    public DirectoryInfo(long id, long folderId) {
        this(id);
        this.folderId = folderId;
        this.nodeId = folderId;
        this.locationId = folderId;
    }

    public DirectoryInfo(long id, boolean pending) {
        this(id);
        this.pending = pending;
        this.rootDir = pending;
    }

    public DirectoryInfo(long id, long folderId, String folderName) {
        this(id, folderId);
        this.folderName = folderName;
        this.title = folderName;
    }

    public DirectoryInfo(long id, long folderId, String folderName, boolean pending) {
        this(id, folderId, folderName);
        this.pending = pending;
        this.rootDir = pending;
    }
}
