// Stand-in for the Tencent QQ open SDK, which no registry serves: QQ is reported as not installed, so a
// share ends in the listener's onError.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
