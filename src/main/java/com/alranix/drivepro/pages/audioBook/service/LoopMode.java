/*
 * Source-only int constants naming three loop modes: list, single and random.
 */
package com.alranix.drivepro.pages.audioBook.service;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LoopMode {
    int LIST = 0;
    int SINGLE = 1;
    int RANDOM = 2;
}
