/*
 * Sits between a FileSpaceCallback view and DocModel. The six file actions pass unchanged to the
 * model, and the model's listener callbacks come back here to be forwarded to the view. The model
 * is built with this presenter as its listener, so all of the model's output passes through the
 * release check. Each forwarding method drops the callback while isReleased() is true.
 */
package app.doc;

import com.alranix.drivepro.model.DocDetail;

import app.core.WeakRefHolder;

public class DocPresenter extends WeakRefHolder implements FileActionView, FileSpaceListener {

    /**
     * Typed as the interface, but it is always the DocModel built in the constructor.
     */
    private FileOperations model;

    public DocPresenter(FileSpaceCallback view) {
        super(view);
        model = new DocModel(this);
    }

    @Override
    public void collect(long quqiId, long nodeId, String localPath, String refreshToken) {
        model.collect(quqiId, nodeId, localPath, refreshToken);
    }

    @Override
    public void uncollect(long quqiId, long nodeId) {
        model.uncollect(quqiId, nodeId);
    }

    @Override
    public void move(DocDetail doc, long targetQuqiId, long targetParentId) {
        model.move(doc, targetQuqiId, targetParentId);
    }

    @Override
    public void delete(DocDetail doc, String refreshToken) {
        model.delete(doc, refreshToken);
    }

    @Override
    public void deletePermanently(DocDetail doc, String refreshToken) {
        model.deletePermanently(doc, refreshToken);
    }

    @Override
    public void rename(DocDetail doc, String title, String refreshToken) {
        model.rename(doc, title, refreshToken);
    }

    @Override
    public void showToast(String msg) {
        // The cast below relies on the held object being the FileSpaceCallback given to the
        // constructor.
        if (isReleased()) {
            return;
        }
        ((FileSpaceCallback) ref.get()).showToast(msg);
    }

    @Override
    public void showLoading(String msg) {
        if (isReleased()) {
            return;
        }
        ((FileSpaceCallback) ref.get()).showLoading(msg);
    }

    @Override
    public void dismissLoading() {
        if (isReleased()) {
            return;
        }
        ((FileSpaceCallback) ref.get()).dismissLoading();
    }

    @Override
    public void onNameChanged(long quqiId, String name) {
        if (isReleased()) {
            return;
        }
        ((FileSpaceCallback) ref.get()).onNameChanged(quqiId, name);
    }

    @Override
    public void onSpaceChanged(long quqiId, long nodeId, String content) {
        if (isReleased()) {
            return;
        }
        ((FileSpaceCallback) ref.get()).onSpaceChanged(quqiId, nodeId, content);
    }

    @Override
    public void onNodeSelected(long quqiId, long nodeId) {
        if (isReleased()) {
            return;
        }
        ((FileSpaceCallback) ref.get()).onNodeSelected(quqiId, nodeId);
    }

    @Override
    public void onResult(boolean b) {
        if (isReleased()) {
            return;
        }
        ((FileSpaceCallback) ref.get()).onResult(b);
    }
}
