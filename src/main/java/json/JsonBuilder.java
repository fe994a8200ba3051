/*
 * Gathers key-value pairs in a HashMap through chained put calls and renders them as a JSON object
 * string with org.json's JSONObject.
 */
package json;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonBuilder {
    Map<String, Object> params = new HashMap<>();

    public static JsonBuilder create() {
        return new JsonBuilder();
    }

    /**
     * A repeated key replaces the earlier value, and put order is not kept.
     */
    public JsonBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        if (params == null) {
            return "";
        }
        return new JSONObject(params).toString();
    }
}
