/*
 * Callbacks the reward-trial controller makes around ad display, reward grants and trial expiry.
 */
package reward;

public interface RewardTrialListener {
    void onRewardGranted();      // 获得试用奖励
    void onVideoClosed();        // 广告视频被关闭或获得奖励
    void onAdShowing();          // 广告展示中
    void onTrialEnded(boolean isNewUser); // 试用时间到期
}
