/*
 * Checks the JSON body SDKRequest builds: an "info" object with channel, game key, OS, version and
 * a Base64 cookie, and a "param" object made from the caller's map. Empty or null maps must leave
 * "param" out, and mapToJson must write keys in the map's own iteration order.
 */
package com.kf.framework.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SDKRequestTest {

    @Test
    public void postDataCarriesTheCommonInfoAndTheParams() throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", 1);
        params.put("name", "账号一");
        // A nested map must come out as a nested JSON object, not as its string form.
        HashMap<String, Object> nested = new HashMap<String, Object>();
        nested.put("level", 3);
        params.put("role", nested);

        JSONObject data = SDKRequest.makePostJSONData(params);

        JSONObject info = data.getJSONObject("info");
        assertEquals("nox", info.getString("channel"));
        assertEquals("kfgame0001", info.getString("gamekey"));
        assertEquals("android", info.getString("os"));
        assertEquals("4.0.0", info.getString("version"));
        // The cookie decodes to a UTF-8 string of '|'-separated fields; split with limit -1 keeps
        // empty trailing fields, so the count stays 17 even when the last ones are blank.
        String cookie = new String(Base64.decode(info.getString("cookie"), Base64.DEFAULT), "UTF-8");
        String[] fields = cookie.split("\\|", -1);
        assertEquals(17, fields.length);
        assertEquals("1", fields[15]);
        assertEquals("1.0", fields[16]);

        JSONObject param = data.getJSONObject("param");
        assertEquals(1, param.getInt("type"));
        assertEquals("账号一", param.getString("name"));
        assertEquals(3, param.getJSONObject("role").getInt("level"));
    }

    @Test
    public void paramValuesOfEachTypeKeepTheirValue() throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Each value type must survive: a long beyond int range, a double, a boolean, and a string
        // with quotes and a backslash that need escaping.
        params.put("time", 1700000000000L);
        params.put("amount", 6.5);
        params.put("vip", true);
        params.put("name", "\"王\" \\ 二");

        JSONObject param = SDKRequest.makePostJSONData(params).getJSONObject("param");
        assertEquals(1700000000000L, param.getLong("time"));
        assertEquals(6.5, param.getDouble("amount"), 0);
        assertEquals(true, param.getBoolean("vip"));
        assertEquals("\"王\" \\ 二", param.getString("name"));
    }

    @Test
    public void emptyParamsLeaveParamOut() {
        assertFalse(SDKRequest.makePostJSONData(new HashMap<String, Object>()).has("param"));
        assertFalse(SDKRequest.makePostJSONData(null).has("param"));
        // An empty map gives an empty string, not "{}".
        assertEquals("", SDKRequest.mapToJson(new HashMap<String, Object>()));
    }

    @Test
    public void mapToJsonKeepsTheMapOrder() {
        // LinkedHashMap keeps insertion order, which makes the exact string comparison possible.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("a", "x");
        params.put("n", 1);
        assertEquals("{\"a\":\"x\",\"n\":1}", SDKRequest.mapToJson(params));
    }
}
