/*
 * Source-retained IntDef of team control switches in three bands. Codes 0 to 8 cover team settings
 * and membership, such as avatar, banner, joining, search, chat, sharing and invites. Codes 9 to
 * 16 cover file operations from upload through recycle-bin restore. Codes 1001 to 1003 cover
 * favourite, preview and moving files out. Lint checks literals against the list, and nothing
 * checks them at runtime.
 */
package com.alranix.drivepro.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        // The list follows declaration order. The jump from RECYCLE_BIN_RESTORE (16) to FAVORITE
        // (1001) is the only gap, so codes 17 through 1000 belong to no switch and lint rejects
        // them.
        TeamControlSwitchType.AVATAR,
        TeamControlSwitchType.BANNER,
        TeamControlSwitchType.JOIN_NEED_APPROVE,
        TeamControlSwitchType.INVITE_BY_SHARE,
        TeamControlSwitchType.ALLOW_TO_BE_SEARCHED,
        TeamControlSwitchType.SHOW_MEMBER_LIST,
        TeamControlSwitchType.CHAT,
        TeamControlSwitchType.SHARE,
        TeamControlSwitchType.INVITE_MEMBER,
        TeamControlSwitchType.UPLOAD,
        TeamControlSwitchType.CREATE,
        TeamControlSwitchType.DOWNLOAD,
        TeamControlSwitchType.DELETE,
        TeamControlSwitchType.RENAME,
        TeamControlSwitchType.MOVE,
        TeamControlSwitchType.COPY,
        TeamControlSwitchType.RECYCLE_BIN_RESTORE,
        TeamControlSwitchType.FAVORITE,
        TeamControlSwitchType.PREVIEW,
        TeamControlSwitchType.TRANSFER_OUT
})
@Retention(RetentionPolicy.SOURCE)
public @interface TeamControlSwitchType {
    /**
     * 修改头像
     */
    int AVATAR = 0;
    /**
     * 修改横幅
     */
    int BANNER = 1;
    /**
     * 加入需要管理员/群主同意
     */
    int JOIN_NEED_APPROVE = 2;
    /**
     * 通过分享加入
     */
    int INVITE_BY_SHARE = 3;
    /**
     * 成员允许被搜索
     */
    int ALLOW_TO_BE_SEARCHED = 4;
    /**
     * 成员可以查看成员列表
     */
    int SHOW_MEMBER_LIST = 5;
    /**
     * 群聊
     */
    int CHAT = 6;
    /**
     * 分享
     */
    int SHARE = 7;
    /**
     * 邀请成员
     */
    int INVITE_MEMBER = 8;


    /**
     * 上传
     */
    int UPLOAD = 9;
    /**
     * 新建
     */
    int CREATE = 10;
    /**
     * 下载
     */
    int DOWNLOAD = 11;
    /**
     * 删除
     */
    int DELETE = 12;
    /**
     * 重命名
     */
    int RENAME = 13;
    /**
     * 移动
     */
    int MOVE = 14;
    /**
     * 复制
     */
    int COPY = 15;
    /**
     * 回收站恢复
     */
    int RECYCLE_BIN_RESTORE = 16;
    /**
     * 收藏
     */
    int FAVORITE = 1001;
    /**
     * 预览
     */
    int PREVIEW = 1002;
    /**
     * 移出去
     */
    int TRANSFER_OUT = 1003;
}
