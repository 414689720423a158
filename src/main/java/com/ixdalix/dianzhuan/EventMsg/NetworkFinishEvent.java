/*
 * Marker type whose only member is a constant holding its own class name.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * 网络请求结束
 */
public class NetworkFinishEvent extends BaseBean {
    private final String NetworkFinishEvent = "NetworkFinishEvent";

}
