package com.ixdalix.dianzhuan.EventMsg;

/**
 * Event: a manual refresh brought the same first page again.
 */
public class ShowRefreshTipsBean {
}
