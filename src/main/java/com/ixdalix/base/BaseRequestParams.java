/*
 * Builds the xUtils parameters for a server call: it copies the caller's map first, then adds the
 * stored session values.
 */
package com.ixdalix.base;

import android.content.Context;

import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Utils;

import org.xutils.http.RequestParams;

import java.util.Map;

/**
 * Parameters of a request to the app's server: the caller's parameters plus the signed-in
 * session, "uid" (stored access_id) and "JSESSIONID", unless the caller set them itself. A
 * parameter goes into the form of a POST and into the query of a GET.
 */
public class BaseRequestParams extends RequestParams {

    public BaseRequestParams(String url, Context context, Map<String, Object> params) {
        super(url);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                addParameter(entry.getKey(), entry.getValue());
            }
        }
        Context ctx = context != null ? context : BaseApplication.getContext();
        // Stored under "access_id" but sent as "uid". For example, params {page=2} with a stored
        // access_id of u7 send page=2 and uid=u7, plus JSESSIONID when one is stored.
        addSession(ctx, params, "uid", "access_id");
        addSession(ctx, params, "JSESSIONID", "JSESSIONID");
    }

    private void addSession(Context context, Map<String, Object> params, String name, String prefKey) {
        // The check uses containsKey, not the value: a caller entry with a null value still keeps
        // the stored value out.
        if (params != null && params.containsKey(name)) {
            return;
        }
        String value = SharePreferenceUtil.getSharedStringData(context, prefKey);
        // Nothing is added when Utils.isStrCanUse rejects the stored value.
        if (Utils.isStrCanUse(value)) {
            addParameter(name, value);
        }
    }
}
