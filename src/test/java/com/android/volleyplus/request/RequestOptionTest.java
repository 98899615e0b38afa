/*
 * Checks that the request-option builders turn a category constant plus URL, body, params,
 * headers, tag and timeout into the matching Volley request, and that a category they do not know
 * yields null. The json helper builds and creates a JsonObjectRequest in one chain. The string
 * helper returns an unbuilt builder, so each test can add URL, body or header params before
 * build().create(). The tests read the created request's method, URL, body, headers and retry
 * policy, and never send it.
 */
package com.android.volleyplus.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RequestOptionTest {
    /**
     * Ignores every error, since no request is ever queued; the tests only inspect the requests
     * they create.
     */
    private final Response.ErrorListener errors = error -> { };

    private JsonObjectRequest json(int category) throws Exception {
        return new JsonObjectRequestOption.Builder().setCategory(category).setUrl("http://z.sdkhost.example/api")
                .setJsonObject(new JSONObject().put("a", 1)).setTag("t").setInitialTimeoutMs(3000)
                .setResponseListener(response -> { }).setErrorListener(errors).build().create();
    }

    private StringRequestOption.Builder string(int category) {
        return new StringRequestOption.Builder().setCategory(category).setApiUrl("http://z.sdkhost.example/api")
                .setVolleyStringListener(response -> { }).setErrorListener(errors);
    }

    @Test
    public void jsonRequestsTakeTheirMethodBodyTagAndTimeout() throws Exception {
        assertEquals(Request.Method.GET, json(JsonObjectRequestOption.GET).getMethod());
        assertEquals(Request.Method.PUT, json(JsonObjectRequestOption.PUT).getMethod());
        JsonObjectRequest post = json(JsonObjectRequestOption.POST);
        assertEquals(Request.Method.POST, post.getMethod());
        assertArrayEquals("{\"a\":1}".getBytes("UTF-8"), post.getBody());
        assertEquals("t", post.getTag());
        assertEquals(3000, post.getRetryPolicy().getCurrentTimeout());
        // 0 matches none of the JSON categories, so create() returns null instead of a request.
        assertNull(json(0));
    }

    @Test
    public void stringRequestsPutUrlParamsOnTheUrlAndBodyParamsInTheBody() throws Exception {
        Map<String, String> query = new LinkedHashMap<String, String>();
        query.put("a", "1");
        query.put("b", "2");
        query.put("q", "a b&c=d 王");
        StringRequest get = string(StringRequestOption.GET_STRING_REQUEST).setUrlParams(query).build().create();
        assertEquals(Request.Method.GET, get.getMethod());
        // The params keep insertion order from the LinkedHashMap, and each value is
        // percent-encoded as UTF-8 with a space as %20. So "a b&c=d 王" becomes
        // a%20b%26c%3Dd%20%E7%8E%8B, and its & and = cannot split the query.
        assertEquals("http://z.sdkhost.example/api?a=1&b=2&q=a%20b%26c%3Dd%20%E7%8E%8B", get.getUrl());
        assertTrue(get.getHeaders().isEmpty());

        StringRequest post = string(StringRequestOption.POST_STRING_REQUEST)
                .setBodyParams(Collections.singletonMap("name", "kf"))
                .setHeadParams(Collections.singletonMap("X-Game", "1")).build().create();
        assertEquals(Request.Method.POST, post.getMethod());
        assertEquals("http://z.sdkhost.example/api", post.getUrl());
        // Each body pair is written as key=value followed by "&", so a single pair leaves a
        // trailing ampersand.
        assertEquals("name=kf&", new String(post.getBody(), "UTF-8"));
        assertEquals("1", post.getHeaders().get("X-Game"));

        assertEquals(Request.Method.PUT, string(StringRequestOption.PUT_STRING_REQUEST).build().create().getMethod());
        // 9 is no string category: the builder still builds, but create() returns null.
        assertNull(string(9).build().create());
    }
}
