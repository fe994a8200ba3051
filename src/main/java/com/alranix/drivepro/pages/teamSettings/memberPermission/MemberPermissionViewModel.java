/*
 * Holds one untyped MutableLiveData field; clearing the ViewModel only runs the base class
 * cleanup.
 */
package com.alranix.drivepro.pages.teamSettings.memberPermission;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MemberPermissionViewModel extends ViewModel {

    private MutableLiveData liveData = new MutableLiveData();

    @Override
    protected void onCleared() {
        super.onCleared();
    }

}
