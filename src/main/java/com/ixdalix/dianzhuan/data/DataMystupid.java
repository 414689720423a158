/*
 * Two POST requests whose parsed replies go out on the default EventBus. dogetstupidPhpData reads
 * the apprentice list from BaseNewPhpUrl as a MystupidListBean, and doNewlearnDetailData reads an
 * article from BaseNewUrl as a HomeNewlearnDetailBean. A reply that fails to parse is dropped and
 * nothing is posted.
 */
package com.ixdalix.dianzhuan.data;

import android.content.Context;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.HomeNewlearnDetailBean;
import com.ixdalix.dianzhuan.EventMsg.MystupidListBean;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 徒弟请求
 * 
 * 
 */
public class DataMystupid extends DataBase
{
    public DataMystupid(Context mcontext)
    {
        super(mcontext);

    }

    /**
     * The apprentice list posted as MystupidListBean. The caller's map is sent unchanged.
     */
    public void dogetstupidPhpData(Map<String, Object> paramsMap)
    {

        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

                try
                {
                    MystupidListBean basebean = Tools.getInstance().getGson().fromJson(result, MystupidListBean.class);   // 徒弟列表
                    EventBus.getDefault().post(basebean);

                }
                catch (Exception e)
                {
                }

            }
        });

        http.doHttpPost(Utils.BaseNewPhpUrl + "apprentice/apprenticeList?");
    }

    /**
     * 获取文章详情
     */
    public void doNewlearnDetailData(Map<String, Object> paramsMap)
    {
        // Posts HomeNewlearnDetailBean from getInfo/newsRead. Any other subscriber to that type
        // receives it as well.
        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

                try
                {
                    HomeNewlearnDetailBean basebean = Tools.getInstance().getGson().fromJson(result, HomeNewlearnDetailBean.class);   // 文章详情
                    EventBus.getDefault().post(basebean);

                }
                catch (Exception e)
                {
                }

            }
        });

        http.doHttpPost(Utils.BaseNewUrl + "getInfo/newsRead?");
    }
}
