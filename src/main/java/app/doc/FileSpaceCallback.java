/*
 * Callback for space change, node selection, boolean result and name-change events, layered on
 * StatusView.
 */
package app.doc;

import app.core.StatusView;

public interface FileSpaceCallback extends StatusView {
   void onSpaceChanged(long quqiId, long nodeId, String tag);

   void onNodeSelected( long quqiId, long nodeId);

   void onResult( boolean result);

   void onNameChanged( long quqiId, String name);
}
