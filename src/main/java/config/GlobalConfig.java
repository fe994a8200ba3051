package config;

import android.content.Context;
import android.webkit.WebView;

import com.example.weblibrary.Bean.TitleTheme;

/**
 * Settings of the customer-service web chat, set by WebChatSdk and ChatConfigBuilder and read by
 * its pages.
 */
public class GlobalConfig {
    // 服务域名与应用key
    public static String domain;
    public static String appKey;
    public static Context context;
    public static String packageName;
    public static String appName;
    public static String fileProviderAuthority;
    // 是否显示标题栏
    public static boolean showHeader;
    public static int backIconRes;
    public static int pageIndex;
    public static int titleSize;
    public static TitleTheme titleTheme;
    // 标题栏与状态栏颜色
    public static int titleBarColor;
    public static int statusBarColor;
    // 用户名与用户描述
    public static String userName;
    public static String userInfo;
    public static boolean loggedIn;
    public static boolean sessionActive;
    // 承载会话的 WebView，登录后创建
    public static WebView webView;
}
