/*
 * Changes a CompoundButton's checked state while no listener is attached, so the change fires no
 * callback. The other two helpers only work out the target state and then call setCheckedSilently.
 */
package app.env;

import android.widget.CompoundButton;

/**
 * 开关按钮工具类
 *
 * 以代码方式改变开关状态时不触发监听器（如回显服务端状态、请求失败后回滚），
 * 完成后重新挂上监听器。
 */
public abstract class SwitchButtons {

    /**
     * 静默设置开关状态
     *
     * @param button   开关
     * @param checked  目标状态
     * @param listener 设置完成后重新挂上的监听器
     */
    public static void setCheckedSilently(CompoundButton button, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        if (button == null) {
            return;
        }
        // setChecked notifies whatever listener is attached, so it is removed first. Afterwards
        // the argument replaces the button's previous listener, and passing null leaves it with
        // none.
        button.setOnCheckedChangeListener(null);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(listener);
    }

    /**
     * 以整数标记静默设置开关状态：1 为打开，其它为关闭
     */
    public static void setCheckedByInt(CompoundButton button, int value, CompoundButton.OnCheckedChangeListener listener) {
        setCheckedSilently(button, value == 1, listener);
    }

    /**
     * 静默切换开关状态
     */
    public static void toggleSilently(CompoundButton button, CompoundButton.OnCheckedChangeListener listener) {
        if (button == null) {
            return;
        }
        setCheckedSilently(button, !button.isChecked(), listener);
    }
}
