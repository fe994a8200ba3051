/*
 * Bridges the wallet screen and WalletOpsImpl. Page actions go to ops, and results come back
 * through WalletView and are forwarded to the page. The page is held only through a WeakReference;
 * each forward reads it once and drops the call if it has been cleared. The parameterless
 * showLoading and hideLoading map to the page's overlay methods.
 */
package app.wallet;

import com.alranix.drivepro.model.WalletInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class WalletPresenter implements  WalletView,OrderWalletOpsView {

    private OrderWalletOps ops;
    /**
     * A raw WeakReference, cast to WalletPageView on each read; it holds only the page given to
     * the constructor.
     */
    private WeakReference viewRef;

    public WalletPresenter(WalletPageView view) {
        this.viewRef = new WeakReference(view);
        // ops is built with this presenter as its callback target, so results come back through
        // the WalletView methods below.
        ops = new WalletOpsImpl(this);
    }

    @Override
    public void showToast(String msg) {
        // The reference is read into a local once, so the null check and the call use the same
        // object; get() returns null once the page has been collected.
        WalletPageView view = (WalletPageView)viewRef.get();
        if (view != null) view.showToast(msg);
    }

    @Override
    public void loadOrders(int type, String url) {
      ops.loadOrders(type,url);
    }

    @Override
    public void hideLoading() {
        WalletPageView view = (WalletPageView)viewRef.get();
        if (view != null) view.hideLoadingOverlay();
    }

    @Override
    public void showLoading() {
        WalletPageView view = (WalletPageView)viewRef.get();
        if (view != null) view.showLoadingOverlay();
    }

    @Override
    public void showOrders(int type, List list) {
        WalletPageView view = (WalletPageView)viewRef.get();
        if (view != null) view.showOrders(type,list);
    }

    @Override
    public void loadWalletInfo() {
        ops.loadWalletInfo();
    }

    @Override
    public void showWalletInfo(WalletInfo walletInfo) {
        WalletPageView view = (WalletPageView)viewRef.get();
        if (view != null) view.showWalletInfo(walletInfo);
    }
}
