/*
 * Collects url, tag, query params and headers through chained setters; build() then parses the
 * url, appends each param as an encoded query parameter, adds the headers and wraps the Request in
 * a RequestCall. State lives in the inherited fields, so one builder used for two builds carries
 * the same params and headers into both.
 */
package com.ixbevo.zhibo.net.okhttp.builder;

import com.ixbevo.zhibo.net.okhttp.request.RequestCall;
import com.ixbevo.zhibo.net.okhttp.utils.Exceptions;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET 请求：参数拼在查询串里
 */
public class GetBuilder extends OkHttpRequestBuilder
{
    @Override
    public GetBuilder url(String url)
    {
        this.url = url;
        return this;
    }

    @Override
    public GetBuilder tag(Object tag)
    {
        this.tag = tag;
        return this;
    }

    @Override
    public GetBuilder params(Map<String, String> params)
    {
        // Keeps the caller's map itself, so a later addParams writes into that same map.
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val)
    {
        // LinkedHashMap keeps insertion order, so params appear in the query in the order they
        // were added; a repeated key replaces the earlier value.
        if (params == null) params = new LinkedHashMap<>();
        params.put(key, val);
        return this;
    }

    @Override
    public GetBuilder headers(Map<String, String> headers)
    {
        this.headers = headers;
        return this;
    }

    @Override
    public GetBuilder addHeader(String key, String val)
    {
        if (headers == null) headers = new LinkedHashMap<>();
        headers.put(key, val);
        return this;
    }

    @Override
    public RequestCall build()
    {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null)
        {
            Exceptions.illegalArgument("bad url: " + url);
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (params != null)
        {
            for (Map.Entry<String, String> e : params.entrySet())
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(tag);
        if (headers != null)
        {
            for (Map.Entry<String, String> e : headers.entrySet())
                builder.addHeader(e.getKey(), e.getValue());
        }
        return new RequestCall(builder.build());
    }
}
