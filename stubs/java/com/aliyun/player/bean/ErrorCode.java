// Stand-in for the Aliyun player SDK (AliPlayer), which no registry serves: a plain player that keeps its
// state and answers its listeners, and decodes nothing.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN, ERROR_DATASOURCE_EMPTYURL, ERROR_LOADING_TIMEOUT, ERROR_NETWORK_CONNECT_TIMEOUT, ERROR_NETWORK_HTTP_RANGE
}
