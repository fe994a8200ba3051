/*
 * Int constants choosing between cached and server data for a request; SOURCE retention means the
 * annotation is dropped after compiling.
 */
package com.alranix.drivepro.http.iterface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RequestMode {
    int DEFAULT = 0; // 缓存，如果有缓存的话显示缓存数据，更新服务器数据
    int ONLY_CACHE = 1; // 只从缓存读取数据
    int ONLY_SERVER = 2; //只请求服务器数据
    int PRIOR_SERVER = 3; //优先服务器，失败时再请求缓存
}
