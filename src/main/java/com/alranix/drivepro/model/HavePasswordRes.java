package com.alranix.drivepro.model;

/**
 * havePassword has no key annotation and is matched by its field name.
 */
public class HavePasswordRes {
    public boolean havePassword;//是否设置加密空间密码 true-是 false-否
}
