/*
 * Sits between repository and activity, acting both as the repository's callback and as the
 * activity's presenter. Load requests go straight to the repository. Each result method returns
 * early once isReleased() is true, and otherwise casts ref.get() to BiscuitListView and forwards
 * the call, so replies arriving after release reach no view.
 */
package com.alranix.drivepro.pages.biscuitAndBeanList;

import com.alranix.drivepro.model.WalletInfo;

import java.util.List;

import app.core.WeakRefHolder;

public class BiscuitListPresenterImpl extends WeakRefHolder implements BiscuitListCallback, BiscuitListPresenter {
    private BiscuitListRepository repository;
    public BiscuitListPresenterImpl(BiscuitListView view) {
        super(view);
        // The repository holds this presenter as its callback, so every reply passes through the
        // release checks.
        repository = new BiscuitListRepositoryImpl(this);
    }


    @Override
    public void showLoading() {
        if (isReleased()) {
            return;
        }
        ((BiscuitListView) ref.get()).showLoadingOverlay();
    }

    @Override
    public void hideLoading() {
        if (isReleased()) {
            return;
        }
        ((BiscuitListView) ref.get()).hideLoadingOverlay();
    }

    @Override
    public void showToast(String msg) {
        if (isReleased()) {
            return;
        }
        ((BiscuitListView) ref.get()).showToast(msg);
    }

    @Override
    public void showList(int type, List data) {
        if (isReleased()) {
            return;
        }

        ((BiscuitListView) ref.get()).showList(type, data);
    }

    @Override
    public void showWalletInfo(WalletInfo info) {
        if (isReleased()) {
            return;
        }
        ((BiscuitListView) ref.get()).showWalletInfo(info);
    }

    @Override
    public void loadWalletInfo() {
        repository.loadWalletInfo();
    }

    @Override
    public void loadBiscuitList(boolean isBiscuitOrBean, int type, String yearMonth) {
        repository.loadBiscuitList(isBiscuitOrBean, type, yearMonth);
    }
}
