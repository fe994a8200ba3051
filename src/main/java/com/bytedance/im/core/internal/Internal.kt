/*
 * Holds one process-wide IBridge. bridge() returns the injected one, or else a lazily made bridge
 * that uses only the interface defaults.
 */
package com.bytedance.im.core.internal

object Internal {
    private var bridge: IBridge? = null

    private val defaultBridge: IBridge by lazy {
        object : IBridge {

        }
    }

    @JvmStatic
    fun bridge(): IBridge {
        return bridge ?: defaultBridge
    }

    @JvmStatic
    fun injectBridge(bridge: IBridge) {
        Internal.bridge = bridge
    }
}
