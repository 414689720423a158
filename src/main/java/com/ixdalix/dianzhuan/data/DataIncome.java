/*
 * Loads income lists, rankings and income details for the earnings screens, each as a POST whose
 * reply arrives as an EventBus event rather than a return value. Every method pairs the caller's
 * map with an HttpDataRequest and a callback that parses the response with the shared Gson into
 * its own bean class and posts it on the default bus. Each method uses a different bean class, so
 * a subscriber for one list never receives another list's reply. getIncomeDetailData also copies
 * the caller's type onto its bean, so replies to detail requests of different types can be told
 * apart. Parse errors are caught and dropped, so a failed reply produces no event.
 */
package com.ixdalix.dianzhuan.data;

import android.content.Context;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.IncomeDetailBean;
import com.ixdalix.dianzhuan.EventMsg.IncomeRankTodayBean;
import com.ixdalix.dianzhuan.EventMsg.IncomeRankTotalBean;
import com.ixdalix.dianzhuan.EventMsg.IncomeRankTxianBean;
import com.ixdalix.dianzhuan.EventMsg.IncomeRedpkgListBean;
import com.ixdalix.dianzhuan.EventMsg.IncomeStjliListBean;
import com.ixdalix.dianzhuan.EventMsg.IncomefwenlistBean;
import com.ixdalix.dianzhuan.EventMsg.IncomehdonglistBean;
import com.ixdalix.dianzhuan.EventMsg.IncometxianlistBean;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataIncome extends DataBase {

    /**
     * Hands the context to DataBase, whose mContext every request in this class uses.
     */
    public DataIncome(Context mcontext) {
        super(mcontext);
    }


    /**
     * Fetches the fw income list from getInfo/fwList and posts it as an IncomefwenlistBean.
     */
    public void getfwIncomeData(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    IncomefwenlistBean b = Tools.getInstance().getGson().fromJson(result,IncomefwenlistBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewUrl+"getInfo/fwList?");
    }


    /**
     * Fetches the red-packet profit list from the BaseNewPhpUrl base and posts it as an
     * IncomeRedpkgListBean.
     */
    public void getRedpkgIncomeData(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    IncomeRedpkgListBean b = Tools.getInstance().getGson().fromJson(result,IncomeRedpkgListBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewPhpUrl+"redpacket/redPacketProfit?");
    }

    /**
     * Fetches the apprentice cash list from apprentice/apprenticeCash and parses it into an
     * IncomeStjliListBean.
     */
    public void getsTutxIncomeData(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    IncomeStjliListBean b = Tools.getInstance().getGson().fromJson(result,IncomeStjliListBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewPhpUrl+"apprentice/apprenticeCash?");
    }

    /**
     * Fetches the tdtx list from getInfo/tdtxList and posts it as an IncometxianlistBean.
     */
    public void gettdtxIncomeData(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    IncometxianlistBean b = Tools.getInstance().getGson().fromJson(result,IncometxianlistBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewUrl+"getInfo/tdtxList?");
    }

    /**
     * Fetches the hd list from getInfo/hdList and posts it as an IncomehdonglistBean.
     */
    public void gethdIncomeData(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    IncomehdonglistBean b = Tools.getInstance().getGson().fromJson(result,IncomehdonglistBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewUrl+"getInfo/hdList?");
    }

    /**
     * Fetches today's reading-income ranking. IncomeRankTodayBean and the total ranking's
     * IncomeRankTotalBean are separate types, so a screen can subscribe to both rankings at once
     * without mixing them.
     */
    public void gethdIncomeRankToday(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    IncomeRankTodayBean b = Tools.getInstance().getGson().fromJson(result,IncomeRankTodayBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewUrl+"ranking/todayReadIncome?");
    }

    /**
     * Fetches the all-time income ranking from ranking/totalIncome as an IncomeRankTotalBean.
     */
    public void gethdIncomeRankTotal(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    IncomeRankTotalBean b = Tools.getInstance().getGson().fromJson(result,IncomeRankTotalBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewUrl+"ranking/totalIncome?");
    }

    /**
     * Reads tx/success on BaseNewUrl and posts the reply as an IncomeRankTxianBean.
     */
    public void gethdIncomeTixian(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    IncomeRankTxianBean b = Tools.getInstance().getGson().fromJson(result,IncomeRankTxianBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewUrl+"tx/success?");
    }

    /**
     * Fetches income details from user/incomeDetailed. The type parameter is final so that the
     * anonymous callback can capture it and copy it onto the bean.
     */
    public void getIncomeDetailData(Map<String, Object> paramsMap,final int type){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                // If fromJson throws, setType and post are both skipped, so the caller hears
                // nothing for that type.
                try {
                    IncomeDetailBean b = Tools.getInstance().getGson().fromJson(result,IncomeDetailBean.class);
                    // Stamping the bean lets one subscriber route detail replies by type. For
                    // example, calls with 1 and then 2 post two IncomeDetailBean events carrying 1
                    // and 2, in whatever order the replies arrive.
                    b.setType(type);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewPhpUrl+"user/incomeDetailed?");
    }

}
