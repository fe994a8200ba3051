/*
 * An expand service that only holds an INBIMInterceptWsParameter set by the caller; its lifecycle
 * hooks and onConfigReady do nothing. Once registered with BIMServiceManager it also appears in
 * the expand service list.
 */
package com.bytedance.im.core.service;

import android.app.Application;

import com.bytedance.im.core.api.interfaces.INBIMInterceptWsParameter;

public class INBIMCompanyService implements ExpandService {

    /**
     * Public as well as exposed through the getter and setter, so both paths see the same value.
     */
    public INBIMInterceptWsParameter interceptWsParameter;

    @Override
    public void init(Application application, IMAccessor accessor) {

    }

    public INBIMInterceptWsParameter getInterceptWsParameter() {
        return interceptWsParameter;
    }

    @Override
    public void onLogin(Application application, long uid) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void unInit(Application application) {

    }

    public void setInterceptWsParameter(INBIMInterceptWsParameter interceptWsParameter) {
        this.interceptWsParameter = interceptWsParameter;
    }

    @Override
    public void onConfigReady(String extInfo) {

    }
}
