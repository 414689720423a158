/*
 * Empty activity subclass; all behavior comes from the inherited WXCallbackActivity.
 */
package com.ixdalix.dianzhuan.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
