/*
 * Gathers the distinct file ids from FileLocator events that match one team and node, keeping the
 * order they first arrived in.
 */
package app.doc.open;

import app.event.FileLocator;

import java.util.ArrayList;
import java.util.List;

public class FileIdCollector {
    private long teamId;
    private long nodeId;
    private List fileIds;

    private FileIdCollector(long teamId, long nodeId) {
        this.teamId = teamId;
        this.nodeId = nodeId;
    }

    public static FileIdCollector create(long teamId, long nodeId) {
        return new FileIdCollector(teamId, nodeId);
    }

    /**
     * Null locators and locators for another team or node are ignored.
     */
    public void collect(FileLocator fileLocator) {
        if (fileLocator == null || fileLocator.teamId != this.teamId || fileLocator.nodeId != this.nodeId) {
            return;
        }

        // The list is created on the first matching locator, so getFileIds returns null until
        // then.
        if (fileIds == null) {
            fileIds = new ArrayList<>();
        }

        // Boxed ids are compared with equals, so a repeat of the same id is dropped.
        if (fileIds.contains(fileLocator.fileId)) {
            return;
        }

        fileIds.add(fileLocator.fileId);
    }

    public List getFileIds() {
        return fileIds;
    }
}
