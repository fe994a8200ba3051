/*
 * Commands a home screen can issue; HomePresenter implements each by delegating to a HomeModel.
 */
package teamhome;

public interface HomeActions {
    void loadBulletin(int bulletinType);
    void loadTransferConfig();
    void loadTeamInfo(long quqiId);
    void uploadDeviceMsg(String pushToken, String pushAppId, String pushExpand);
    void loadHomeData();
    void loadOnOff();
    void receiveVip();
    void receiveCoupons();
    void loadUserInfo();
    void bindPush();
}
