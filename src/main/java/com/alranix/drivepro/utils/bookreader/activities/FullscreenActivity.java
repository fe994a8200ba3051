package com.alranix.drivepro.utils.bookreader.activities;

/**
 * Holds the callback through which the reader pages learn that the reading view entered or left
 * fullscreen.
 */
public abstract class FullscreenActivity {

    public interface FullscreenListener {
        void onFullscreenChanged(boolean fullscreen);
    }
}
