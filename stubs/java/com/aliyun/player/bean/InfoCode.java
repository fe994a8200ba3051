// Stand-in for the Aliyun player SDK (AliPlayer), which no registry serves: a plain player that keeps its
// state and answers its listeners, and decodes nothing.
package com.aliyun.player.bean;

public enum InfoCode {
    Unknown, AutoPlayStart, CurrentPosition, CurrentDownloadSpeed
}
