/*
 * Source-retained IntDef of four member-selection purposes coded 2 to 5. Codes 0 and 1 are outside
 * the set, so lint flags them and an unset int matches no purpose.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        SelectTeamMembersType.QUITE_AND_SET_NEW_MASTER,
        SelectTeamMembersType.SET_NEW_MASTER,
        SelectTeamMembersType.CHAT_AT,
        SelectTeamMembersType.SEARCH_FILE_AT
})
@Retention(RetentionPolicy.SOURCE)
public @interface SelectTeamMembersType {
    /**
     * 退出并设置新群主
     */
    int QUITE_AND_SET_NEW_MASTER = 2;
    /**
     * 群主权限移交
     */
    int SET_NEW_MASTER = 3;
    /**
     * 群聊@
     */
    int CHAT_AT = 4;
    /**
     * 搜索文件@
     */
    int SEARCH_FILE_AT = 5;
}
