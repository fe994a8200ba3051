// Stand-in for the Aliyun player SDK (AliPlayer), which no registry serves: a plain player that keeps its
// state and answers its listeners, and decodes nothing.
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer();
    }
}
