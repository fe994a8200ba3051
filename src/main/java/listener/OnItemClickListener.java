/*
 * A single callback method; implementers must treat -1 as cancelled.
 */
package listener;

/**
 * 列表项点击回调：回传被点击项的位置（-1 表示取消）
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
