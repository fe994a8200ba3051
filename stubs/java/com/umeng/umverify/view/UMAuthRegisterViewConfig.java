// Stand-in for the Umeng one-tap verify SDK, which no registry serves: one-tap sign-in is unavailable here,
// so every token request fails and the app falls back to its own login.
package com.umeng.umverify.view;

import android.view.View;

import com.umeng.umverify.listener.UMCustomInterface;

public class UMAuthRegisterViewConfig {
    private final View view;
    private final int rootViewId;
    private final UMCustomInterface customInterface;

    private UMAuthRegisterViewConfig(Builder b) {
        this.view = b.view;
        this.rootViewId = b.rootViewId;
        this.customInterface = b.customInterface;
    }

    public View getView() { return view; }

    public static class Builder {
        private View view;
        private int rootViewId;
        private UMCustomInterface customInterface;

        public Builder setView(View view) { this.view = view; return this; }

        public Builder setRootViewId(int id) { this.rootViewId = id; return this; }

        public Builder setCustomInterface(UMCustomInterface i) { this.customInterface = i; return this; }

        public UMAuthRegisterViewConfig build() { return new UMAuthRegisterViewConfig(this); }
    }
}
