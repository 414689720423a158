/*
 * xUtils response parser that turns the answer body into the requested bean with Gson.
 */
package com.ixdalix.base;

import com.ixdalix.dianzhuan.uitils.Tools;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

/**
 * Reads a server answer into the bean type xUtils asks for, with the app's Gson.
 */
public class JsonResponseParser implements ResponseParser {

    @Override
    public void checkResponse(UriRequest request) throws Throwable {
        // Every answer is accepted; the bean's error codes tell failures apart.
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        // resultType, unlike resultClass, keeps generic arguments such as a list's element type; a
        // parse error thrown here fails the request.
        return Tools.getInstance().getGson().fromJson(result, resultType);
    }
}
