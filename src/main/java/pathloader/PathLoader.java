package pathloader;

import android.app.Activity;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.PreviousNode;
import com.alranix.drivepro.model.PrivateSpaceToken;
import com.alranix.drivepro.widget.esEntryUtils.EncryptedSpaceEntry;

import java.util.List;

import app.prefs.AppPrefs;
import app.session.AccountManager;
import listener.PasswordSetListener;

/**
 * Finds out whether a folder lies in the team's private or encrypted space before it is opened,
 * and with which token it must be requested. It loads the folder's path (getDirPath) and compares
 * the nodes on it with the space root nodes; a folder in the encrypted space without a stored
 * token goes through EncryptedSpaceEntry (password or charge) first. A failed path request reports
 * the folder as not in a space, with the mode and token given to the builder.
 */
public class PathLoader {

    private final Activity activity;
    private final long quqiId;
    private final long nodeId;
    private final int fileMode;
    private final String requestToken;
    private final PathLoadCallback callback;

    private PathLoader(PathLoaderBuilder builder) {
        this.activity = builder.activity;
        this.quqiId = builder.quqiId;
        this.nodeId = builder.nodeId;
        this.fileMode = builder.fileMode;
        this.requestToken = builder.requestToken;
        this.callback = builder.callback;
    }

    private void load() {
        RequestController.INSTANCE.getDirPath(quqiId, nodeId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                onPathLoaded((List<PreviousNode>) response.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                deliver(false, fileMode, requestToken);
            }

            @Override
            public void onException(Throwable e, String msg) {
                deliver(false, fileMode, requestToken);
            }
        });
    }

    private void onPathLoaded(List<PreviousNode> nodes) {
        int spaceMode = spaceModeOf(nodes);
        if (spaceMode == 0) {
            deliver(false, fileMode, requestToken);
            return;
        }
        PrivateSpaceToken token = AccountManager.getInstance().getSpaceToken(quqiId);
        if (token != null) {
            deliver(true, spaceMode, token.getToken());
        } else if (spaceMode == 3) {
            // The entry flow stores the token in AccountManager before calling back; a cancelled
            // entry reports nothing.
            EncryptedSpaceEntry.create(activity, quqiId).setCallback(new PasswordSetListener() {
                @Override
                public void onPasswordSet(PrivateSpaceToken t) {
                    deliver(true, 3, t == null ? requestToken : t.getToken());
                }

                @Override
                public void onCancel() {
                }
            }).load();
        } else {
            deliver(true, spaceMode, requestToken);
        }
    }

    /**
     * 3 when the folder or one of its parents is the encrypted space root, 2 for the private space
     * root, else 0.
     */
    private int spaceModeOf(List<PreviousNode> nodes) {
        long encryptedRoot = AppPrefs.getInstance().getEncryptedSpaceRootNodeId();
        long privateRoot = AppPrefs.getInstance().getPrivateSpaceRootNodeId();
        if (encryptedRoot > 0 && nodeId == encryptedRoot) return 3;
        if (privateRoot > 0 && nodeId == privateRoot) return 2;
        if (nodes == null) return 0;
        for (PreviousNode node : nodes) {
            if (node == null) continue;
            if (encryptedRoot > 0 && node.node_id == encryptedRoot) return 3;
            if (privateRoot > 0 && node.node_id == privateRoot) return 2;
        }
        return 0;
    }

    private void deliver(boolean inSpace, int mode, String token) {
        if (callback == null || activity == null || activity.isFinishing()) {
            return;
        }
        callback.onResult(inSpace, mode, token);
    }

    public static class PathLoaderBuilder {
        private final Activity activity;
        private final long quqiId;
        private final long nodeId;
        private int type;
        private boolean cancelable = true;
        private int fileMode = 1;
        private String requestToken;
        private PathLoadCallback callback;

        public PathLoaderBuilder(Activity activity, long quqiId, long nodeId) {
            this.activity = activity;
            this.quqiId = quqiId;
            this.nodeId = nodeId;
        }

        /** Which page asks (4: the transfer list and folder pickers); the lookup is the same for all. */
        public PathLoaderBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public PathLoaderBuilder setSource(int type) {
            return setType(type);
        }

        /** Kept from the caller; the entry flow's own dialogs decide whether they can be cancelled. */
        public PathLoaderBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PathLoaderBuilder setFileMode(int fileMode) {
            this.fileMode = fileMode;
            return this;
        }

        public PathLoaderBuilder setRequestToken(String requestToken) {
            this.requestToken = requestToken;
            return this;
        }

        public PathLoaderBuilder setCallback(PathLoadCallback callback) {
            this.callback = callback;
            return this;
        }

        public PathLoaderBuilder setListener(PathLoadCallback callback) {
            return setCallback(callback);
        }

        /** Starts loading; the result reaches the callback. */
        public PathLoader start() {
            PathLoader loader = new PathLoader(this);
            loader.load();
            return loader;
        }

        public PathLoader build() {
            return start();
        }
    }
}
