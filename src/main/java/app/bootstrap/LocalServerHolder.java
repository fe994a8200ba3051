/*
 * Keeps one local decryption server for the process. getInstance gives the single holder, init
 * creates the server once, and getServer returns it or null.
 */
package app.bootstrap;

import com.alranix.gojni.curia.RServer;

import app.util.AppLogger;

/**
 * 本地解密代理服务（Curia RServer）的单例持有者
 * 播放加密视频时，播放器经由该服务的本地端口读取并解密数据
 */
public class LocalServerHolder {

    private static LocalServerHolder instance;

    private RServer server;

    public static synchronized LocalServerHolder getInstance() {
        if (instance == null) {
            instance = new LocalServerHolder();
        }
        return instance;
    }

    /**
     * 只创建一次；创建失败（如原生库不可用）时 getServer() 返回 null，由调用方按"解密服务异常"处理
     */
    public synchronized void init() {
        if (server != null) {
            return;
        }
        // Throwable is caught so a native-library error does not crash the app; server stays null
        // and a later init() tries again.
        try {
            server = new RServer();
        } catch (Throwable t) {
            AppLogger.logError(t);
        }
    }

    public RServer getServer() {
        return server;
    }
}
