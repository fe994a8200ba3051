package app.upload;

import java.util.List;

/**
 * Declares the same operations as UploadListSink, but neither interface extends the other.
 */
public interface UploadListView {
    void setData(List  mDatas);
    void notifyItemRangeChanged(int i,int s);
    void notifyItemInserted(int index);
    void notifyItemRemoved(int removeFirstPosition);
    void showProgress();
    void hideProgress();
    void showEmpty();
    void refresh();
    void scrollToPosition(int i);
    boolean isSelectionMode();
    void onItemClick(int layoutPosition);
    void onItemChecked(int position);
    void onItemSelected(int position);
    void clearSelection();
}
