/*
 * Runs the share network requests and reports each outcome back through a ShareView, which is the
 * SharePresenter that creates it. Each operation first shows a loading indicator and then issues
 * one RequestController call. That call's callback hides the indicator and shows a toast on
 * exception or failure. The two invalidations use the showLoading(null) and dismissLoading pair.
 * Detail loading uses the parameterless showLoading and hideLoading pair, which the presenter maps
 * to the screen's overlay.
 */
package app.share3;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.FileShare;

public class ShareOpsImpl  implements ShareOps {
    private ShareView view;
    /**
     * Holds the last share detail received by fetchShareDetail.
     */
    private FileShare shareDetail;

    /**
     * Package-private; SharePresenter builds it and passes itself as the view.
     */
    ShareOpsImpl(ShareView view){
        this.view = view;
    }

    @Override
    public void invalidateSquare(String shareKey) {
        view.showLoading(null);
        RequestController.INSTANCE.setMySquareInvalid(shareKey, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String msg) {
                view.dismissLoading();
                // A null message from the HTTP layer falls back to a fixed network-error text, so
                // a toast still appears.
                view.showToast(msg == null?"网络异常，请稍后重试":msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.dismissLoading();
                // The server message is passed through unchanged, including when it is null.
                view.showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                // Success is reported only through onShareInvalidated.
                view.onShareInvalidated();
            }
        });
    }

    /**
     * The two flags are passed untouched to showShareDetail, so the caller decides them;
     * loadShareDetail passes false for both.
     */
    public void fetchShareDetail(long userId, String shareKey, boolean hasShortcut,boolean canCollection) {
        view.showLoading();
        RequestController.INSTANCE.getFileShareDetail(userId, shareKey, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String msg) {
                view.hideLoading();
                view.showToast(msg == null?"获取失败":msg);
            }

            @Override
            public void onFailure(int code, String msg) {
               view.hideLoading();
               view.showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                view.hideLoading();
                // The payload is cast to FileShare; a null payload reaches the view as null, and
                // any other type throws ClassCastException.
                shareDetail = (FileShare) response.data;
                view.showShareDetail(shareDetail, hasShortcut, canCollection);
            }
        });
    }

    @Override
    public void invalidateShare(long userId, String shareKey) {
        view.showLoading(null);
        RequestController.INSTANCE.setShareInvalid(userId, shareKey, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String msg) {
                view.dismissLoading();
                view.showToast(msg == null?"网络异常，请稍后重试":msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.dismissLoading();
                view.showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                view.onShareInvalidated();
            }
        });
    }

    @Override
    public void loadShareDetail(long userId, String shareKey) {
        // Default entry point: the detail is shown with no shortcut and no collection option.
        fetchShareDetail(userId,shareKey,false,false);
    }
}
