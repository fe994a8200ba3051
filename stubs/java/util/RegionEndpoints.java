// Stand-in for part of the Volcengine TOS SDK (the app holds the rest under tos/, transport/, app/transfer/status),
// which no registry serves: a small client that PUTs and GETs over OkHttp to the endpoint it is configured with.
package util;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The endpoint of each region. The system property tos.endpoint, where set (as the tests and the start
 * command set it to the stand-in server), stands for every region.
 */
public class RegionEndpoints {
    private static final List<String> REGIONS = Arrays.asList("cn-beijing", "cn-shanghai", "cn-guangzhou", "ap-southeast-1");

    public static Map<String, List<String>> endpointsByRegion() {
        String override = System.getProperty("tos.endpoint");
        Map<String, List<String>> map = new LinkedHashMap<>();
        for (String region : REGIONS) {
            String endpoint = override != null && !override.isEmpty() ? override : "https://tos-" + region + ".volces.com";
            map.put(region, Collections.singletonList(endpoint));
        }
        return map;
    }
}
