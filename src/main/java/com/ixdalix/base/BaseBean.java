package com.ixdalix.base;

/**
 * The reply base that the beans in com.ixdalix.dianzhuan.bean name. It is the app's one reply
 * base, EventMsg.BaseBean (error and warning codes, dealErrorMsg), under this package's name.
 */
public class BaseBean extends com.ixdalix.dianzhuan.EventMsg.BaseBean {
}
