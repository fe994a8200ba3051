/*
 * Resolves a node's identity before it is opened by making one or two server requests through
 * RequestController. openNode first checks that the team id belongs to the account, then asks for
 * init data: a directory is answered from that data alone, while any other node goes on to
 * fetchDocDetail for its parent, type and title. Every request path ends in exactly one listener
 * call, onNodeInfo or onFailure, unless the listener is null.
 */
package app.doc.open;

import app.callbacks.NodeInfoListener;
import app.session.AccountManager;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.ApiInitDataRes;
import com.alranix.drivepro.model.DocDetail;
import com.alranix.drivepro.model.Team;

/**
 * Static helpers that resolve a node before it is opened. Each outcome reaches the listener as
 * onNodeInfo or onFailure. A null listener drops the result.
 */
public abstract class DocLoader {
    /**
     * Reports the detail's parentId, fileType and title for the node. openNode calls it for every
     * node whose type is not "dir", and it can also be called on its own.
     */
    public static void fetchDocDetail(long ququiId, long nodeId, NodeInfoListener listener) {
        RequestController.INSTANCE.getDoc(ququiId, nodeId, null, true, new HttpCallback<DocDetail>() {
            @Override
            public void onSuccess(ESResponse<DocDetail> response, boolean isCache) {
                DocDetail data = response.data;
                // A success without data is reported as a failure with the fixed message, so
                // onNodeInfo never receives fields from a missing detail.
                if (data == null) {
                    if (listener != null) {
                        listener.onFailure("获取信息失败");
                    }
                    return;
                }

                if (listener != null) {
                    listener.onNodeInfo(ququiId, nodeId, data.parentId, data.fileType, data.title);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(msg);
                }
            }

            @Override
            public void onException(Throwable error, String msg) {
                // Unlike onFailure, a null message is replaced by the fixed failure text, so the
                // listener always gets some text here.
                if (listener != null) {
                    listener.onFailure(msg == null ? "获取信息失败" : msg);
                }
            }
        });
    }

    /**
     * The membership check runs synchronously before any request. If the account has no team with
     * this id, the listener fails at once and no network call is made.
     */
    public static void openNode(long ququiId, long nodeId, NodeInfoListener listener) {
        Team t = AccountManager.getInstance().findTeam(ququiId);
        if (t == null) {
            if (listener != null) {
                listener.onFailure("访问失败，非目标群组成员");
            }
            return;
        }

        RequestController.INSTANCE.apiInitData(ququiId, nodeId, true, new HttpCallback<ApiInitDataRes>() {
            @Override
            public void onSuccess(ESResponse<ApiInitDataRes> response, boolean isCache) {
                ApiInitDataRes data = response.data;
                if (data != null && data.nodeInfo != null) {
                    // Example: type "dir" with name "Photos" gives onNodeInfo(ququiId, nodeId, -1,
                    // "dir", "Photos"). Directories report -1 as parent because init data carries
                    // no parent id here.
                    if ("dir".equals(data.nodeInfo.type)) {
                        if (listener != null) {
                            listener.onNodeInfo(ququiId, nodeId, -1, "dir", data.nodeInfo.name);
                        }
                    } else {
                        // The same listener is handed on, so for files it is called once, from the
                        // second request's callback, not from this one.
                        fetchDocDetail(ququiId, nodeId, listener);
                    }
                    return;
                }
                // Reached when data or its nodeInfo is missing.
                if (listener != null) {
                    listener.onFailure("获取信息失败");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(msg);
                }
            }

            @Override
            public void onException(Throwable error, String msg) {
                if (listener != null) {
                    listener.onFailure(msg == null ? "获取信息失败" : msg);
                }
            }
        });
    }
}
