/*
 * Screen-facing callback that receives the resolved directory path node list.
 */
package dirpath;

import app.core.StatusView;

import com.alranix.drivepro.model.PreviousNode;

import java.util.List;

public interface DirPathListView extends StatusView {
    void showDirPath(List<PreviousNode> previewNodeList);
}
