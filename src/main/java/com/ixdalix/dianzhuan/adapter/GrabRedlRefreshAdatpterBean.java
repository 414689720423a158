/*
 * Serializable response type whose only state is a constant string equal to its class name.
 */
package com.ixdalix.dianzhuan.adapter;

import com.ixdalix.base.JsonResponseParser;

import java.io.Serializable;

import org.xutils.http.annotation.HttpResponse;

/**
 * xUtils parses HTTP responses for this type with JsonResponseParser.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GrabRedlRefreshAdatpterBean implements Serializable {
    private final String GrabRedlRefreshAdatpterBean="GrabRedlRefreshAdatpterBean";

}
