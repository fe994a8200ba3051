/*
 * Declares the same six file operations as FileActionView (collect, uncollect, move, delete,
 * permanent delete, rename), but as a standalone interface that does not extend Presenter.
 */
package app.doc;

import com.alranix.drivepro.model.DocDetail;

public interface FileOperations {

    /**
     * 收藏
     */
    public void collect(long quqiId, long nodeId, String title, String fileType);

    /**
     * 取消收藏
     */
    public void uncollect(long quqiId, long nodeId);

    /**
     * 移动文件
     */
    public void move(DocDetail detail, long targetQuqiId, long targetNodeId);

    public void delete(DocDetail detail, String parentPath);

    public void deletePermanently(DocDetail detail, String parentPath);

    public void rename(DocDetail doc, String newName, String parentPath);

}
