/*
 * Concrete activity in this package that inherits all its behavior from BaseWXEnterActivity
 * unchanged.
 */
package com.alranix.drivepro.demo.wxapi;

import com.alranix.drivepro.wxapi.BaseWXEnterActivity;

public class WXEntryActivity extends BaseWXEnterActivity{
}
