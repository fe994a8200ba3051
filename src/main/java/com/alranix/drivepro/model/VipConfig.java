/*
 * Supplies display settings for the VIP page. Every color getter returns a fixed default color
 * string when its field is null or empty, while the two background getters return the raw value,
 * which may be null.
 */
package com.alranix.drivepro.model;

public class VipConfig {

    private String normalBackgrounds;
    private String expiredBackgrounds;
    private String buttonBgColor;
    private String buttonTextColor;
    private String textColor;
    private String extendColor;
    private String subTextColor;

    /**
     * Example: a null or "" buttonBgColor yields "#679FD6", and any non-empty string, even one
     * that is not a valid color, is returned unchanged.
     */
    public String getButtonBgColor() {
        return buttonBgColor == null || "".equals(buttonBgColor) ? "#679FD6" : buttonBgColor;
    }

    public String getButtonTextColor() {
        return buttonTextColor == null || "".equals(buttonTextColor) ? "#FFFFFF" : buttonTextColor;
    }

    public String getExpiredBackgrounds() {
        return expiredBackgrounds;
    }

    public String getExtendColor() {
        return extendColor == null || "".equals(extendColor) ?  "#183867" : extendColor;
    }

    public String getNormalBackgrounds() {
        return normalBackgrounds;
    }

    public String getSubTextColor() {
        return subTextColor == null || "".equals(subTextColor) ?  "#333333" : subTextColor;
    }

    public String getTextColor() {
        return textColor == null || "".equals(textColor) ?  "#030303" : textColor;
    }
}
