/*
 * Sits between a profile screen and its network requests. Commands such as getUserInfo are
 * forwarded to a ProfileRequester, which reports results back through the show methods, and those
 * pass them on to the screen. The screen is held only through a WeakReference, so the presenter
 * does not keep it alive. Each show method drops the result once the screen has been collected.
 */
package app.mepage;

import com.alranix.drivepro.model.UserInfoData;

import java.lang.ref.WeakReference;
import java.util.List;

public class ProfilePresenter implements ProfileView, ProfilePresenterContract {

    WeakReference viewRef;
    ProfileRequests requester;

    public ProfilePresenter(ProfileViewListener view) {
        viewRef = new WeakReference(view);
        // The requester is handed this presenter rather than the screen, so every result comes
        // back through the weak-reference checks below.
        requester = new ProfileRequester(this);
    }

    @Override
    public void showHasCoupons(boolean hasCoupons) {
        ProfileViewListener view = (ProfileViewListener) viewRef.get();
        if (view != null) view.showHasCoupons(hasCoupons);
    }

    @Override
    public void showFriendApplyCount(int count) {
        ProfileViewListener view = (ProfileViewListener) viewRef.get();
        if (view != null) view.showFriendApplyCount(count);
    }

    @Override
    public void showToast(String text) {
        ProfileViewListener view = (ProfileViewListener) viewRef.get();
        if (view != null) view.showToast(text);
    }

    @Override
    public void loadFriendApplyCount() {
        requester.loadFriendApplyCount();
    }

    @Override
    public void updateCoupons() {
        requester.updateCoupons();
    }

    @Override
    public void checkHasCoupons() {
        requester.checkHasCoupons();
    }

    @Override
    public void showVipGoods(List list) {
        ProfileViewListener view = (ProfileViewListener) viewRef.get();
        if (view != null) view.showVipGoods(list);
    }

    @Override
    public void getUserInfo() {
        requester.getUserInfo();
    }

    @Override
    public void loadVipGoods() {
        requester.loadVipGoods();
    }

    @Override
    public void showUserInfo(UserInfoData data) {
        ProfileViewListener view = (ProfileViewListener) viewRef.get();
        if (view != null) view.showUserInfo(data);
    }

}
