// Stand-in for the Aliyun player SDK's ASS subtitle view, which no registry serves: a plain view that
// draws no subtitles (the player stand-in decodes none).
package com.cicada.player.utils.ass;

import android.content.Context;
import android.widget.FrameLayout;

public class AssSubtitleView extends FrameLayout {
    public AssSubtitleView(Context context) {
        super(context);
    }
}
