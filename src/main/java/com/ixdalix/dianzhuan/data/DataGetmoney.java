/*
 * Runs the app's wallet, withdrawal, profile and phone/Alipay-binding calls as HTTP POSTs whose
 * parsed replies travel back through EventBus rather than as return values. Each request method
 * builds an HttpDataRequest from a parameter map, the inherited mContext and an anonymous
 * BaseRequestCallBack, then starts it with doHttpPost against a path joined to one of the Utils
 * base URLs. When successEnd hands over the response text, most callbacks parse it with the shared
 * Gson from Tools into a bean class and post that bean on the default EventBus, so a screen must
 * register as a subscriber for the bean type to see the outcome. Parsing errors are swallowed and
 * leave subscribers with no event. Two methods ignore the reply entirely and post nothing.
 */
package com.ixdalix.dianzhuan.data;

import android.content.Context;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.BindphoneBean;
import com.ixdalix.dianzhuan.EventMsg.BindphonegetCodeBean;
import com.ixdalix.dianzhuan.EventMsg.ChangNichengBean;
import com.ixdalix.dianzhuan.EventMsg.CodeBean;
import com.ixdalix.dianzhuan.EventMsg.EditUserinfoInitBean;
import com.ixdalix.dianzhuan.EventMsg.GetGoldInitBean;
import com.ixdalix.dianzhuan.EventMsg.GetMoneyInitBean;
import com.ixdalix.dianzhuan.EventMsg.GetMoneyalipayBean;
import com.ixdalix.dianzhuan.EventMsg.GetMoneyphoneBean;
import com.ixdalix.dianzhuan.EventMsg.MygoldcashListBean;
import com.ixdalix.dianzhuan.EventMsg.MyposcashListBean;
import com.ixdalix.dianzhuan.EventMsg.QxiaotxianBean;
import com.ixdalix.dianzhuan.EventMsg.SumAliCodeBean;
import com.ixdalix.dianzhuan.EventMsg.UserinfoInitBean;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * No field is declared beyond the inherited context, so calling a method twice sends two requests
 * and posts two events, with nothing cached between them.
 */
public class DataGetmoney extends DataBase {

    /**
     * Passes the context up to DataBase; every request below uses the inherited mContext rather
     * than this argument directly.
     */
    public DataGetmoney(Context mcontext) {
        super(mcontext);
    }

    /**
     * Posts the given map to menulist/init under the BaseNewYyuanUrl base; the reply reaches
     * callers only as a UserinfoInitBean event.
     */
    public void doinitUserinfoData(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                // A malformed body makes fromJson throw, and the empty catch discards it, so no
                // UserinfoInitBean is posted and the caller gets no other signal.
                try {
                    UserinfoInitBean b = Tools.getInstance().getGson().fromJson(result,UserinfoInitBean.class);
                    // A plain post is delivered to the subscribers registered at that moment and
                    // is not kept, so a screen that registers after the reply arrives misses it.
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewYyuanUrl+"menulist/init?");
    }

    /**
     * Sends the nickname edit to the BaseNewShareUrl base, the only method in this class that uses
     * that base, and answers with a ChangNichengBean.
     */
    public void dochangNichengData(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    ChangNichengBean b = Tools.getInstance().getGson().fromJson(result,ChangNichengBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewShareUrl+"editUserData/nickname?");
    }

    /**
     * Loads withdrawal set-up data from tx/init on BaseNewUrl; the result arrives as a
     * GetMoneyInitBean event.
     */
    public void doinitGetmoneyData(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    GetMoneyInitBean b = Tools.getInstance().getGson().fromJson(result,GetMoneyInitBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewUrl+"tx/init?");
    }


    /**
     * Gold counterpart of the init call, on the BaseNewNewPhpUrl base; it posts a GetGoldInitBean,
     * so subscribers to the money init event are not triggered by it.
     */
    public void doinitGetgoldData(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    GetGoldInitBean b = Tools.getInstance().getGson().fromJson(result,GetGoldInitBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewNewPhpUrl+"index/finance/goldCashInit?");
    }

