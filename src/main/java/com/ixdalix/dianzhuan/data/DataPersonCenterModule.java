/*
 * Fetches getInfo/homePage and posts the parsed PersonCenterBean on the default EventBus.
 * doHomePageData posts it normally, and doHomePageDataStick posts it sticky so a subscriber
 * registering later still gets the latest copy. A reply that fails to parse is dropped.
 */
package com.ixdalix.dianzhuan.data;

import android.content.Context;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.PersonCenterBean;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * PersonCenter
 * 
 * 
 */
public class DataPersonCenterModule extends DataBase
{

    public DataPersonCenterModule(Context mcontext)
    {
        super(mcontext);
    }

    /**
     * A plain post reaches only subscribers registered when it is delivered.
     */
    public void doHomePageData(Map<String, Object> paramsMap)
    {

        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

                try
                {
                    PersonCenterBean basebean = Tools.getInstance().getGson().fromJson(result, PersonCenterBean.class);
                    EventBus.getDefault().post(basebean);

                }
                catch(Exception e)
                {
                }
            }

        });

        http.doHttpPost(Utils.BaseNewUrl + "getInfo/homePage?");

    }

    /**
     * The same request as doHomePageData; only the delivery differs.
     */
    public void doHomePageDataStick(Map<String, Object> paramsMap)
    {

        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

                try
                {
                    PersonCenterBean basebean = Tools.getInstance().getGson().fromJson(result, PersonCenterBean.class);
                    // EventBus keeps this sticky event until it is replaced or removed.
                    // Subscribers that register later, and accept sticky events, still receive the
                    // last page.
                    EventBus.getDefault().postSticky(basebean);

                }
                catch(Exception e)
                {
                }
            }

        });

        http.doHttpPost(Utils.BaseNewUrl + "getInfo/homePage?");

    }

}
