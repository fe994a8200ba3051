package com.prirevio.library.utils.skinUtil.model;

import java.util.Map;

/**
 * The description of a skin package (skin.json at the root of the unpacked package): for each
 * skinnable part of the UI, by name (e.g. "main_top_bar"), the look the skin gives it.
 */
public class SkinModel {
    public Map<String, Skin> parts;

    public static class Skin {
        // 状态栏颜色，如 "#FF6A00"；为空时不改变
        public String statusBarColor;
    }
}
