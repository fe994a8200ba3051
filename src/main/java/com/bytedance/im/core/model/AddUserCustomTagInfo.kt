package com.bytedance.im.core.model

//创建用户自定义tag的入参信息
data class AddUserCustomTagInfo(
    val tagName: String,// tag name
    val ext: Map<String, String>?,// 扩展信息
    // 初始化该Tag的会话id列表
    val initConvShortIds: List<Long>?
)
