package app.util;

import android.text.TextUtils;

/**
 * 字符串工具类
 */
public abstract class StringUtils {

    /**
     * null 或长度为 0 时为 true
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * null、长度为 0 或只含空白字符时为 true
     */
    public static boolean isBlank(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    /**
     * 会话列表中消息前的发送者前缀，如 "张三: "；没有发送者名称时为空串
     *
     * @param senderName 发送者名称
     */
    public static String withSenderPrefix(String senderName) {
        if (TextUtils.isEmpty(senderName)) {
            return "";
        }
        return senderName + ": ";
    }
}
