/*
 * Requests the presenter hands to ProfileRequester, one for each contract command.
 */
package app.mepage;

public interface ProfileRequests {
    void loadFriendApplyCount();

    void updateCoupons();

    void checkHasCoupons();

    void getUserInfo();

    void loadVipGoods();
}
