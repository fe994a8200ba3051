/*
 * Confirmation callback that starts the owning popup's purchase on confirm and ignores
 * cancellation.
 */
package com.alranix.drivepro.widget;

import callback.ConfirmCallback;

class PurchaseCallback implements ConfirmCallback {
    final ExpandPersonalSpacePopup owner;

    PurchaseCallback(ExpandPersonalSpacePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.purchaseGoods();
    }

    @Override
    public void onCancel(boolean dismissInvoke) {

    }
}
