/*
 * Builds a POST RequestCall whose body depends on addFile: params alone give a url-encoded form,
 * and any file switches the whole body to multipart form-data, with params first and files after.
 * Params and headers sit in inherited fields and files in this builder's own list; build() reads
 * them but never clears them, so a reused builder sends the same files again.
 */
package com.ixbevo.zhibo.net.okhttp.builder;

import com.ixbevo.zhibo.net.okhttp.request.RequestCall;
import com.ixbevo.zhibo.net.okhttp.utils.Exceptions;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * POST 表单请求；有文件时改为 multipart/form-data
 */
public class PostFormBuilder extends OkHttpRequestBuilder
{
    /**
     * Each entry is {part name, file name, File} in the order added; build() casts the slots back
     * to those types.
     */
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file)
    {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    @Override
    public PostFormBuilder url(String url)
    {
        this.url = url;
        return this;
    }

    @Override
    public PostFormBuilder tag(Object tag)
    {
        this.tag = tag;
        return this;
    }

    @Override
    public PostFormBuilder params(Map<String, String> params)
    {
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val)
    {
        if (params == null) params = new LinkedHashMap<>();
        params.put(key, val);
        return this;
    }

    @Override
    public PostFormBuilder headers(Map<String, String> headers)
    {
        this.headers = headers;
        return this;
    }

    @Override
    public PostFormBuilder addHeader(String key, String val)
    {
        if (headers == null) headers = new LinkedHashMap<>();
        headers.put(key, val);
        return this;
    }

    @Override
    public RequestCall build()
    {
        if (url == null)
        {
            Exceptions.illegalArgument("url can not be null.");
        }
        RequestBody body;
        if (files.isEmpty())
        {
            FormEncodingBuilder form = new FormEncodingBuilder();
            if (params != null)
            {
                // A null value is sent as an empty string, so the key still appears, as in key=.
                for (Map.Entry<String, String> e : params.entrySet())
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = form.build();
        } else
        {
            // FORM makes the body multipart/form-data instead of the builder's default mixed
            // subtype.
            MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
            if (params != null)
            {
                for (Map.Entry<String, String> e : params.entrySet())
                    multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            for (Object[] f : files)
            {
                // Each file is sent as application/octet-stream whatever its real type, and the
                // File is read when the body is written, not here.
                multipart.addFormDataPart((String) f[0], (String) f[1],
                        RequestBody.create(MediaType.parse("application/octet-stream"), (File) f[2]));
            }
            body = multipart.build();
        }
        // The url string goes to Request.Builder as given; RequestCall later rewrites its host
        // through OkHttpUtils.redirect.
        Request.Builder builder = new Request.Builder().url(url).tag(tag).post(body);
        if (headers != null)
        {
            for (Map.Entry<String, String> e : headers.entrySet())
                builder.addHeader(e.getKey(), e.getValue());
        }
        return new RequestCall(builder.build());
    }
}
