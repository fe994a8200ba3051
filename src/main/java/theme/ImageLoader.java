/*
 * One process-wide instance reads and writes the skin id and theme mode through AppPreferences,
 * and loads per-part styles from an unpacked skin folder under the app's files directory. getSkin
 * takes the stored id, finds skins/<id>/skin.json, parses it with Gson and returns one part;
 * applySkin then sets the window's status bar colour from that part.
 */
package theme;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.prirevio.filepicker.util.GsonHelper;
import com.prirevio.library.utils.skinUtil.model.SkinModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import app.util.AppLogger;
import app.util.AppPreferences;

/**
 * 皮肤与主题状态：当前皮肤id、夜间模式，以及已解压到本地的皮肤包
 * 皮肤包由 assets/skins/<id>.zip 复制到 files/skins 下并就地解压为 files/skins/<id>
 */
public class ImageLoader {

    private static ImageLoader instance;

    private final Context context;

    private ImageLoader(Context context) {
        // Keeping the application context stops the long-lived instance from holding an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImageLoader getInstance(Context context) {
        // Only the first call's context is used; later calls get the same instance whatever
        // context they pass.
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
        // Checks only that the folder exists, not that skin.json is inside it.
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

    /**
     * 当前皮肤中某个界面部件的样式；未选皮肤、默认皮肤或皮肤包中没有该部件时返回 null
     */
    public SkinModel.Skin getSkin(String partName) {
        String skinId = getSkinId();
        // An empty id and the built-in ids default and default_dark return null without touching
        // disk.
        if (TextUtils.isEmpty(skinId) || "default".equals(skinId) || "default_dark".equals(skinId)) {
            return null;
        }
        File skinFile = new File(context.getFilesDir(), "skins" + File.separator + skinId + File.separator + "skin.json");
        if (!skinFile.isFile()) {
            return null;
        }
        // The file is read and parsed on every call; nothing is kept between calls. Example: id
        // blue and part title read files/skins/blue/skin.json and return parts.get("title").
        try (Reader reader = new InputStreamReader(new FileInputStream(skinFile), StandardCharsets.UTF_8)) {
            SkinModel model = GsonHelper.getInstance().getGson().fromJson(reader, SkinModel.class);
            return model == null || model.parts == null ? null : model.parts.get(partName);
        } catch (Exception e) {
            AppLogger.logError(e);
            return null;
        }
    }

    /**
     * 把部件样式应用到页面；skin 为 null 时不做任何改变
     */
    public void applySkin(Activity activity, SkinModel.Skin skin) {
        if (activity == null || skin == null || TextUtils.isEmpty(skin.statusBarColor) || activity.getWindow() == null) {
            return;
        }
        try {
            // Color.parseColor accepts #RRGGBB, #AARRGGBB or a colour name; other text throws, is
            // logged, and the bar keeps its colour.
            activity.getWindow().setStatusBarColor(Color.parseColor(skin.statusBarColor));
        } catch (IllegalArgumentException e) {
            AppLogger.logError(e);
        }
    }
}
