/*
 * The same four callbacks as FileSpaceCallback, but layered on LoadingView2 instead.
 */
package app.doc;

import app.core.LoadingView2;

public interface FileSpaceListener extends LoadingView2 {

    void onSpaceChanged(long quqiId, long nodeId, String tag);

    void onNodeSelected(long quqiId, long nodeId);

    void onResult( boolean result);

    void onNameChanged( long quqiId, String name);
}
