package com.bytedance.im.core.proto;

/**
 * Marks a body that travels as an extension of RequestBody or ResponseBody under its own
 * extension tag and registers its adapter in that body's adapterMap.
 */
public interface IWireExtensionMsg {
}
