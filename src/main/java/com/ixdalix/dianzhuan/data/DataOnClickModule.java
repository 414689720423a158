/*
 * Reports list slides, read slides and clicks to callback/ endpoints on BaseNewPhpUrl. Each method
 * writes a "type" value into the caller's map and POSTs it, and the reply is ignored because every
 * callback is empty. Nothing is posted on EventBus, so callers get no result.
 */
package com.ixdalix.dianzhuan.data;

import android.content.Context;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.Map;

/**
 *  点击量
 *
 *
 */
public class DataOnClickModule extends DataBase
{
    public DataOnClickModule(Context mcontext)
    {
        super(mcontext);
    }

    public void doListSlideData(Map<String, Object> paramsMap)
    {
        // This writes into the caller's own map and replaces any "type" it held. A map reused for
        // another call carries this value until that call overwrites it.
        paramsMap.put("type", "1");
        // The empty callback makes the report fire-and-forget.
        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

            }
        });

        http.doHttpPost(Utils.BaseNewPhpUrl + "callback/articleListSlide?");

    }

     public void doReadSlideData(Map<String, Object> paramsMap)
    {
        // Type "2" marks a slide inside an article being read, sent to articleReadSlide.
        paramsMap.put("type", "2");
        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

            }
        });

        http.doHttpPost(Utils.BaseNewPhpUrl + "callback/articleReadSlide?");

    }

     public void dobeginnersClickData(Map<String, Object> paramsMap)
     {
         // Type "3", sent to beginnersClick.
         paramsMap.put("type", "3");
         HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
         {
             @Override
             public void successEnd(String result)
             {

             }
         });

         http.doHttpPost(Utils.BaseNewPhpUrl + "callback/beginnersClick?");

     }

     public void doactiveClickData(Map<String, Object> paramsMap)
     {
         // Type "4", sent to activeClick.
         paramsMap.put("type", "4");
         HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
         {
             @Override
             public void successEnd(String result)
             {

             }
         });

         http.doHttpPost(Utils.BaseNewPhpUrl + "callback/activeClick?");

     }

     public void doCategoryClickData(Map<String, Object> paramsMap)
     {
         // Also type "4", the same value as doactiveClickData. The two reports differ only by
         // endpoint.
         paramsMap.put("type", "4");
         HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
         {
             @Override
             public void successEnd(String result)
             {

             }
         });

         http.doHttpPost(Utils.BaseNewPhpUrl + "callback/articleCategoryClick?");

     }


}
