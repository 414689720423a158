/*
 * Stores a list of strings as one JSON text in SharePreferenceUtil's file, written with Tools'
 * shared Gson. It is read back with a TypeToken so that Gson knows the element type. Each key
 * holds one whole list, and saving replaces it.
 */
package com.ixdalix.dianzhuan.uitils;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of strings under a preference key, written as a JSON array.
 */
public class ListDataSave {
    private final Context mContext;

    public ListDataSave(Context context) {
        // Holding the application context stops this helper from keeping an Activity alive.
        mContext = context.getApplicationContext();
    }

    public void setDataList(String tag, List<String> datalist) {
        // A null list leaves the stored value untouched, while an empty list is saved as "[]".
        if (datalist == null) {
            return;
        }
        SharePreferenceUtil.setSharedStringData(mContext, tag, Tools.getInstance().toJson(datalist));
    }

    /**
     * Never null: a key that was never written gives an empty list.
     */
    public List<String> getDataList(String tag) {
        String json = SharePreferenceUtil.getSharedStringData(mContext, tag);
        if (!Utils.isStrCanUse(json)) {
            return new ArrayList<String>();
        }
        List<String> list = Tools.getInstance().getGson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        // Gson returns null for the JSON text "null", so this second guard is needed to keep the
        // result non-null.
        return list == null ? new ArrayList<String>() : list;
    }
}
