package app.upload;

import java.util.List;

/**
 * Contract for the upload list. Positions are list indexes; notifyItemRangeChanged covers count
 * items from start, so (2, 3) refreshes items 2 to 4.
 */
public interface UploadListSink {
    /**
     * 填充数据
     */
    void setData(List datas);

    /**
     * 删除指定 index 处的项
     */
    void notifyItemRemoved(int index);

    /**
     * 插入指定 index 处的项
     */
    void notifyItemInserted(int index);

    /**
     * 范围刷新
     */
    void notifyItemRangeChanged(int start, int count);

    /**
     * 显示进度条
     */
    void showProgress();

    /**
     * 隐藏进度条
     */
    void hideProgress();

    /**
     * 空列表占位显示
     */
    void showEmpty();

    /**
     * 点击一项
     */
    void onItemClick(int position);

    /**
     * 勾选一项
     */
    void onItemChecked(int position);

    /**
     * 选中一项
     */
    void onItemSelected(int position);

    /**
     * 清空所有勾选状态
     */
    void clearSelection();

    /**
     * 是否处于多选编辑模式
     */
    boolean isSelectionMode();

    /**
     * 滚动到某个位置
     */
    void scrollToPosition(int position);

    /**
     * 整列表刷新
     */
    void refresh();
}
