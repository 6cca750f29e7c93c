/*
 * Exercises GsonRequest.parseNetworkResponse directly, with no network or request queue, by
 * feeding it hand-built Volley NetworkResponse objects. Each one wraps a UTF-8 body and a
 * Content-Type header. The test then reads either the parsed Recommend from result or the error.
 * Together the cases expect plain JSON to parse as it is, a body that is not plain JSON to be
 * decrypted first, a header with no charset to be read as UTF-8, and broken JSON to surface as a
 * ParseError.
 */
package com.cyrano.tvlauncher.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.cyrano.tvlauncher.domain.Recommend;
import com.cyrano.tvlauncher.utils.Constant;
import com.cyrano.tvlauncher.utils.CryptoUtil;
import com.cyrano.tvlauncher.utils.Md5Encoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GsonRequestTest {
    /**
     * The listeners are empty because these tests only call parseNetworkResponse and never deliver
     * a response, so neither listener runs.
     */
    private final GsonRequest<Recommend> request = new GsonRequest<>(Request.Method.POST, "http://127.0.0.1/top",
            Recommend.class, response -> { }, error -> { });

    private Response<Recommend> parse(String body) {
        return parse(body, "application/json; charset=utf-8");
    }

    private Response<Recommend> parse(String body, String contentType) {
        return request.parseNetworkResponse(new NetworkResponse(200, body.getBytes(StandardCharsets.UTF_8),
                Collections.singletonMap("Content-Type", contentType), false));
    }

    @Test
    public void plainRepliesAreParsedAndOthersDecryptedFirst() {
        // A body with a code field and one with a notice field are both expected to be taken as
        // plain JSON.
        assertEquals("甲", parse("{\"code\":200,\"data\":[{\"tjinfo\":\"甲\"}]}").result.getData().get(0).getTjinfo());
        assertEquals("乙", parse("{\"notice\":1,\"data\":[{\"tjinfo\":\"乙\"}]}").result.getData().get(0).getTjinfo());
        // The cipher key is the MD5 hex of Constant.d. The request has to arrive at the same key
        // to turn this back into JSON.
        String secret = CryptoUtil.encrypt("{\"data\":[{\"tjinfo\":\"丙\"}]}", Md5Encoder.encode(Constant.d));
        assertEquals("丙", parse(secret).result.getData().get(0).getTjinfo());
    }

    @Test
    public void bodyWithoutACharsetIsReadAsUtf8() {
        assertEquals("甲", parse("{\"code\":200,\"data\":[{\"tjinfo\":\"甲\"}]}", "application/json")
                .result.getData().get(0).getTjinfo());
    }

    @Test
    public void malformedJsonIsAParseError() {
        assertTrue(parse("{\"code\":200,\"data\":[{]}").error instanceof ParseError);
    }
}
