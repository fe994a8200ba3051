package app.util;

/**
 * 调试配置类
 * 用于控制应用的调试模式，方便在开发和发布版本之间切换
 */
public abstract class DebugConfig {

    /**
     * 调试模式开关
     * 应用层可以修改此标志来控制日志输出
     * 默认为false（关闭调试模式）
     */
    public static boolean enabled = false;

}
