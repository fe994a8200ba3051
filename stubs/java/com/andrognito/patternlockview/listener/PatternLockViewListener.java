// Stand-in for PatternLockView (andrognito), which no registry serves: a 3x3 grid of dots that the finger
// joins; its listeners hear the pattern as it is drawn.
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {
    void onStarted();

    void onProgress(List<PatternLockView.Dot> progressPattern);

    void onComplete(List<PatternLockView.Dot> pattern);

    void onCleared();
}
