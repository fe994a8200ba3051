/*
 * Adds nothing to BaseWXEnterActivity; all WeChat callback handling is inherited unchanged.
 */
package com.alranix.drivepro.wxapi;

public class WXEntryActivity extends BaseWXEnterActivity {

}
