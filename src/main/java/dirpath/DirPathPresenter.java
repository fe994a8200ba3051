/*
 * Contract for requesting a node's directory path within a team.
 */
package dirpath;

public interface DirPathPresenter {
    void loadDirPath(long teamId, long nodeId);
}
