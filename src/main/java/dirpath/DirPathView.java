/*
 * Presenter-side callback that combines loading indicators with delivery of the path list.
 */
package dirpath;

import app.core.LoadingView2;

import com.alranix.drivepro.model.PreviousNode;

import java.util.List;

public interface DirPathView extends LoadingView2 {
    void showDirPath(List<PreviousNode> previewNodeList);
}
