package listener;

import android.view.View;

/**
 * 列表项勾选状态变化回调
 */
public interface OnItemCheckListener {

    /**
     * @param view      被切换的勾选控件
     * @param position  列表项位置
     * @param isChecked 新的勾选状态
     */
    void onItemChecked(View view, int position, boolean isChecked);
}
