/*
 * Sends home-screen requests whose replies are ignored. Both network methods pass an empty
 * callback to HttpDataRequest, so nothing is parsed or posted, and saveShareInfo sends nothing at
 * all.
 */
package com.ixdalix.dianzhuan.data;

import android.content.Context;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.Map;

public class DataHomeSet extends DataBase {

    public DataHomeSet(Context mcontext) {
        super(mcontext);
    }


    /**
     * Posts to getIndexImages on BaseNewUrl. Because the reply is discarded, this call gives the
     * caller no images.
     */
    public void getHomedataSet(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewUrl+"api/member/goods/getIndexImages");
    }

    // Sends no request.
    public void saveShareInfo (Map<String, Object> paramsMap){
    }

    /**
     * Confirms a disciple on redpacket/confirmDisciple; the outcome is never read.
     */
    public void saveconfirmDisciple (Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewPhpUrl+"redpacket/confirmDisciple?");
    }

}
