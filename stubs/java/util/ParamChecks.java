// Stand-in for part of the Volcengine TOS SDK (the app holds the rest under tos/, transport/, app/transfer/status),
// which no registry serves: a small client that PUTs and GETs over OkHttp to the endpoint it is configured with.
package util;

import com.volcengine.tos.TosClientException;

public class ParamChecks {
    public static void checkNotNull(Object value, String name) {
        if (value == null) throw new TosClientException("tos: input " + name + " is null", null);
    }
}
