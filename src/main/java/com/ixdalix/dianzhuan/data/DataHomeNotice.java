/*
 * Fetches the announcement list and single announcements over HTTP POST and hands the parsed beans
 * to EventBus subscribers instead of returning them. Both methods wrap the caller's map in an
 * HttpDataRequest. Their callbacks turn the response text into a HomeNoticeBean or a
 * HomeNoticeDetailBean with the shared Gson, and a parse failure is swallowed so that nothing is
 * posted.
 */
package com.ixdalix.dianzhuan.data;

import android.content.Context;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.HomeNoticeBean;
import com.ixdalix.dianzhuan.EventMsg.HomeNoticeDetailBean;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataHomeNotice extends DataBase {

    public DataHomeNotice(Context mcontext) {
        super(mcontext);
    }



    /**
     * 公告列表
     * @param paramsMap
     */
    public void doHomeNoticeData(Map<String, Object> paramsMap){

        // The list reply from msg/listMsg is posted as a HomeNoticeBean; an exception while
        // parsing ends the callback quietly.
        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    HomeNoticeBean b = Tools.getInstance().getGson().fromJson(result,HomeNoticeBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewUrl+"msg/listMsg?");
    }

    /**
     * 公告详情
     * @param paramsMap
     */
    public void doHomeNoticeReadData(Map<String, Object> paramsMap){

        // msg/read returns one notice. HomeNoticeDetailBean is a distinct event type, so list and
        // detail subscribers never receive each other's replies.
        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    HomeNoticeDetailBean b = Tools.getInstance().getGson().fromJson(result,HomeNoticeDetailBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewUrl+"msg/read?");
    }

}
