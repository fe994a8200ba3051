/*
 * A single enable flag that stays false when the key is absent.
 */
package com.alranix.drivepro.model;

/**
 * 描述:微信登录入口配置
 */

public class WXLoginEntrance {

    public boolean enable; // 是否开启（默认false）
}
