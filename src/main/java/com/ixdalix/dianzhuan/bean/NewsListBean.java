/*
 * NewsResult declares no fields, so it serves only as a serializable type.
 */
package com.ixdalix.dianzhuan.bean;

import java.io.Serializable;

/**
 * Search result articles.
 */
public class NewsListBean {

    public static class NewsResult implements Serializable {
    }
}
