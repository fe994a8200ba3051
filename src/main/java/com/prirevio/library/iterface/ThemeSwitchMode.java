/*
 * Groups the integer theme-mode constants 0, 1 and 2; the annotation itself is kept only in
 * source.
 */
package com.prirevio.library.iterface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ThemeSwitchMode {

    int LIGHT = 0; // 亮主题模式
    int DARK = 1; // 暗色主题模式
    int AUTO = 2; // 自动主题模式
}
