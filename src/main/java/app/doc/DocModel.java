/*
 * Carries out document actions for a FileSpaceListener. Delete, permanent delete, rename and the
 * favorite calls go to the server through RequestController, and each callback reports back
 * through the listener's loading, toast and result methods. A successful delete or rename also
 * updates local state: a CloudFile snapshot is posted on the default EventBus and saved to
 * FileCache, so other subscribers and the cache see the change. Move makes no network call; it
 * only posts a removal for the source location and an addition for the target, then caches both.
 */
package app.doc;

import android.text.TextUtils;

import app.event.EventMessage;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.DocDetail;
import com.alranix.drivepro.model.UpdateNameRes;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

import cloud.CloudFile;
import app.cache.FileCache;
import doc.DocInfoBuilder;

public class DocModel implements FileOperations {

    /**
     * Receives every progress, error and result callback; it is set once in the constructor and
     * never replaced.
     */
    private FileSpaceListener view;

    public DocModel(FileSpaceListener view) {
        this.view = view;
    }

    /**
     * Builds a CloudFile copy of doc with builder type 101 and state 0, posts it alone in an array
     * as event 204, then saves it to FileCache. Both delete paths call this only after the server
     * accepts the request.
     */
    private void recordDocRemoved(DocDetail doc) {
        CloudFile cf = DocInfoBuilder.create(101)
                .quqiId(doc.quqiId)
                .nodeId(doc.nodeId)
                .parentId(doc.parentId)
                .fileType(doc.fileType)
                .title(doc.title)
                .suffix(doc.suffix)
                .updateTime(doc.updateTime)
                .size(doc.size)
                .lastEditorName(doc.lastEditorName)
                .state(0)
                .build();

        EventBus.getDefault().post(new EventMessage(204, new CloudFile[]{cf}));
        FileCache.getInstance().save(cf);
    }

    @Override
    public void move(DocDetail doc, long targetQuqiId, long targetParentId) {
        // Returns without posting anything when doc is null, or when the target space equals
        // doc.quqiId and the target parent is doc's own nodeId.
        if (doc == null || (doc.quqiId == targetQuqiId && doc.nodeId == targetParentId)) {
            return;
        }

        // Describes the node at its new place: the target quqiId and parent, with every other
        // field copied from doc, under builder type 100.
        CloudFile targetDoc = DocInfoBuilder.create(100)
                .quqiId(targetQuqiId)
                .nodeId(doc.nodeId)
                .parentId(targetParentId)
                .fileType(doc.fileType)
                .title(doc.title)
                .suffix(doc.suffix)
                .updateTime(doc.updateTime)
                .size(doc.size)
                .lastEditorName(doc.lastEditorName)
                .state(0)
                .build();

        // Describes the node at its old place with doc's own quqiId and parentId, built exactly as
        // recordDocRemoved builds it.
        CloudFile sourceDoc = DocInfoBuilder.create(101)
                .quqiId(doc.quqiId)
                .nodeId(doc.nodeId)
                .parentId(doc.parentId)
                .fileType(doc.fileType)
                .title(doc.title)
                .suffix(doc.suffix)
                .updateTime(doc.updateTime)
                .size(doc.size)
                .lastEditorName(doc.lastEditorName)
                .state(0)
                .build();

        // The removal event goes out before the addition event, and both entries are cached in one
        // saveAll call with the source entry first.
        EventBus.getDefault().post(new EventMessage(204, new CloudFile[]{sourceDoc}));
        EventBus.getDefault().post(new EventMessage(200, new CloudFile[]{targetDoc}));
        FileCache.getInstance().saveAll(Arrays.asList(sourceDoc, targetDoc));
    }

