package com.bytedance.im.core.model

/**
 * 用户自定义tags meta信息列表
 */
data class UserCustomTagInfo(
    // 添加的tag meta信息列表
    val addTagMetaInfos: List<AddUserCustomTagInfo>?,
    // 需要删除标签的位置idx
    val deleteTagIds: List<Long>?,
    // 更新的tag的meta信息列表
    val updateTagMetaInfos: List<UpdateUserCustomTagInfo>?,
    // 收件箱类型
    val inboxType: Int
)
