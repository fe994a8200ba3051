package com.bytedance.im.core.service.interfaces;

/**
 * Told each time a watched value changes.
 */
public interface IMCommonListener<T> {
    void onChanged(T t);
}