    @Override
    public void delete(final DocDetail doc, String refreshToken) {
        if (doc == null) return;

        // Every callback path below dismisses this indicator, so each outcome closes it.
        view.showLoading("删除中...");
        // The batch endpoint takes ids as a string, so a single node becomes its decimal id; for
        // example, nodeId 42 becomes "42".
        String ids = "" + doc.nodeId;

        RequestController.INSTANCE.batchDelete(doc.quqiId, ids, refreshToken, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                // The event is posted and the cache saved before the view is told which node was
                // affected.
                recordDocRemoved(doc);
                view.dismissLoading();
                view.onNodeSelected(doc.quqiId, doc.nodeId);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.dismissLoading();
                view.showToast(msg);
            }

            @Override
            public void onException(Throwable t, String response) {
                view.dismissLoading();
                // The fixed failure text is used only when response is null; an empty string is
                // shown as it is.
                view.showToast(response == null ? "删除失败" : response);
            }
        });
    }

    /**
     * Follows the same flow as delete but calls privateBatchDelete; success records the removal
     * and notifies the view in the same way.
     */
    @Override
    public void deletePermanently(final DocDetail doc, String refreshToken) {
        if (doc == null) return;

        view.showLoading("删除中...");
        String ids = "" + doc.nodeId;

        RequestController.INSTANCE.privateBatchDelete(doc.quqiId, ids, refreshToken, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                recordDocRemoved(doc);
                view.dismissLoading();
                view.onNodeSelected(doc.quqiId, doc.nodeId);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.dismissLoading();
                view.showToast(msg);
            }

            @Override
            public void onException(Throwable t, String response) {
                view.dismissLoading();
                view.showToast(response == null ? "删除失败" : response);
            }
        });
    }

    @Override
    public void rename(final DocDetail doc, String name, String refreshToken) {
        if (doc == null) return;
        // Tells the rename call whether the node is a directory by comparing fileType with "dir";
        // a null fileType counts as not a directory.
        RequestController.INSTANCE.fileRename("dir".equals(doc.fileType), name, doc.quqiId, doc.nodeId, refreshToken, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                // The cast expects an UpdateNameRes payload; a null payload ends the callback with
                // no cache update, event or view call.
                UpdateNameRes res = (UpdateNameRes) response.data;
                if (res != null) {
                    // Node identity, title and update time come from the server reply, while
                    // parent, type, suffix, size and last editor are kept from the old doc; the
                    // builder type is 102.
                    CloudFile newDoc = DocInfoBuilder.create(102)
                            .quqiId(res.quqiId)
                            .nodeId(res.nodeId)
                            .parentId(doc.parentId)
                            .fileType(doc.fileType)
                            .title(res.name)
                            .suffix(doc.suffix)
                            .updateTime(res.updateTime)
                            .size(doc.size)
                            .lastEditorName(doc.lastEditorName)
                            .state(0)
                            .build();

                    // The entry is cached before event 206 is posted, and it is posted as a single
                    // CloudFile rather than the array the removal events use.
                    FileCache.getInstance().save(newDoc);
                    EventBus.getDefault().post(new EventMessage(206, newDoc));

                    view.onSpaceChanged(res.quqiId, res.nodeId, res.name);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure code 11001 goes to onNameChanged with the server message instead of a
                // toast; every other code shows the message as a toast.
                if (code == 11001) {
                    view.onNameChanged(doc.quqiId, msg);
                } else {
                    view.showToast(msg);
                }
            }

            @Override
            public void onException(Throwable t, String e) {
                // Rename shows no loading indicator, so its failure paths only toast.
                view.showToast(e == null ? "重命名失败" : e);
            }
        });
    }

    /**
     * Success reports onResult(true) and both failure paths report onResult(false); a null or
     * empty message falls back to a fixed failure text.
     */
    @Override
    public void collect(long quqiId, long nodeId, String filePath, String refreshToken) {
        RequestController.INSTANCE.addCollect(quqiId, nodeId, filePath, refreshToken, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                view.showToast("收藏成功");
                view.onResult(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showToast(TextUtils.isEmpty(msg) ? "收藏失败" : msg);
                view.onResult(false);
            }

            @Override
            public void onException(Throwable t, String response) {
                view.showToast(TextUtils.isEmpty(response) ? "收藏失败" : response);
                view.onResult(false);
            }
        });
    }

    /**
     * Reports the favorite state left after the call: false when removal succeeds and true when it
     * fails, the reverse of collect's values.
     */
    @Override
    public void uncollect(long quqiId, long nodeId) {
        RequestController.INSTANCE.cancelCollect(quqiId, nodeId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                view.showToast("取消收藏成功");
                view.onResult(false);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showToast(TextUtils.isEmpty(msg) ? "取消收藏失败" : msg);
                view.onResult(true);
            }

            @Override
            public void onException(Throwable t, String response) {
                view.showToast(TextUtils.isEmpty(response) ? "取消收藏失败" : response);
                view.onResult(true);
            }
        });
    }
}
