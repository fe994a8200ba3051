package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Intent构建器 - 支持链式调用的Intent构建工具类
 *
 * <p>该类提供链式调用的方式构建和启动Activity。
 * 支持设置目标类、传递参数、启动Activity等操作。</p>
 *
 * <p><strong>使用示例：</strong></p>
 * <pre>
 * // 基本用法
 * IntentBuilder.create()
 *     .setTargetClass(MainActivity.class)
 *     .putString("key", "value")
 *     .startActivity(context);
 *
 * // 直接启动
 * IntentBuilder.create()
 *     .putInt("id", 123)
 *     .startActivityTo(context, DetailActivity.class);
 * </pre>
 */
public class IntentBuilder {

    /** Intent实例，用于传递参数 */
    private final Intent intent = new Intent();
    /** 目标Activity类 */
    private Class targetClass;

    /**
     * 创建Intent构建器实例
     * 
     * @return IntentBuilder实例
     */
    public static IntentBuilder create() {
        return new IntentBuilder();
    }

    /**
     * 向Intent添加flags标志
     * 
     * @param flags Intent标志位
     * @return 链式调用实例
     */
    public IntentBuilder addFlags(int flags) {
        // ORs the flags into the existing set, while setFlags replaces them all.
        this.intent.addFlags(flags);
        return this;
    }

    /**
     * 在Activity上下文中启动新Activity并等待返回结果
     * 
     * @param activity 当前Activity
     * @param cls 目标Activity类
     * @param requestCode 请求码
     */
    public void startActivityForResult(Activity activity, Class cls, int requestCode) {
        if (activity != null && cls != null) {
            // Every start method reuses the same Intent, so extras and flags carry over if the
            // builder is launched again.
            this.intent.setClass(activity, cls);
            activity.startActivityForResult(this.intent, requestCode);
        }
    }

    /**
     * 启动预先设置好的目标Activity
     * 
     * @param context Android上下文
     */
    public void startActivity(Context context) {
        if (context != null && this.targetClass != null) {
            // Does nothing unless setTargetClass was called. setClass here overrides any class
            // left by an earlier startActivityTo.
            this.intent.setClass(context, this.targetClass);
            // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which addFlags
            // can supply.
            context.startActivity(this.intent);
        }
    }

    /**
     * 启动目标Activity
     * 
     * @param context Android上下文
     * @param cls 目标Activity类
     */
    public void startActivityTo(Context context, Class cls) {
        if (context != null && cls != null) {
            this.intent.setClass(context, cls);
            context.startActivity(this.intent);
        }
    }

    /**
     * 设置目标Activity类
     * 
     * @param targetClass 目标Activity类
     * @return 链式调用实例
     */
    public IntentBuilder setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    /**
     * 向Intent放置float类型数据
     * 
     * @param key 键
     * @param value 值
     * @return 链式调用实例
     */
    public IntentBuilder putFloat(String key, float value) {
        this.intent.putExtra(key, value);
        return this;
    }

    /**
     * 向Intent放置int类型数据
     * 
     * @param key 键
     * @param value 值
     * @return 链式调用实例
     */
    public IntentBuilder putInt(String key, int value) {
        this.intent.putExtra(key, value);
        return this;
    }

    /**
     * 向Intent放置long类型数据
     * 
     * @param key 键
     * @param value 值
     * @return 链式调用实例
     */
    public IntentBuilder putLong(String key, long value) {
        this.intent.putExtra(key, value);
        return this;
    }

    /**
     * 向Intent放置Bundle类型数据
     * 
     * @param key 键
     * @param value 值
     * @return 链式调用实例
     */
    public IntentBuilder putBundle(String key, Bundle value) {
        // A null Bundle is skipped; the other put methods store null values as given.
        if (value == null) {
            return this;
        }
        this.intent.putExtra(key, value);
        return this;
    }

    /**
     * 向Intent放置Parcelable类型数据
     * 
     * @param key 键
     * @param value 值
     * @return 链式调用实例
     */
    public IntentBuilder putParcelable(String key, Parcelable value) {
        this.intent.putExtra(key, value);
        return this;
    }

    /**
     * 向Intent放置String类型数据
     * 
     * @param key 键
     * @param value 值
     * @return 链式调用实例
     */
    public IntentBuilder putString(String key, String value) {
        this.intent.putExtra(key, value);
        return this;
    }

    /**
     * 向Intent放置boolean类型数据
     * 
     * @param key 键
     * @param value 值
     * @return 链式调用实例
     */
    public IntentBuilder putBoolean(String key, boolean value) {
        this.intent.putExtra(key, value);
        return this;
    }

    /**
     * 将Bundle中的全部数据放入Intent
     * 
     * @param bundle Bundle对象
     * @return 链式调用实例
     */
    public IntentBuilder putExtras(Bundle bundle) {
        if (bundle == null) {
            return this;
        }
        // Copies every key of the bundle and overwrites existing extras with the same keys.
        this.intent.putExtras(bundle);
        return this;
    }

    /**
     * 向Intent放置ArrayList<String>类型数据
     * 
     * @param key 键
     * @param value 值
     * @return 链式调用实例
     */
    public IntentBuilder putStringArrayList(String key, ArrayList value) {
        // The raw list is stored as an ArrayList<String> extra, so it should hold only strings.
        this.intent.putStringArrayListExtra(key, value);
        return this;
    }

    /**
     * 设置Intent的flags标志
     * 
     * @param flags Intent标志位
     * @return 链式调用实例
     */
    public IntentBuilder setFlags(int flags) {
        this.intent.setFlags(flags);
        return this;
    }
}
