package com.bytedance.im.core.model

/**
 * 创建用户自定义tag的返回信息
 */
data class AddUserCustomTagInfoResult(
    val tagId: Long = -1,// 创建成功的Tag Id；创建失败的tag id为-1
    val failedConversationIds: List<Long> = emptyList()// 创建失败时，返回添加失败的会话列表
)