    /**
     * Submits an Alipay withdrawal on tx/aliApply; the reply is posted as GetMoneyalipayBean
     * without a typeId, unlike the two gold cash-out methods that share this bean.
     */
    public void doalipayGetmoneyData(Map<String, Object> paramsMap){
        // Writes the UTDevice identifier into the caller's own map under "deviceid", so the map is
        // changed after the call and any existing deviceid value is replaced. Utils.context must
        // already be set, because calling getApplicationContext on null throws before any request
        // is built.
        paramsMap.put("deviceid", UTDevice.getUtdid(Utils.context.getApplicationContext()));

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    GetMoneyalipayBean b = Tools.getInstance().getGson().fromJson(result,GetMoneyalipayBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewUrl+"tx/aliApply?");
    }

    /**
     * Adds the same device tag as the Alipay withdrawal, then calls tx/phone and posts a
     * GetMoneyphoneBean.
     */
    public void dophoneGetmoneyData(Map<String, Object> paramsMap){
        paramsMap.put("deviceid", UTDevice.getUtdid(Utils.context.getApplicationContext()));

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    GetMoneyphoneBean b = Tools.getInstance().getGson().fromJson(result,GetMoneyphoneBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewUrl+"tx/phone?");
    }

    /**
     * Fetches the cash withdrawal history from getInfo/txList as a MyposcashListBean event;
     * nothing is added to paramsMap here, so any paging values come from the caller.
     */
    public void doposcasgRecordData(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    MyposcashListBean b = Tools.getInstance().getGson().fromJson(result,MyposcashListBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewUrl+"getInfo/txList?");
    }

    /**
     * Cancels a withdrawal through tx/cancel and posts QxiaotxianBean; doquxiaoGoldRecordData
     * posts the same type, so a subscriber cannot tell from the type alone which cancel a reply
     * answers.
     */
    public void doquxiaoRecordData(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    QxiaotxianBean b = Tools.getInstance().getGson().fromJson(result,QxiaotxianBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewUrl+"tx/cancel?");
    }

