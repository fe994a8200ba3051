package com.bytedance.im.user;

/* IMGEN */
public class BIMContactExpandService {
}
