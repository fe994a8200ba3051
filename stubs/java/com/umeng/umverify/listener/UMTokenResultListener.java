// Stand-in for the Umeng one-tap verify SDK, which no registry serves: one-tap sign-in is unavailable here,
// so every token request fails and the app falls back to its own login.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
