/*
 * Operations for the trial entry: icon state, the new-user countdown, checking a stored reward and
 * teardown.
 */
package reward;

public interface RewardTrialView {
    void refresh(); // 刷新
    void setIconState(boolean isNewUser); // 设置图标状态
    void setNewUserTrialTime(long remainingSeconds); // 设置新用户倒计时
    void hideTrialEntry(); // 隐藏入口
    boolean hasValidReward(); // 判断是否有有效奖励
    void onDestroy();
}
