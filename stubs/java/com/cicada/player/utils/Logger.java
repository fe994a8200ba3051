// Stand-in for the Aliyun player SDK's (cicada core) logger, which no registry serves.
package com.cicada.player.utils;

import android.content.Context;

public class Logger {
    private static Logger instance;
    private boolean consoleLog = true;

    public static synchronized Logger getInstance(Context context) {
        if (instance == null) instance = new Logger();
        return instance;
    }

    public void enableConsoleLog(boolean enable) {
        consoleLog = enable;
    }
}
