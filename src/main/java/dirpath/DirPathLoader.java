/*
 * Presenter-typed entry point that asks for a team node's path.
 */
package dirpath;

import app.core.Presenter;

public interface DirPathLoader extends Presenter {
    void loadDirPath(long teamId, long nodeId);
}
