/*
 * Stores the app's skin name and two integer theme settings in one private SharedPreferences file,
 * behind a lazily created process-wide instance. getInstance builds the instance on its first call
 * and returns that same instance on every later call, so the Context passed first decides which
 * preferences are used. Getters read with fixed defaults and setters write through apply; no other
 * state is shared.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置管理类
 * 封装SharedPreferences，提供类型安全的键值存取接口
 * 使用单例模式，通过统一的入口获取和操作应用配置项
 *
 * <p>支持的配置类型：</p>
 * <ul>
 *   <li>字符串类型：皮肤名称等</li>
 *   <li>整型：主题模式、主题切换模式等</li>
 * </ul>
 */
public class AppPreferences {

    /** 单例实例 */
    private static AppPreferences instance;
    /** SharedPreferences对象 */
    private SharedPreferences preferences;

    /**
     * 获取AppPreferences单例实例
     *
     * @param context 上下文，用于获取SharedPreferences
     * @return AppPreferences实例
     */
    public static AppPreferences getInstance(Context context) {
        // The outer check skips locking once the instance exists; the inner check, made under the
        // class lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized(AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences(context);
                }
            }
        }
        return instance;
    }
    
    /**
     * 私有构造函数
     *
     * @param context 上下文
     */
    private AppPreferences(Context context) {
        // Only this first construction reads a Context, so the Context argument of any later
        // getInstance call has no effect.
        preferences = context.getSharedPreferences("quqi_preference", Context.MODE_PRIVATE);
    }
    
    /**
     * 获取皮肤名称
     *
     * @return 皮肤名称，默认为空字符串
     */
    public String getSkinName() {
        return preferences.getString("APP_SKIN_NAME", "");
    }
    
    /**
     * 获取当前主题模式
     *
     * @return 主题模式，默认为1
     */
    public int getThemeMode() {
        return preferences.getInt("current_theme_mode", 1);
    }
    
    /**
     * 获取主题切换模式
     *
     * @return 主题切换模式，默认为0
     */
    public int getThemeSwitchMode() {
        return preferences.getInt("app_theme_switch_mode", 0);
    }
    
    /**
     * 设置皮肤名称
     *
     * @param skinName 皮肤名称
     */
    public void setSkinName(String skinName) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("APP_SKIN_NAME", skinName);
        // apply updates the in-memory values at once, so a following getSkinName already sees the
        // new name, while the disk write runs in the background and reports no result.
        editor.apply();
    }
    
    /**
     * 设置主题模式
     * <p>
     * 此方法只保存主题模式配置值，不触发实际的主题生效操作。
     * </p>
     *
     * @param themeMode 主题模式
     */
    public void setThemeMode(int themeMode) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("current_theme_mode", themeMode);
        editor.apply();
    }
    
    /**
     * 设置主题切换模式
     *
     * @param mode 主题切换模式
     */
    public void setThemeSwitchMode(int mode) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("app_theme_switch_mode", mode);
        editor.apply();
    }
}
