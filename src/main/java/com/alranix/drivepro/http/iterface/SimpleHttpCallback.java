/*
 * Receives one request's outcome: parsed response plus cache flag, server error code, thrown
 * exception, or unchanged data.
 */
package com.alranix.drivepro.http.iterface;

import com.alranix.drivepro.http.res.ESResponse;

public interface SimpleHttpCallback<T> {
    void onSuccess(ESResponse<T> response, boolean isCacheData);
    void onFailure(int errCode, String msg);
    void onException(Throwable throwable, String msg);
    void onSameData();
}
