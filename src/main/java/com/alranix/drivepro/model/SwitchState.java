/*
 * Serializable holder for a single on/off boolean.
 */
package com.alranix.drivepro.model;

import java.io.Serializable;

public class SwitchState implements Serializable {

    // true 开，false 关
    public boolean onOff;

}