    /**
     * Reports a push setting to task/setPush; the callback body is empty, so no event is posted
     * and the caller learns nothing of the outcome.
     */
    public void dopushRecordData(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewPhpUrl+"task/setPush?");
    }

    /**
     * Gold withdrawal history on the BaseNewNewPhpUrl base. This method, dogolddetailRecordData
     * and dostIncomeRecordData all post MygoldcashListBean, so a subscriber to that type receives
     * replies from any of them alike.
     */
    public void dogoldcasgRecordData(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    MygoldcashListBean b = Tools.getInstance().getGson().fromJson(result,MygoldcashListBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewNewPhpUrl+"index/finance/goldCashList");
    }

    /**
     * Reads the gold detail list from finance/goldDetail on BaseNewPhpUrl and parses it into the
     * same MygoldcashListBean as the gold withdrawal list.
     */
    public void dogolddetailRecordData(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    MygoldcashListBean b = Tools.getInstance().getGson().fromJson(result,MygoldcashListBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewPhpUrl+"finance/goldDetail?");
    }

    /**
     * Reads apprentice reading-tribute income, also parsed into MygoldcashListBean. Gson leaves
     * fields absent from the reply at their defaults, while a type mismatch makes the parse throw
     * and the reply vanish silently.
     */
    public void dostIncomeRecordData(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    MygoldcashListBean b = Tools.getInstance().getGson().fromJson(result,MygoldcashListBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewPhpUrl+"apprentice/apprenticeReadPaytribute?");
    }

    /**
     * Cancels a gold Alipay withdrawal on the BaseNewNewPhpUrl base and answers with the same
     * QxiaotxianBean as doquxiaoRecordData.
     */
    public void doquxiaoGoldRecordData(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    QxiaotxianBean b = Tools.getInstance().getGson().fromJson(result,QxiaotxianBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewNewPhpUrl+"index/finance/goldAlipayCancelCash");
    }

    /**
     * Requests an Alipay cash-out of gold on finance/alipayCash. The type parameter is final so
     * that the anonymous callback can capture it.
     */
    public void doalipayGetgoldData(Map<String, Object> paramsMap,final String type){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    GetMoneyalipayBean b = Tools.getInstance().getGson().fromJson(result,GetMoneyalipayBean.class);
                    // Stamps the caller's type on the bean so subscribers can separate this reply
                    // from the WeChat one, which uses the same class. For example, a call with "1"
                    // yields an event whose typeId is "1". This separates the two only if callers
                    // pass different values.
                    b.setTypeId(type);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewPhpUrl+"finance/alipayCash?");
    }

    /**
     * WeChat counterpart on finance/wechatCash. The flow is the same, including the typeId stamp
     * taken from type.
     */
    public void doweixinGetgoldData(Map<String, Object> paramsMap,final String type){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    GetMoneyalipayBean b = Tools.getInstance().getGson().fromJson(result,GetMoneyalipayBean.class);
                    b.setTypeId(type);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewPhpUrl+"finance/wechatCash?");
    }

    /**
     * Asks the server for a verification code for first-time phone binding. The reply is a
     * BindphonegetCodeBean, the same type that dochangebindgetCodeData posts.
     */
    public void dobindgetCodeData(Map<String, Object> paramsMap) {

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    BindphonegetCodeBean b = Tools.getInstance().getGson().fromJson(result, BindphonegetCodeBean.class);
                    EventBus.getDefault().post(b);
                } catch (Exception e) {
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewUrl + "bdPhone/sendVerCd?");
    }

    /**
     * Submits the phone binding on bdPhone/submit. BindphoneBean is shared with
     * dochangbindPhoneData, so one subscriber sees the replies of both.
     */
    public void dobindPhoneData(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    BindphoneBean b = Tools.getInstance().getGson().fromJson(result,BindphoneBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewUrl+"bdPhone/submit?");
    }

    /**
     * Requests a code for changing the bound phone on editUserData/txPhoneVerCd, posting the same
     * BindphonegetCodeBean as first-time binding.
     */
    public void dochangebindgetCodeData(Map<String, Object> paramsMap) {

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    BindphonegetCodeBean b = Tools.getInstance().getGson().fromJson(result, BindphonegetCodeBean.class);
                    EventBus.getDefault().post(b);
                } catch (Exception e) {
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewUrl + "editUserData/txPhoneVerCd?");
    }

    /**
     * Confirms the phone change on editUserData/txPhone and posts a BindphoneBean.
     */
    public void dochangbindPhoneData(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    BindphoneBean b = Tools.getInstance().getGson().fromJson(result,BindphoneBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewUrl+"editUserData/txPhone?");
    }

    /**
     * Loads the data for the profile-edit screen from editUserData/init as an EditUserinfoInitBean
     * event.
     */
    public void doeditUserDataInitData(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    EditUserinfoInitBean b = Tools.getInstance().getGson().fromJson(result,EditUserinfoInitBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewUrl+"editUserData/init?");
    }

    /**
     * Performs the automatic Alipay binding on user/bindAlipayAuto, answered with a
     * SumAliCodeBean.
     */
    public void bindAliCodeInitData(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    SumAliCodeBean b = Tools.getInstance().getGson().fromJson(result,SumAliCodeBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewPhpUrl+"user/bindAlipayAuto?");
    }

    /**
     * Sends a manual Alipay binding to user/bindAlipayManual and posts a CodeBean. editalipayData
     * uses the same path and bean, so the server and subscribers see the two calls identically.
     */
    public void doeditUserDatasubmitData(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    CodeBean b = Tools.getInstance().getGson().fromJson(result,CodeBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewPhpUrl+"user/bindAlipayManual?");
    }

    /**
     * Builds the same request as doeditUserDatasubmitData: a POST to user/bindAlipayManual that
     * answers with a CodeBean event.
     */
    public void editalipayData(Map<String, Object> paramsMap){

        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    CodeBean b = Tools.getInstance().getGson().fromJson(result,CodeBean.class);
                    EventBus.getDefault().post(b);
                }catch (Exception e){
                }
            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewPhpUrl+"user/bindAlipayManual?");
    }

    /**
     * Records an ad click. Unlike the other methods, it builds its own map holding only type and
     * page, so callers cannot add further parameters.
     */
    public void onClickAdData(String TYPE,String page){
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type",TYPE);
        paramsMap.put("page",page);
        // The callback is empty, so the click is reported without reading the reply and no event
        // is posted.
        HttpDataRequest httpDataRequest = new HttpDataRequest(mContext,paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {

            }
        });

        httpDataRequest.doHttpPost(Utils.BaseNewPhpUrl+"advert/statsAppClick?");
    }

}
