package theme;

import android.content.Context;

import java.io.File;

import app.util.AppPreferences;

/**
 * 皮肤与主题状态：当前皮肤id、夜间模式，以及已解压到本地的皮肤包
 * 皮肤包由 assets/skins/<id>.zip 复制到 files/skins 下并就地解压为 files/skins/<id>
 */
public class ImageLoader {

    private static ImageLoader instance;

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context);
                }
            }
        }
        return instance;
    }

    public static ImageLoader get(Context context) {
        return getInstance(context);
    }

    /** 皮肤包已解压到本地时为 true */
    public static boolean isSkinAvailable(Context context, String skinId) {
        File skinDir = new File(context.getFilesDir(), "skins" + File.separator + skinId);
        return skinDir.isDirectory();
    }

    /** 未选择皮肤时返回 "" */
    public String getSkinId() {
        return AppPreferences.getInstance(context).getSkinName();
    }

    public void setSkinId(String skinId) {
        AppPreferences.getInstance(context).setSkinName(skinId);
    }

    /** 主题模式：1 浅色，2 深色，取值与 AppCompatDelegate 的夜间模式一致 */
    public int getThemeMode() {
        return AppPreferences.getInstance(context).getThemeMode();
    }

    public int getNightMode() {
        return getThemeMode();
    }

    public boolean isNightMode() {
        return getThemeMode() == 2;
    }
}
