// Stand-in for the Umeng one-tap verify SDK, which no registry serves: the look of an auth page that is never
// shown here (one-tap sign-in is unavailable).
package com.umeng.umverify.view;

public class UMAuthUIConfig {
    /**
     * Every setter drops its value and create() returns an empty config, so no setting reaches any
     * page; the SDK's builder keeps each value for laying out its auth page.
     */
    public static class Builder {
        public Builder setNavHidden(boolean v) { return this; }
        public Builder setAuthPageActIn(String v, String v2) { return this; }
        public Builder setAuthPageActOut(String v, String v2) { return this; }
        public Builder setLogoOffsetY(int v) { return this; }
        public Builder setLogoWidth(int v) { return this; }
        public Builder setLogoHeight(int v) { return this; }
        public Builder setLogoImgDrawable(android.graphics.drawable.Drawable v) { return this; }
        public Builder setNumFieldOffsetY(int v) { return this; }
        public Builder setNumberSize(int v) { return this; }
        public Builder setNumberColor(int v) { return this; }
        public Builder setSloganOffsetY(int v) { return this; }
        public Builder setSloganTextSize(int v) { return this; }
        public Builder setSloganTextColor(int v) { return this; }
        public Builder setLogBtnOffsetY(int v) { return this; }
        public Builder setLogBtnHeight(int v) { return this; }
        public Builder setLogBtnMarginLeftAndRight(int v) { return this; }
        public Builder setLogBtnBackgroundDrawable(android.graphics.drawable.Drawable v) { return this; }
        public Builder setLogBtnTextColor(int v) { return this; }
        public Builder setLogBtnTextSize(int v) { return this; }
        public Builder setLogBtnToastHidden(boolean v) { return this; }
        public Builder setSwitchAccHidden(boolean v) { return this; }
        public Builder setPrivacyOffsetY(int v) { return this; }
        public Builder setPrivacyMargin(int v) { return this; }
        public Builder setAppPrivacyColor(int v, int v2) { return this; }
        public Builder setAppPrivacyOne(String v, String v2) { return this; }
        public Builder setAppPrivacyTwo(String v, String v2) { return this; }
        public Builder setVendorPrivacyPrefix(String v) { return this; }
        public Builder setVendorPrivacySuffix(String v) { return this; }
        public Builder setProtocolGravity(int v) { return this; }
        public Builder setCheckBoxWidth(int v) { return this; }
        public Builder setCheckBoxHeight(int v) { return this; }
        public Builder setUncheckedImgDrawable(android.graphics.drawable.Drawable v) { return this; }
        public Builder setCheckedImgDrawable(android.graphics.drawable.Drawable v) { return this; }
        public Builder setWebNavColor(int v) { return this; }
        public Builder setWebNavTextColor(int v) { return this; }
        public Builder setNavReturnImgDrawable(android.graphics.drawable.Drawable v) { return this; }

        public UMAuthUIConfig create() { return new UMAuthUIConfig(); }
    }
}
