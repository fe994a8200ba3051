/*
 * Bridges the presenter to a DirPathListView held through WeakRefHolder. Load requests pass to
 * DirPathPresenterImpl, and results come back here and are forwarded unless the holder is
 * released. Loading callbacks are deliberately no-ops.
 */
package dirpath;

import app.core.WeakRefHolder;

import com.alranix.drivepro.model.PreviousNode;

import java.util.List;

public class DirPathScreen extends WeakRefHolder implements DirPathView, DirPathLoader {
    DirPathPresenter presenter = new DirPathPresenterImpl(this);

    public DirPathScreen(DirPathListView view) {
        super(view);
    }

    @Override
    public void showLoading(String desc) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showDirPath(List<PreviousNode> previewNodeList) {
        if (isReleased()) {
            return;
        }
        ((DirPathListView)ref.get()).showDirPath(previewNodeList);
    }

    @Override
    public void loadDirPath(long teamId, long nodeId) {
        presenter.loadDirPath(teamId, nodeId);
    }
}
