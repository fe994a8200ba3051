package com.bytedance.im.core.service.env;

import com.bytedance.im.core.service.ExpandService;
import com.bytedance.im.core.service.ws.WSParameter;

import java.util.Map;

/**
 * The server environment: which one (BIMEnv value), its HTTP host, the long-connection
 * parameters and the headers every request carries.
 */
public abstract class IMEnvService implements ExpandService {
    public abstract int getEnv();

    public abstract String getHost();

    public abstract WSParameter getWSParameter();

    public abstract Map<String, String> getHeaderMap();
}
