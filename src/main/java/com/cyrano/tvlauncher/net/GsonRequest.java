/*
 * A Volley request that turns a response body into an object of the given class with Gson, and
 * accepts both plain and encrypted bodies. parseNetworkResponse decodes the bytes with the header
 * charset. Text that contains "notice", "code" or "flitter" anywhere is parsed as plain JSON; any
 * other body is decrypted first with a key derived from Constant values. A successful result
 * reaches the listener through deliverResponse, while encoding and JSON syntax errors become a
 * ParseError for the error listener.
 */
package com.cyrano.tvlauncher.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyrano.tvlauncher.utils.Constant;
import com.cyrano.tvlauncher.utils.Md5Encoder;
import com.cyrano.tvlauncher.utils.ParamFactory;
import com.cyrano.tvlauncher.utils.CryptoUtil;

import java.io.UnsupportedEncodingException;

public class GsonRequest<T> extends Request<T>
{
    /**
     * One Gson instance per request, used only by parseNetworkResponse.
     */
    private final Gson gson;

    private final Class<T> responseClass;

    /**
     * deliverResponse calls this without a null check, so it must be non-null for any request that
     * succeeds.
     */
    private final Response.Listener<T> listener;

    /**
     * 加密请求返回json数据
     *
     * @param method 请求方法{@link com.android.volley.Request.Method}
     * @param url    请求url
     */
    public GsonRequest(int method, String url
            , Class<T> responseClass, Response.Listener<T> listener,
                       Response.ErrorListener errorListener)
    {
        super(method, url, errorListener);

        this.responseClass = responseClass;
        this.listener = listener;
        gson = new Gson();
    }

    /**
     * Volley calls this with the parsed result after parseNetworkResponse succeeds, on the main
     * thread by default.
     */
    @Override
    protected void deliverResponse(T response)
    {
        listener.onResponse(response);
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response)
    {
        try
        {
            // Uses the charset from Content-Type, or UTF-8 when none is given.
            String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers, "UTF-8"));

            // 含有这些字段的响应为明文，直接解析
            int notice = jsonString.indexOf("notice");
            int code = jsonString.indexOf("code");
            int flitter = jsonString.indexOf("flitter");
            // The checks are plain substring searches over the whole text, so a body such as
            // {"code":0} matches "code" and skips decryption. The three plain branches parse in
            // the same way and differ only in which word matched.
            if (notice != -1)
            {
                return Response.success(
                                gson.fromJson(jsonString, responseClass),
                                HttpHeaderParser.parseCacheHeaders(response));
            } else if (code != -1)
            {
                return Response
                        .success(
                                        gson.fromJson(jsonString,
                                                        responseClass),
                                        HttpHeaderParser
                                                        .parseCacheHeaders(response));
            } else if (flitter != -1)
            {
                return Response
                        .success(
                                        gson.fromJson(jsonString,
                                                        responseClass),
                                        HttpHeaderParser
                                                        .parseCacheHeaders(response));
            } else
            {
                 // 生成约定好的密钥
                  CryptoUtil.prepareKey(ParamFactory.createParam(null,
                  Constant.pd, ""), Constant.d);
                // Md5将密钥值使用md5进一步加密
                String md5 = Md5Encoder.encode(Constant.d);
                // 使用密钥对返回值解密
                String decrypt = CryptoUtil.decrypt(jsonString, md5);
                // Only UnsupportedEncodingException and JsonSyntaxException are caught below, so
                // any other exception from the key or decrypt calls leaves this method.
                return Response.success(
                                gson.fromJson(decrypt, responseClass),
                                HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e)
        {
            // The header charset may be one the platform does not support; that case and malformed
            // JSON both reach the error listener as a ParseError.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e)
        {
            return Response.error(new ParseError(e));
        }
    }
}
