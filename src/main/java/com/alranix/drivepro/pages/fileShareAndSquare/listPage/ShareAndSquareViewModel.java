/*
 * Holds the state the share/square page works with through LiveData: operation slots tagged with a
 * tab index and action code, and the selection count with its select-all flag. Both LiveData
 * fields are created lazily by their getters. getOperationLiveData must therefore be called before
 * postOperation or dispatchOperation, and getSelectionLiveData before setSelection.
 */
package com.alranix.drivepro.pages.fileShareAndSquare.listPage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import models.ListSlot;
import models.IndexedFlag;

public class ShareAndSquareViewModel extends ViewModel {

    private MutableLiveData<ListSlot> operationData;
    private MutableLiveData<IndexedFlag> selectionState;

    /**
     * @param tabIndex 当前页签 0-分享列表 1-广场列表
     * @param action   操作类型
     */
    public void dispatchOperation(int tabIndex, int action) {
        postOperation(new ListSlot(tabIndex, action));
    }

    /**
     * Ignores null values; LiveData.setValue must be called on the main thread.
     */
    public void postOperation(ListSlot value) {
        if (value == null) {
            return;
        }
        operationData.setValue(value);
    }

    public void setSelection(int index, boolean enable) {
        selectionState.setValue(new IndexedFlag(index, enable));
    }

    public LiveData<ListSlot> getOperationLiveData() {
        if (operationData == null) {
            operationData = new MutableLiveData<>();
        }
        return operationData;
    }

    public LiveData<IndexedFlag> getSelectionLiveData() {
        if (selectionState == null) {
            selectionState = new MutableLiveData<>();
        }
        return selectionState;
    }
}
