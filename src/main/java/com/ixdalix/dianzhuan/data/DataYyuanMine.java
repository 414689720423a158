/*
 * Wraps a set of server calls as methods that each build an HttpDataRequest from the caller's
 * parameter map and the context held by DataBase, POST it to a fixed URL, and hand back no value.
 * Results reach the app only through EventBus: the success callback parses the response text with
 * the shared Gson into a bean class specific to that call and posts it, so screens subscribe by
 * bean type. Some calls copy caller-supplied values, such as a position, a phone number or a
 * home-screen flag, onto the bean before posting, so the subscriber can tell which request the
 * answer belongs to. When parsing fails, seven of the methods post an empty bean so the waiting
 * screen still hears back, while the others post nothing.
 */
package com.ixdalix.dianzhuan.data;

import android.content.Context;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.YyuanCancelOrderBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanChargeListBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanCreateAlipayOrderBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanDbbiInitBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanDbjiluCodeBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanDbjiluDetailBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanDbjiluListBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanLuckyListBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanOderInitBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanOderQianshouBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanOrdersueBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanOrdersueChregBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanSdfxiangListBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanWinnerlistBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanWinnerlistBean2;
import com.ixdalix.dianzhuan.EventMsg.YyuanWinnerlistBean3;
import com.ixdalix.dianzhuan.EventMsg.YyuanZhzhangBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanbanlanceBuyBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanchargeInitBean;
import com.ixdalix.dianzhuan.EventMsg.YyuangetAllowmoneyBean;
import com.ixdalix.dianzhuan.bean.OderTranceBean;
import com.ixdalix.dianzhuan.bean.OderTranceInfoBean;
import com.ixdalix.dianzhuan.bean.XinlangIpAddrBean;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state of its own beyond what DataBase supplies; each call builds a new HttpDataRequest
 * with its own anonymous callback, so no two requests share a callback.
 */
public class DataYyuanMine extends DataBase {

    /**
     * The context goes up to DataBase and is read back as mContext, which every HttpDataRequest
     * below receives.
     */
    public DataYyuanMine(Context mcontext) {
        super(mcontext);
    }

