package com.ixdalix.base;

import org.xutils.common.Callback;

import java.io.File;

/**
 * Callback of a request whose answer is saved as a file (XHttpUtils.doHttpPost). Users implement
 * every method.
 */
public abstract class BaseRequestFileCallBack implements Callback.CommonCallback<File> {
}
