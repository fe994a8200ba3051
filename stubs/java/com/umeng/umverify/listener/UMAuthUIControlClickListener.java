// Stand-in for the Umeng one-tap verify SDK, which no registry serves: one-tap sign-in is unavailable here,
// so every token request fails and the app falls back to its own login.
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
