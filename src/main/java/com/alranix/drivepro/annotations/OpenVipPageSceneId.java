/*
 * Source-retained IntDef of scene codes for opening the membership page. The codes run from 1 to 8
 * and then jump to 1001 for audio preview.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        OpenVipPageSceneId.NORMAL_TEAM_UPGRADE,
        OpenVipPageSceneId.CREATE_TEAM,
        OpenVipPageSceneId.DOC_PREVIEW,
        OpenVipPageSceneId.PIC_PREVIEW,
        OpenVipPageSceneId.VIDEO_PREVIEW,
        OpenVipPageSceneId.EBOOK_PREVIEW,
        OpenVipPageSceneId.ADD_FRIEND,
        OpenVipPageSceneId.LISTEN_VIDEO,
        OpenVipPageSceneId.AUDIO_PREVIEW
})
@Retention(RetentionPolicy.SOURCE)
public @interface OpenVipPageSceneId {
    int NORMAL_TEAM_UPGRADE = 1;
    int CREATE_TEAM = 2;
    int DOC_PREVIEW = 3;
    int PIC_PREVIEW = 4;
    int VIDEO_PREVIEW = 5;
    int EBOOK_PREVIEW = 6;
    int ADD_FRIEND = 7;
    int LISTEN_VIDEO = 8;
    // AUDIO_PREVIEW sits apart at 1001, so codes 9 through 1000 are unused between it and
    // LISTEN_VIDEO.
    int AUDIO_PREVIEW = 1001;
}
