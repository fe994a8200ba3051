package com.bytedance.im.core.api.interfaces;

import com.bytedance.im.core.service.ws.WSParameter;

/**
 * Lets the company service adjust the long-connection parameters before they are used.
 */
public interface INBIMInterceptWsParameter {
    WSParameter interceptWsParameter(WSParameter parameter);
}
