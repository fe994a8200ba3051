package com.bytedance.im.core.service;

import android.app.Application;

import com.bytedance.im.core.api.interfaces.INBIMInterceptWsParameter;
import com.bytedance.im.core.service.ws.WSParameter;

/**
 * In-company hooks of the core: applies the long-connection interceptor of an
 * INBIMCompanyService, when one is registered, to the parameters the SDK connects with.
 */
public class BIMINService implements InnerService {
    private INBIMCompanyService companyService;

    @Override
    public void init(Application application, IMAccessor imAccessor) {
    }

    @Override
    public void onLogin(Application application, long uid) {
    }

    @Override
    public void onLogout() {
    }

    public void setCompanyService(INBIMCompanyService companyService) {
        this.companyService = companyService;
    }

    public WSParameter interceptWsParameter(WSParameter parameter) {
        INBIMInterceptWsParameter intercept = companyService == null ? null : companyService.getInterceptWsParameter();
        return intercept == null ? parameter : intercept.interceptWsParameter(parameter);
    }
}
