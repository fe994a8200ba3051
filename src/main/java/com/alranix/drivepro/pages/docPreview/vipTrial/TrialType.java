/*
 * Source-only annotation whose two int constants, 0 and 1, name the trial kinds.
 */
package com.alranix.drivepro.pages.docPreview.vipTrial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TrialType {
    int AD = 0;
    int NEW_USER = 1;
}
