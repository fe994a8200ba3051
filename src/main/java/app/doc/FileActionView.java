/*
 * Receives the file operations FileActionPresenter confirms with the user. Plain delete passes a
 * null parentPath, while deletePermanently and rename get the presenter's sourceTag.
 */
package app.doc;

import com.alranix.drivepro.model.DocDetail;

import app.core.Presenter;

public interface FileActionView extends Presenter {
    void collect(long quqiId, long nodeId, String title, String fileType);

    // 取消收藏
    void uncollect(long quqiId, long nodeId);

    // 移动文件
    void move(DocDetail detail, long targetQuqiId, long targetNodeId);

    void delete(DocDetail detail, String parentPath);

    void deletePermanently(DocDetail detail, String parentPath);

    void rename(DocDetail doc, String newName, String parentPath);
}
