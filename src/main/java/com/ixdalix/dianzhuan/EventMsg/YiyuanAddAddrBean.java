/*
 * Subclass of BaseBean that adds only a private constant name string and no accessors or other
 * state.
 */
package com.ixdalix.dianzhuan.EventMsg;

/**
 * 一元购地址添加成功
 */
@SuppressWarnings("ALL")
public class YiyuanAddAddrBean extends BaseBean {
    private final String beanName = "YiyuanAddAddrBean";
}
