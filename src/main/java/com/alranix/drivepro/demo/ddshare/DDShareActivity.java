/*
 * Concrete activity in this package that inherits all its behavior from BaseDDShareActivity
 * unchanged.
 */
package com.alranix.drivepro.demo.ddshare;

import com.alranix.drivepro.ddshare.BaseDDShareActivity;

public class DDShareActivity extends BaseDDShareActivity {
}
