// Stand-in for the Tencent LiteAV player SDK, which no registry serves: a plain player that keeps its state
// and reports the start of play to its listener, and decodes nothing.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
