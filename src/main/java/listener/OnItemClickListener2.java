package listener;

/**
 * 列表项点击回调：回传被点击项的位置
 */
public interface OnItemClickListener2 {

    void onItemClick(int position);
}
