// Stand-in for the Aliyun player SDK (AliPlayer), which no registry serves: a plain player that keeps its
// state and answers its listeners, and decodes nothing.
package com.aliyun.player;

public class AliPlayerGlobalSettings {
    private static boolean useHttp2;

    public static void setUseHttp2(boolean use) {
        useHttp2 = use;
    }
}
