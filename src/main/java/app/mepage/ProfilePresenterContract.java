/*
 * Commands the screen sends to its presenter; each one starts a request.
 */
package app.mepage;

public interface ProfilePresenterContract {

    void loadFriendApplyCount();

    void updateCoupons();

    void checkHasCoupons();

    void getUserInfo();

    void loadVipGoods();

}
