/*
 * Int lock-type constants (none, gesture, PIN), kept as a source-only annotation.
 */
package com.alranix.drivepro.pages.securitySettings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LockType {
    int NONE = 0;
    int GESTURE = 1;
    int PIN = 2;
}
