/*
 * doinitAliwangwang only logs and then calls the finish listener synchronously on the caller's
 * thread, so setMfinished must be called first or the finish is never reported.
 */
package com.ixdalix.dianzhuan.data;

import android.content.Context;

import com.ixdalix.dianzhuan.uitils.LLog;

/**
 * Start-up of the AliWangwang chat account after registering. The app holds no chat SDK and names
 * no endpoint for it, so the start-up only reports that it has finished.
 */
public class DataAliWangwang extends DataBase {

    private OnInitAliwangFinish mfinished;

    public DataAliWangwang(Context mcontext) {
        super(mcontext);
    }

    public void setMfinished(OnInitAliwangFinish mfinished) {
        this.mfinished = mfinished;
    }

    public void doinitAliwangwang() {
        LLog.v("-----------doinitAliwangwang------");
        if (mfinished != null) {
            mfinished.onfinish();
        }
    }

    public interface OnInitAliwangFinish {
        void onfinish();
    }
}
