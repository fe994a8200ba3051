package com.bytedance.im.live.life;

/* IMGEN */
public class LiveLifeManager {
}
