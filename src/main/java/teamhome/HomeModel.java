/*
 * Data-layer operations mirroring HomeActions one for one; HomeModelImpl issues the requests and
 * reports back through HomeView.
 */
package teamhome;

public interface HomeModel {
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