    /**
     * pos is captured by the callback and copied onto the reply, so the subscriber can match it to
     * the caller's position; a call with pos 2 yields a YyuanDbjiluListBean whose pos is 2.
     */
    public void dogetDbjiluListData(Map<String, Object> paramsMap, final int pos) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                // Parsing and posting both sit inside the try, and the empty catch means a
                // malformed reply produces no event at all, so a subscriber waiting on this bean
                // never hears back.
                try {
                    YyuanDbjiluListBean data = Tools.getInstance().getGson()
                            .fromJson(result, YyuanDbjiluListBean.class);
                    // If the response text is empty, Gson returns null, so this call throws, the
                    // catch swallows it, and nothing is posted.
                    data.setPos(pos);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {

                }
            }
        }).doHttpPost(Utils.BaseNewYyuanUrl + "snapped/list?");
    }


    /**
     * Takes no position, so two overlapping detail replies can be told apart only by the bean
     * contents.
     */
    public void dogetDbjiluDetailData(Map<String, Object> paramsMap) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    YyuanDbjiluDetailBean data = Tools.getInstance().getGson()
                            .fromJson(result, YyuanDbjiluDetailBean.class);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {

                }
            }
        }).doHttpPost(Utils.BaseNewYyuanUrl + "snapped/detail?");
    }


    /**
     * The subscriber recognises this reply only by its bean type, YyuanDbjiluCodeBean, since no
     * caller value is copied onto it.
     */
    public void dogetDbjiluCodeData(Map<String, Object> paramsMap) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    YyuanDbjiluCodeBean data = Tools.getInstance().getGson()
                            .fromJson(result, YyuanDbjiluCodeBean.class);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {

                }
            }
        }).doHttpPost(Utils.BaseNewYyuanUrl + "snapped/luckyNoList?");
    }

    /**
     * isFromHome travels with the reply; callers that share this bean type are told apart only by
     * this flag, so a subscriber can skip results another screen asked for.
     */
    public void dogetLuckyList(Map<String, Object> paramsMap, final boolean isFromHome) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    YyuanLuckyListBean data = Tools.getInstance().getGson()
                            .fromJson(result, YyuanLuckyListBean.class);
                    data.setFromHome(isFromHome);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {

                }
            }
        }).doHttpPost(Utils.BaseNewYyuanUrl + "snapped/luckyList?");
    }

    /**
     * The parsed YyuanSdfxiangListBean is the only signal a subscriber gets, and it is sent only
     * when parsing succeeds.
     */
    public void doGoodsdjlu(Map<String, Object> paramsMap) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    YyuanSdfxiangListBean data = Tools.getInstance().getGson().fromJson(result, YyuanSdfxiangListBean.class);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {

                }
            }
        }).doHttpPost(Utils.BaseNewYyuanUrl + "comment/user?");
    }

    /**
     * Read-only call: a parse failure is swallowed and no event is posted.
     */
    public void dogetChargeList(Map<String, Object> paramsMap) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    YyuanChargeListBean data = Tools.getInstance().getGson().fromJson(result, YyuanChargeListBean.class);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {

                }
            }
        }).doHttpPost(Utils.BaseNewYyuanUrl + "pay/rechargeList?");
    }

    /**
     * Same read-only pattern; a subscriber gets YyuanangetAllowmoneyBean only for a reply that
     * parses.
     */
    public void dogetAvalibaleMoney(Map<String, Object> paramsMap) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    YyuangetAllowmoneyBean data = Tools.getInstance().getGson().fromJson(result, YyuangetAllowmoneyBean.class);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {

                }
            }
        }).doHttpPost(Utils.BaseNewYyuanUrl + "pay/allowMoney?");
    }

    /**
     * Unlike the read-only calls above, a parse failure here still posts a YyuanZhzhangBean, so a
     * screen that started this call receives an event.
     */
    public void dozhzhangMoney(Map<String, Object> paramsMap) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    YyuanZhzhangBean data = Tools.getInstance().getGson().fromJson(result, YyuanZhzhangBean.class);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {
                    // Subscribers see the bean's constructor defaults here, not server data, so
                    // they need to read it as a failure.
                    EventBus.getDefault().post(new YyuanZhzhangBean());
                }
            }
        }).doHttpPost(Utils.BaseNewYyuanUrl + "pay/transfer?");
    }


    /**
     * A malformed reply is dropped silently, so nothing reaches a screen waiting on
     * YyuanOderInitBean.
     */
    public void dogetInitDealData(Map<String, Object> paramsMap) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    YyuanOderInitBean data = Tools.getInstance().getGson().fromJson(result, YyuanOderInitBean.class);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {

                }
            }
        }).doHttpPost(Utils.BaseNewYyuanUrl + "order/init?");
    }

    /**
     * Posts an empty YyuanOrdersueBean on a parse failure, so the confirming screen receives an
     * event either way.
     */
    public void doSureDealData(Map<String, Object> paramsMap) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    YyuanOrdersueBean data = Tools.getInstance().getGson().fromJson(result, YyuanOrdersueBean.class);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {
                    EventBus.getDefault().post(new YyuanOrdersueBean());
                }
            }
        }).doHttpPost(Utils.BaseNewYyuanUrl + "order/confirm?");
    }


    /**
     * Read-only balance call; a parse failure posts nothing.
     */
    public void doindianaBalanceData(Map<String, Object> paramsMap) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    YyuanDbbiInitBean data = Tools.getInstance().getGson().fromJson(result, YyuanDbbiInitBean.class);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {

                }
            }
        }).doHttpPost(Utils.BaseNewYyuanUrl + "pay/indianaBalance?");
    }

    /**
     * As with the other action calls, the catch posts an empty YyuanbanlanceBuyBean so the waiting
     * screen still gets an answer.
     */
    public void dobuyUseBalanceData(Map<String, Object> paramsMap) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    YyuanbanlanceBuyBean data = Tools.getInstance().getGson().fromJson(result, YyuanbanlanceBuyBean.class);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {
                    EventBus.getDefault().post(new YyuanbanlanceBuyBean());
                }
            }
        }).doHttpPost(Utils.BaseNewYyuanUrl + "pay/indiana?");
    }


    /**
     * The catch posts an empty YyuanCreateAlipayOrderBean, which holds none of the server's order
     * data, so subscribers need to check its fields before using it.
     */
    public void doCreateAlipayOrder(Map<String, Object> paramsMap) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    YyuanCreateAlipayOrderBean data = Tools.getInstance().getGson()
                            .fromJson(result, YyuanCreateAlipayOrderBean.class);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {
                    EventBus.getDefault().post(new YyuanCreateAlipayOrderBean());
                }
            }
        }).doHttpPost(Utils.BaseNewYyuanUrl + "pay/orderInfo?");
    }

    /**
     * Unlike the others, this posts to the full URL in Utils.IP_LOOKUP_API rather than a path
     * under BaseNewYyuanUrl, yet it sends the same caller-supplied map and parses into
     * XinlangIpAddrBean.
     */
    public void doGetXinlangIpAddr(Map<String, Object> paramsMap) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    XinlangIpAddrBean data = Tools.getInstance().getGson()
                            .fromJson(result, XinlangIpAddrBean.class);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {

                }
            }
        }).doHttpPost(Utils.IP_LOOKUP_API);
    }

    /**
     * On a parse failure an empty bean is posted, which reads as an error, so a screen waiting on
     * the cancel result still gets an answer.
     */
    public void doCancelOrder(Map<String, Object> paramsMap) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    YyuanCancelOrderBean data = Tools.getInstance().getGson()
                            .fromJson(result, YyuanCancelOrderBean.class);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {
                    EventBus.getDefault().post(new YyuanCancelOrderBean());
                }
            }
        }).doHttpPost(Utils.BaseNewYyuanUrl + "pay/cancel?");
    }

    /**
     * Read-only call; a failed parse is swallowed without posting.
     */
    public void dogetChargeInit(Map<String, Object> paramsMap) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    YyuanchargeInitBean data = Tools.getInstance().getGson().fromJson(result, YyuanchargeInitBean.class);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {

                }
            }
        }).doHttpPost(Utils.BaseNewYyuanUrl + "pay/rechargeinit?");
    }


    /**
     * Both tracking calls post to the same Utils.KDNIAO_API URL and differ only in the bean they
     * parse into, so the params map decides what comes back and the bean type decides which
     * subscriber receives it.
     */
    public void dogetOrdertrance(Map<String, Object> paramsMap, final int pos) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    OderTranceBean data = Tools.getInstance().getGson().fromJson(result, OderTranceBean.class);
                    // An empty response gives a null bean, so this throws and the reply is
                    // dropped, as in the list call.
                    data.setPos(pos);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {

                }
            }
        }).doHttpPost(Utils.KDNIAO_API);
    }

    /**
     * pos is copied onto the OderTranceInfoBean the same way, so a subscriber can tie the tracking
     * detail to the caller's position.
     */
    public void dogetOrdertranceInfo(Map<String, Object> paramsMap, final int pos) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    OderTranceInfoBean data = Tools.getInstance().getGson().fromJson(result, OderTranceInfoBean.class);
                    data.setPos(pos);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {

                }
            }
        }).doHttpPost(Utils.KDNIAO_API);
    }


    /**
     * The setter here is setPosition, not setPos as elsewhere; the fallback bean from the catch
     * carries no position from this call.
     */
    public void doQianshouOder(Map<String, Object> paramsMap, final int pos) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    YyuanOderQianshouBean data = Tools.getInstance().getGson()
                            .fromJson(result, YyuanOderQianshouBean.class);
                    data.setPosition(pos);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {
                    EventBus.getDefault().post(new YyuanOderQianshouBean());
                }
            }
        }).doHttpPost(Utils.BaseNewYyuanUrl + "order/sign?");
    }

    /**
     * pos and phone are copied onto the bean only on success; the empty bean posted from the catch
     * has neither set, so a subscriber cannot tell which charge failed from it.
     */
    public void doSurePhoneCharge(Map<String, Object> paramsMap, final int pos, final String phone) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    YyuanOrdersueChregBean data = Tools.getInstance().getGson().fromJson(result, YyuanOrdersueChregBean.class);
                    data.setPos(pos);
                    data.setPhone(phone);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {
                    EventBus.getDefault().post(new YyuanOrdersueChregBean());
                }
            }
        }).doHttpPost(Utils.BaseNewYyuanUrl + "order/confirmPhoneRecharge?");

    }

    /**
     * The three winning-list methods send to the same snapped/winningList path and differ only in
     * the bean class, so each subscriber receives only its own bean type; the params map is what
     * distinguishes the requests.
     */
    public void dogetwinningList(Map<String, Object> paramsMap) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    YyuanWinnerlistBean data = Tools.getInstance().getGson().fromJson(result, YyuanWinnerlistBean.class);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {

                }
            }
        }).doHttpPost(Utils.BaseNewYyuanUrl + "snapped/winningList?");
    }


    /**
     * Same path as dogetwinningList, parsed into YyuanWinnerlistBean2 so that only subscribers to
     * that type react.
     */
    public void dogetwinningList2(Map<String, Object> paramsMap) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    YyuanWinnerlistBean2 data = Tools.getInstance().getGson().fromJson(result, YyuanWinnerlistBean2.class);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {

                }
            }
        }).doHttpPost(Utils.BaseNewYyuanUrl + "snapped/winningList?");
    }

    /**
     * Same path again, parsed into YyuanWinnerlistBean3; a parse failure here also posts nothing.
     */
    public void dogetwinningList3(Map<String, Object> paramsMap) {
        new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    YyuanWinnerlistBean3 data = Tools.getInstance().getGson()
                            .fromJson(result, YyuanWinnerlistBean3.class);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {

                }
            }
        }).doHttpPost(Utils.BaseNewYyuanUrl + "snapped/winningList?");
    }
}
