/*
 * Drives a withdrawal screen whose mode comes from the "type_id" argument: "1" and "3" show a
 * balance in 元, "2" exchanges 金币, and "3" also blocks submission when the balance is not above
 * zero. On view creation, on every resume and after bind or withdrawal events, initPayInfo posts
 * to cashInit and doinitCrashData stores the NewCrashBean, the bind labels and two option strings,
 * then rebuilds the amount grid through ininAliGrid or ininWeiGrid. Two tiles choose the channel
 * in tx_type (1 Alipay, 2 WeChat), with their roles swapped for type "2". Submitting runs
 * checkPayTypeCanuse, then either opens a pending task's url or sends the request through
 * DataGetmoney; onEvent handles the GetMoneyalipayBean results and may ask for a verification code
 * and resend. The submit button's text and the bind labels' text double as state that later checks
 * compare against.
 */
package com.ixdalix.dianzhuan.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdalix.base.BaseFragment;
import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.BindWeixinSucessMsg;
import com.ixdalix.dianzhuan.EventMsg.GetMoneyalipayBean;
import com.ixdalix.dianzhuan.EventMsg.NewCrashBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.GridViewSim;
import com.ixdalix.dianzhuan.adapter.GridViewSim1;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.ui.activitys.ChangeNewalipayActivity;
import com.ixdalix.dianzhuan.ui.activitys.GoldcashRecordActivity;
import com.ixdalix.dianzhuan.ui.activitys.PoscashRecordActivity;
import com.ixdalix.dianzhuan.uitils.ChineseCalendar;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.CrashResutlDialog;
import com.ixdalix.dianzhuan.wiget.PhoneCodeDialog;
import com.ixdalix.dianzhuan.wiget.WinToast;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 提现当前积分
 */

@ContentView(R.layout.activity_changemoney)
public class CrashMoneyFragment extends BaseFragment {
    /**
     * Static, so it is shared by every instance in the process: once onViewCreated has shown the
     * holiday tip and raised it to 1, later instances skip the tip until the process restarts.
     */
    private static int tips_count = 0;

    /**
     * Callers must put a "type_id" string in args; onViewCreated reads it and calls equals on it,
     * so a missing value fails there. The code branches on "1", "2" and "3".
     */
    public static CrashMoneyFragment newInstance(Bundle args) {
        CrashMoneyFragment fragment = new CrashMoneyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @ViewInject(R.id.grid)
    public GridView gridview;
    @ViewInject(R.id.grid_task)
    public GridView gridview_task;

    @ViewInject(R.id.tips_date)
    public TextView tips_date;
    @ViewInject(R.id.tips_record)
    public TextView tips_record;
    @ViewInject(R.id.submit_gold)
    public Button submit_gold;
    @ViewInject(R.id.bind_weixin)
    public RelativeLayout bind_weixin;
    @ViewInject(R.id.gold_ali)
    public TextView gold_ali;
    @ViewInject(R.id.gold_weixin)
    public TextView gold_weixin;
    /**
     * Bound to onAliClick; it sets tx_type 1 for types "1" and "3" but tx_type 2 for type "2",
     * matching the label swap done in onViewCreated.
     */
    @ViewInject(R.id.phone_mianzhi_item)
    public RelativeLayout phone_mianzhi_item;
    /**
     * Bound to onWeixinClick; it sets tx_type 2 for types "1" and "3" but tx_type 1 for type "2".
     */
    @ViewInject(R.id.weixin_mianzhi_item)
    public RelativeLayout weixin_mianzhi_item;
    @ViewInject(R.id.bind_ali)
    public RelativeLayout bind_ali;
    @ViewInject(R.id.bind_weixin_now)
    public TextView bind_weixin_now;

    @ViewInject(R.id.linear_crash_task)
    public LinearLayout linear_crash_task;
    @ViewInject(R.id.isbind_weixin)
    public TextView isbind_weixin;
    @ViewInject(R.id.isbind_alipay)
    public TextView isbind_alipay;
    @ViewInject(R.id.now_bind)
    public TextView now_bind;
    @ViewInject(R.id.empty_image)
    public LinearLayout empty_image;
    /**
     * Shown only for type "1", and only when the reply carries non-empty information text.
     */
    @ViewInject(R.id.tv_money_tip)
    public TextView tv_money_tip;


    @ViewInject(R.id.tv_money)
    public TextView tv_money;

    /**
     * Amounts: the part of each ';'-separated option entry before its first comma, rebuilt by
     * ininAliGrid and ininWeiGrid and read by index in initGridView's click handler.
     */
    ArrayList<String> list_ali = new ArrayList<String>();
    /**
     * Codes: the part after the first comma, kept index-aligned with list_ali; onEvent removes the
     * first element of both together.
     */
    ArrayList<String> list_ali_code = new ArrayList<String>();

    /**
     * Task entries for the task grid; replaced by the reply's cash_task list when type "2" shows
     * tasks, and read by position in initGridTaskView's click handler.
     */
    List<NewCrashBean.taskBean> arg = new ArrayList<NewCrashBean.taskBean>();

    private View view;
    /**
     * Null until the first reply with normal data; checkPayTypeCanuse refuses to submit while it
     * is null, and the click handlers read its cash_task list only after aliStra or weixinStra was
     * filled in the same reply.
     */
    NewCrashBean payinfobean = null;
    /**
     * Set from the same reply as payinfobean, so it is null before then; compared with the empty
     * string to decide whether Alipay counts as bound.
     */
    private String isBindState;
    private String isBindWeixin;

    private String gold_count;
    private String cash_switch;
    private GridViewSim saImageItems;
    private GridViewSim1 taskGridAdapter;
    private String money;
    /**
     * Index into the reply's cash_task list of the first task with a non-empty url; onSubmitClick
     * opens that url while the button reads "条件未达成".
     */
    private int potion_url;

    /**
     * Overwritten from the arguments in onViewCreated; sent as "type" in every request and
     * compared with the typeId of withdrawal replies.
     */
    private String type_id = "1";

    private GetMoneyalipayBean mbean;
    private PhoneCodeDialog mdialog;
    /**
     * Balance as text; starts at "0" so the Float.parseFloat checks for type "3" work before any
     * reply, and keeps the last usable balance afterwards.
     */
    String gold = "0";

    /**
     * Option strings copied from the reply's alipay_tx_money and wechat_tx_money; an empty value
     * makes the grid builders hide the grid and disable submit. Entries are split on ';' and each
     * at its first ',', so "10,100;20,200" gives amounts 10 and 20 with codes 100 and 200.
     */
    private String aliStra = "";
    private String weixinStra = "";
    /**
     * Selected channel: 1 sends through doalipayGetgoldData and checks the Alipay binding, 2 sends
     * through doweixinGetgoldData and checks the WeChat binding.
     */
    private int tx_type;

    /**
     * Types "1" and "3" open PoscashRecordActivity and type "2" opens GoldcashRecordActivity; any
     * other value opens nothing.
     */
    @Event(R.id.iv_moneyRecord)
    private void onRecordClick(View v) {

        if (type_id.equals("1") || type_id.equals("3"))

        {
            startActivity(new Intent(getActivity(), PoscashRecordActivity.class));
        }
        if (type_id.equals("2")) {

            startActivity(new Intent(getActivity(), GoldcashRecordActivity.class));
        }
    }


    /**
     * Starts WeChat authorization only while the label still reads "未绑定"; once a bound name is
     * shown, taps do nothing.
     */
    @Event(R.id.bind_weixin)
    private void onbindWeixinClick(View v) {
        if (isbind_weixin.getText().toString().contains("未绑定")) {
            // 调用微信授权
            Tools.autHorization(SHARE_MEDIA.WEIXIN, mcontext);
        }
    }

    /**
     * Both branches open ChangeNewalipayActivity; only the "submit" extra differs, "修 改" when a
     * bound account is shown and "保 存" while the label reads "未绑定".
     */
    @Event(R.id.bind_ali)
    private void onbindAliClick(View v) {
        if (!isbind_alipay.getText().toString().contains("未绑定")) {
            Intent intent = new Intent(mcontext, ChangeNewalipayActivity.class);
            intent.putExtra("submit", "修 改");
            startActivity(intent);
        } else {
            Intent intent = new Intent(mcontext, ChangeNewalipayActivity.class);
            intent.putExtra("submit", "保 存");
            startActivity(intent);
        }

    }

    /**
     * For types "1" and "3" this tile selects WeChat and rebuilds the grid from weixinStra via
     * ininWeiGrid; for type "2" it selects Alipay (tx_type 1), checks aliStra and, for coin
     * exchange, points the button at the first pending task.
     */
    @Event(R.id.weixin_mianzhi_item)
    private void onWeixinClick(View v) {
        if (type_id.equals("3")) {
            tips_date.setText("1、提现申请在1工作日内审批到账，请耐心等待");
        }
        if (type_id.equals("1") || type_id.equals("3")) {
            phone_mianzhi_item.setBackgroundResource(R.drawable.ic_get_money_num_no);
            bind_ali.setVisibility(View.GONE);
            weixin_mianzhi_item.setBackgroundResource(R.drawable.ic_get_money_num_select);
            bind_weixin.setVisibility(View.VISIBLE);
            tx_type = 2;
            tips_record.setText("2、查询提现到账：微信—我的—钱包—零钱—零钱明细，如果有名称为阅享赚提现成功的文字，则为提现成功");
            submit_gold.setText("立即提现");

            ininWeiGrid();

        } else {
            weixin_mianzhi_item.setBackgroundResource(R.drawable.ic_get_money_num_select);
            bind_weixin.setVisibility(View.GONE);
            tips_record.setText("2、查询提现到账：支付宝—我的—账单，如果有名称为阅享赚提现成功的文字，则为提现成功");


            phone_mianzhi_item.setBackgroundResource(R.drawable.ic_get_money_num_no);
            bind_ali.setVisibility(View.VISIBLE);
            tx_type = 1;
            // No Alipay options: submit is disabled and the task panel hidden; ininWeiGrid below
            // then shows the empty image for type "2".
            if (StringUtils.isEmpty(aliStra)) {
                submit_gold.setClickable(false);
                submit_gold.setText("该功能暂未开放");
                linear_crash_task.setVisibility(View.GONE);

            } else {
                submit_gold.setClickable(true);
                submit_gold.setText("立即提现");

                // The first cash task with a non-empty url is stored in potion_url and relabels
                // the button "条件未达成", which onSubmitClick reads to open that task instead of
                // submitting. With tasks but none carrying a url, the button stays "立即兑换".
                if (type_id.equals("2")) {
                    submit_gold.setText("立即兑换");

                    if (payinfobean.getServiceData().getCash_task() != null) {
                        for (int i = 0; i < payinfobean.getServiceData().getCash_task().size(); i++) {
                            if (StringUtils.isNotEmpty(payinfobean.getServiceData().getCash_task().get(i).getUrl())) {
                                potion_url = i;
                                linear_crash_task.setVisibility(View.VISIBLE);

                                submit_gold.setText("条件未达成");
                                break;
                            }
                        }
                    }
                }
            }
            ininWeiGrid();

        }
    }

    /**
     * Mirror of onWeixinClick: for types "1" and "3" this tile selects Alipay and uses aliStra;
     * for type "2" it selects WeChat (tx_type 2) and uses weixinStra. Both branches end in
     * ininAliGrid, which picks the string by type_id itself.
     */
    @Event(R.id.phone_mianzhi_item)
    private void onAliClick(View v) {
        if (type_id.equals("3")) {
            tips_date.setText("1、提现申请在1工作日内审批到账，请耐心等待");
        }
        if (type_id.equals("1") || type_id.equals("3")) {
            weixin_mianzhi_item.setBackgroundResource(R.drawable.ic_get_money_num_no);
            bind_weixin.setVisibility(View.GONE);

            tips_record.setText("2、查询提现到账：支付宝—我的—账单，如果有名称为阅享赚提现成功的文字，则为提现成功");
            phone_mianzhi_item.setBackgroundResource(R.drawable.ic_get_money_num_select);
            bind_ali.setVisibility(View.VISIBLE);
            tx_type = 1;
            if (StringUtils.isEmpty(aliStra)) {
                submit_gold.setClickable(false);
                submit_gold.setText("该功能暂未开放");
                linear_crash_task.setVisibility(View.GONE);

            } else {
                submit_gold.setClickable(true);
                submit_gold.setText("立即提现");

                if (type_id.equals("2")) {
                    submit_gold.setText("立即兑换");

                    if (payinfobean.getServiceData().getCash_task() != null) {
                        for (int i = 0; i < payinfobean.getServiceData().getCash_task().size(); i++) {
                            if (StringUtils.isNotEmpty(payinfobean.getServiceData().getCash_task().get(i).getUrl())) {
                                potion_url = i;
                                linear_crash_task.setVisibility(View.VISIBLE);

                                submit_gold.setText("条件未达成");
                                break;
                            }
                        }
                    }
                }
            }

            ininAliGrid();

        } else {
            phone_mianzhi_item.setBackgroundResource(R.drawable.ic_get_money_num_select);
            bind_ali.setVisibility(View.GONE);
            weixin_mianzhi_item.setBackgroundResource(R.drawable.ic_get_money_num_no);
            bind_weixin.setVisibility(View.VISIBLE);

            tips_record.setText("2、查询提现到账：微信—我的—钱包—零钱—零钱明细，如果有名称为阅享赚提现成功的文字，则为提现成功");
            tx_type = 2;
            // No WeChat options for type "2": submit is disabled and the task panel hidden before
            // ininAliGrid shows the empty image.
            if (StringUtils.isEmpty(weixinStra)) {
                submit_gold.setClickable(false);
                submit_gold.setText("该功能暂未开放");
                linear_crash_task.setVisibility(View.GONE);

            } else {
                submit_gold.setClickable(true);
                submit_gold.setText("立即提现");

                if (type_id.equals("2")) {
                    submit_gold.setText("立即兑换");

                    if (payinfobean.getServiceData().getCash_task() != null) {
                        for (int i = 0; i < payinfobean.getServiceData().getCash_task().size(); i++) {
                            if (StringUtils.isNotEmpty(payinfobean.getServiceData().getCash_task().get(i).getUrl())) {
                                potion_url = i;
                                linear_crash_task.setVisibility(View.VISIBLE);

                                submit_gold.setText("条件未达成");
                                break;
                            }
                        }
                    }
                }
            }
            ininAliGrid();
        }
    }

    /**
     * Reads the mode, sets the default channel and labels, then starts the first fetch. For type
     * "2" the tile labels are swapped and WeChat (tx_type 2) is preselected; other types start on
     * Alipay (tx_type 1).
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        type_id = getArguments().getString("type_id");
        tx_type = 1;
        if (type_id.equals("2")) {
            tx_type = 2;
            gold_ali.setText("微信");
            gold_weixin.setText("支付宝");
            bind_ali.setVisibility(View.GONE);
            bind_weixin.setVisibility(View.VISIBLE);
            tips_record.setText("2、查询提现到账：微信—我的—钱包—零钱—零钱明细，如果有名称为阅享赚提现成功的文字，则为提现成功");
        }

        submit_gold.setText("立即提现");
        if (type_id.equals("2")) {
            submit_gold.setText("立即兑换");
        }
        // First request; onResume sends another, so the screen may fetch twice when it first
        // appears, and whichever reply is handled last sets the fields.
        initPayInfo();
        if (type_id.equals("3")) {
            tips_date.setText("1、提现申请在1工作日内审批到账，请耐心等待");
        }
        // A failing calendar lookup is only logged; the tip shows at most once per process through
        // tips_count.
        try {
            ChineseCalendar calendar = new ChineseCalendar();
            if (calendar.isHoliday(Tools.getData())) {
                if (tips_count == 0) {
                    tips_count = tips_count + 1;
                    showZhoumoTips();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Refetches on every resume, so returning from any started activity reloads the balance, bind
     * labels and options.
     */
    @Override
    public void onResume() {
        super.onResume();
        LLog.v("SSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSS");

        initPayInfo();

    }

    /**
     * Runs when a BindWeixinSucessMsg is delivered; reloads so the WeChat label and options
     * reflect the new binding.
     */
    @Subscribe
    public void onBindSucessEvent(BindWeixinSucessMsg bean) {
        try {

            initPayInfo();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Posts paramsMap to finance/cashInit and applies the reply on success. The reply is parsed
     * with Gson into NewCrashBean; only when isDataNormal holds are payinfobean, bind state,
     * balance and option strings replaced, otherwise the screen keeps its earlier values.
     * Exceptions while applying the reply are logged.
     */
    public void doinitCrashData(Map<String, Object> paramsMap) {
        HttpDataRequest request = new HttpDataRequest(getActivity(), paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    NewCrashBean bean = Tools.getInstance().getGson().fromJson(result, NewCrashBean.class);
                    try {
                        onLoadComplete();
                        if (bean.isDataNormal()) {
                            payinfobean = bean;
                            // Appending "" turns both values into strings; an empty result is what
                            // later checks treat as unbound.
                            isBindState = bean.getServiceData().getAlipay() + "";
                            isBindWeixin = bean.getServiceData().getWechat() + "";

                            if (type_id.equals("1")) {
                                if (StringUtils.isNotEmpty(bean.getServiceData().getInformation())) {
                                    tv_money_tip.setVisibility(View.VISIBLE);

                                    tv_money_tip.setText(bean.getServiceData().getInformation() + "");
                                }
                            }

                            // Task panel only for type "2" and only while the selected channel is
                            // not tx_type 1; the scan stores the first task with a url in
                            // potion_url and relabels the button "条件未达成".
                            if (type_id.equals("2")) {
                                if (bean.getServiceData().getCash_task() != null) {
                                    if (tx_type != 1) {

                                        LLog.v("XBXBXBXBXBXBXXBXBXBXB");
                                        linear_crash_task.setVisibility(View.VISIBLE);
                                        arg = bean.getServiceData().getCash_task();

                                        for (int i = 0; i < payinfobean.getServiceData().getCash_task().size(); i++) {
                                            if (StringUtils.isNotEmpty(payinfobean.getServiceData().getCash_task().get(i).getUrl())) {
                                                potion_url = i;

                                                submit_gold.setText("条件未达成");
                                                break;
                                            }
                                        }
                                        // A new GridViewSim1 is built on each such reply, over the
                                        // arg list just assigned.
                                        initGridTaskView();
                                        taskGridAdapter.notifyDataSetChanged();

                                    }
                                }
                            }



                            // Shown in 元, or in 金币 for type "2"; gold keeps its previous value
                            // when the reply's balance is not usable.
                            if (Utils.isStrCanUse(bean.getServiceData().getBalance())) {
                                gold = bean.getServiceData().getBalance() + "";
                                tv_money.setText(gold + "元");
                                if (type_id.equals("2")) {
                                    tv_money.setText(gold + "金币");
                                }

                            }

                            // A bound account hides its bind prompt and makes submit clickable;
                            // the "未绑定" text set here is later read by onbindWeixinClick,
                            // onbindAliClick and onSubmitClick.
                            if (isBindState.equals("")) {

                                isbind_alipay.setText("未绑定");
                            } else {
                                submit_gold.setClickable(true);
                                now_bind.setVisibility(View.GONE);

                                isbind_alipay.setText(isBindState);
                            }

                            if (isBindWeixin.equals("")) {

                                isbind_weixin.setText("未绑定");
                            } else {
                                submit_gold.setClickable(true);
                                bind_weixin_now.setVisibility(View.GONE);

                                isbind_weixin.setText(isBindWeixin);
                            }

                            // Both option strings must be set before the grid rebuild below, which
                            // reads them.
                            weixinStra = payinfobean.getServiceData().getWechat_tx_money() + "";
                            LLog.v("vcvcvcvccv" + weixinStra);
                            aliStra = payinfobean.getServiceData().getAlipay_tx_money() + "";

                            // For types "1"/"3", tx_type 1 uses ininAliGrid and 2 uses
                            // ininWeiGrid; for type "2" the mapping flips because the tiles are
                            // swapped, so tx_type 2 uses ininAliGrid (weixinStra) and 1 uses
                            // ininWeiGrid (aliStra). For these three types exactly one builder
                            // runs per reply.
                            if (type_id.equals("1") || type_id.equals("3")) {
                                if (tx_type != 2) {
                                    ininAliGrid();
                                }
                            }
                            if (type_id.equals("2")) {
                                if (tx_type != 1) {
                                    ininAliGrid();
                                }
                            }
                            if (type_id.equals("2")) {
                                if (tx_type == 1) {
                                    ininWeiGrid();
                                }
                            }
                            if (type_id.equals("1") || type_id.equals("3")) {
                                if (tx_type == 2) {
                                    ininWeiGrid();


                                }
                            }


                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                } catch (Exception ex) {
                }
            }

        });
        request.doHttpPost(Utils.BaseNewPhpUrl + "finance/cashInit?");
    }

    /**
     * One-button dialog that only closes itself; called from onViewCreated on a holiday.
     */
    private void showZhoumoTips() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setTitle("温馨提示");
        builder.setMessage("周日或节假日提现需顺延至工作日处理哦~");
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Replaces the task adapter with one over arg. A task whose url is "BindWeixinActivity" starts
     * WeChat authorization directly; any other url goes to Tools.intentParise with "2", the same
     * call onSubmitClick uses for potion_url.
     */
    private void initGridTaskView() {
        taskGridAdapter = new GridViewSim1(getActivity());
        taskGridAdapter.setData(arg);

        gridview_task.setAdapter(taskGridAdapter);
        taskGridAdapter.notifyDataSetChanged();
        gridview_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                if (arg.get(position).getUrl().equals("BindWeixinActivity")) {
                    Tools.autHorization(SHARE_MEDIA.WEIXIN, mcontext);
                } else {
                    Tools.intentParise(arg.get(position).getUrl(), getActivity(), "2");
                }
            }
        });
    }


    /**
     * list holds the codes and list1 the amounts, as callers pass list_ali_code then list_ali. The
     * first option is preselected: with "10,100;20,200", money starts "10" and gold_count "100",
     * or "10" for type "2". An empty list throws here, which the calling builder's catch swallows.
     */
    private void initGridView(final ArrayList<String> list, final ArrayList<String> list1) {
        submit_gold.setClickable(true);
        money = list1.get(0);
        gold_count = list.get(0);
        if (type_id.equals("2")) {
            gold_count = list1.get(0);
        }
        saImageItems = new GridViewSim(getActivity());
        saImageItems.setTypeId(type_id);

        saImageItems.setData(list, list1, 0);

        gridview.setAdapter(saImageItems);
        saImageItems.notifyDataSetChanged();


        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                // For coin exchange only the first option can be tied to tasks: picking a later
                // one hides the task panel and restores "立即兑换", so onSubmitClick submits instead
                // of opening potion_url.
                if (position > 0) {

                    if (type_id.equals("2")) {
                        linear_crash_task.setVisibility(View.GONE);
                        submit_gold.setText("立即兑换");

                    }
                } else if (position == 0) {

                    // The first option shows the tasks again only when its code is "1" or "2"; the
                    // scan then resets potion_url and "条件未达成".
                    if (list.get(position).equals("1") || list.get(position).equals("2")) {
                        if (type_id.equals("2")) {

                            linear_crash_task.setVisibility(View.VISIBLE);
                            if (payinfobean.getServiceData().getCash_task() != null) {
                                linear_crash_task.setVisibility(View.VISIBLE);
                                arg = payinfobean.getServiceData().getCash_task();
                                initGridTaskView();
                                for (int i = 0; i < payinfobean.getServiceData().getCash_task().size(); i++) {
                                    if (StringUtils.isNotEmpty(payinfobean.getServiceData().getCash_task().get(i).getUrl())) {
                                        potion_url = i;
                                        submit_gold.setText("条件未达成");
                                        break;
                                    }
                                }
                            }
                        }
                    }

                }

                // money is what tiXianNow and the code dialog send, so it must follow the tapped
                // item; with the example above, tapping item 1 gives money "20".
                money = list1.get(position);
                gold_count = list.get(position);
                if (type_id.equals("2")) {
                    gold_count = list1.get(position);
                }


                String m = tv_money.getText().toString().trim();

                saImageItems.setSeclection(position);
                saImageItems.notifyDataSetChanged();
                LLog.v("saImageItems000000000000000000");

            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Returns true only when data has loaded and the selected channel is bound; otherwise shows
     * one dialog and returns false. payinfobean is checked first because isBindState and
     * isBindWeixin are set in the same reply and are null before it. The Alipay dialog offers
     * ChangeNewalipayActivity in save mode; the WeChat dialog offers authorization.
     */
    private boolean checkPayTypeCanuse() {
        boolean can = false;
        if (payinfobean == null) {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(mcontext);
            builder2.setTitle("提示");
            builder2.setMessage("网络错误，请稍后再试");
            builder2.setPositiveButton("知道了", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog2 = builder2.create();
            alertDialog2.show();

        } else if (isBindState.equals("") && tx_type == 1) {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(mcontext);
            builder2.setTitle("绑定支付宝");
            builder2.setMessage("亲，您还没有绑定支付宝，请先去绑定");
            builder2.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    Intent intent = new Intent(mcontext, ChangeNewalipayActivity.class);
                    intent.putExtra("submit", "保 存");
                    startActivity(intent);

                }
            });
            AlertDialog alertDialog2 = builder2.create();
            alertDialog2.show();

        } else if (isBindWeixin.equals("") && tx_type == 2) {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(mcontext);
            builder2.setTitle("绑定微信");
            builder2.setMessage("亲，您还没有绑定微信，请先去绑定");
            builder2.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();


                    Tools.autHorization(SHARE_MEDIA.WEIXIN, mcontext);
                }
            });
            AlertDialog alertDialog2 = builder2.create();
            alertDialog2.show();
        } else

        {
            can = true;
        }
        return can;
    }

    /**
     * The button text acts as a flag: "条件未达成" means a task must be done first, so that task's url
     * is opened instead of submitting. Otherwise the label for the selected channel must not read
     * "未绑定" before tiXianNow is called.
     */
    @Event(R.id.submit_gold)
    private void onSubmitClick(View v) {

        if (checkPayTypeCanuse()) {
            if (submit_gold.getText().toString().equals("条件未达成")) {
                LLog.v("potion_url000000000" + potion_url + payinfobean.getServiceData().getCash_task().get(potion_url).getUrl());
                Tools.intentParise(payinfobean.getServiceData().getCash_task().get(potion_url).getUrl(), getActivity(), "2");
            } else {
                if(tx_type==1&&isbind_alipay.getText().toString().contains("未绑定")){
                    WinToast.toast(Utils.context,"支付宝未绑定");
                }else if (tx_type==2&&isbind_weixin.getText().toString().contains("未绑定")){
                    WinToast.toast(Utils.context,"微信未绑定");
                }
                else {
                    tiXianNow();
                }
            }
        }
    }


    private void onBindClick(View v) {
        if (isBindState.equals("")) {
            startActivity(new Intent(getActivity(), ChangeNewalipayActivity.class));
        }

    }

    /**
     * Shows the loading state and sends money and type through DataGetmoney for the selected
     * channel; no result is handled here, onEvent is where GetMoneyalipayBean results are
     * processed.
     */
    private void tiXianNow() {
        onLoading();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("money", money);
        paramsMap.put("type", type_id);

        if (tx_type == 1) {
            new DataGetmoney(mcontext).doalipayGetgoldData(paramsMap, type_id);
        }
        if (tx_type == 2) {
            new DataGetmoney(mcontext).doweixinGetgoldData(paramsMap, type_id);
        }


    }

    /**
     * Each delivered GetMoneyalipayBean triggers a refetch, but only one whose typeId equals this
     * type_id is acted on. State "2" asks for a verification code and resends; a warning
     * mentioning 验证码 is toasted; state "0" shows a failure CrashResutlDialog and "1" a success
     * one.
     */
    @Subscribe
    public void onEvent(GetMoneyalipayBean beans) {
        mbean = beans;
        initPayInfo();
        try {
            if (beans.getTypeId().equals(type_id)) {
                onLoadComplete();
                if (beans.getServiceData().getState().equals("2")) {

                    // Built with the stored "phone" value; its submit callback closes it and
                    // resends money, type and identify_code through the channel in tx_type at the
                    // time of the tap.
                    mdialog = new PhoneCodeDialog(mcontext, SharePreferenceUtil.getSharedStringData(getActivity(), "phone"), "3", type_id, "", "");

                    mdialog.show();

                    mdialog.setMitClick(new PhoneCodeDialog.OnSumbMitClick() {
                        @Override
                        public void sumbMitClick(View V, String S) {
                            onLoading();
                            mdialog.dismiss();
                            Map<String, Object> paramsMap = new HashMap<>();
                            paramsMap.put("money", money);
                            paramsMap.put("type", type_id);
                            paramsMap.put("identify_code", S);
                            if (tx_type == 1) {
                                new DataGetmoney(mcontext).doalipayGetgoldData(paramsMap, type_id);
                            }
                            if (tx_type == 2) {
                                new DataGetmoney(mcontext).doweixinGetgoldData(paramsMap, type_id);
                            }
                        }
                    });


                } else if (beans.getWarnFormate().contains("验证码")) {
                    WinToast.toast(getActivity(), beans.getWarnFormate());
                } else {
                    if (beans.getServiceData().getState().equals("0")) {
                        new CrashResutlDialog(getActivity(), beans.getServiceData().getButton_title(),
                                beans.getServiceData().getButton_url(),
                                "0", beans.getWarnFormate()).show();
                    }
                    if (beans.getServiceData().getState().equals("1")) {
                        // After a successful 10000 exchange in type "2", the first option is
                        // dropped from both lists and the task panel hidden; the refetch started
                        // at the top of onEvent rebuilds both lists when its reply arrives.
                        if (money.equals("10000") && type_id.equals("2")) {
                            linear_crash_task.setVisibility(View.GONE);
                            list_ali.remove(0);
                            list_ali_code.remove(0);
                            saImageItems.notifyDataSetChanged();

                        }
                        new CrashResutlDialog(getActivity(), beans.getServiceData().getButton_title(),
                                beans.getServiceData().getButton_url(),
                                "1", beans.getInfoFormate()).show();
                    }
                }
            }
        } catch (Exception ex) {
            // A failure while handling the reply still clears the loading state.
            ex.printStackTrace();
            onLoadComplete();
        }
    }


    /**
     * Single reload entry point: shows loading and requests cashInit with only the type;
     * doinitCrashData's success path calls onLoadComplete.
     */
    private void initPayInfo() {
        onLoading();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", type_id);
        doinitCrashData(paramsMap);
    }


    /**
     * Builds the grid for onWeixinClick's tile: aliStra for type "2", weixinStra for "1" and "3".
     * A non-empty string is parsed into list_ali and list_ali_code and handed to initGridView; an
     * empty one hides the grid, shows empty_image and disables submit with "该功能暂未开放".
     */
    private void ininWeiGrid() {

        if ((type_id.equals("2")) && StringUtils.isNotEmpty(aliStra)) {
            try {
                gridview.setVisibility(View.VISIBLE);
                empty_image.setVisibility(View.GONE);
                String[] ali = aliStra.split(";");
                list_ali.clear();
                list_ali_code.clear();
                for (int i = 0; i < ali.length; i++) {
                    // An entry without a comma makes substring throw; the catch stops parsing,
                    // initGridView is skipped and the grid keeps its previous adapter.
                    String ali_money = ali[i].substring(0, ali[i].indexOf(","));
                    list_ali.add(ali_money);
                    String ali_code = ali[i].substring(ali[i].indexOf(",") + 1, ali[i].length());
                    list_ali_code.add(ali_code);
                }
                initGridView(list_ali_code, list_ali);
            } catch (Exception ex) {
            }
        } else if (type_id.equals("2") && StringUtils.isEmpty(aliStra)) {
            gridview.setVisibility(View.GONE);
            empty_image.setVisibility(View.VISIBLE);
            submit_gold.setClickable(false);
            submit_gold.setText("该功能暂未开放");
        }

        if ((type_id.equals("1") || type_id.equals("3")) && StringUtils.isNotEmpty(weixinStra)) {
            try {
                gridview.setVisibility(View.VISIBLE);
                empty_image.setVisibility(View.GONE);
                String[] weixin = weixinStra.split(";");
                list_ali.clear();
                list_ali_code.clear();
                for (int i = 0; i < weixin.length; i++) {
                    String ali_money = weixin[i].substring(0, weixin[i].indexOf(","));
                    list_ali.add(ali_money);
                    String ali_code = weixin[i].substring(weixin[i].indexOf(",") + 1, weixin[i].length());
                    list_ali_code.add(ali_code);
                }
                initGridView(list_ali_code, list_ali);
            } catch (Exception ex) {
            }
        } else if ((type_id.equals("1") || type_id.equals("3")) && StringUtils.isEmpty(weixinStra)) {
            gridview.setVisibility(View.GONE);
            empty_image.setVisibility(View.VISIBLE);
            submit_gold.setClickable(false);
            submit_gold.setText("该功能暂未开放");
        }
        // Runs after the builders so a zero or negative balance in type "3" overrides their button
        // text with "余额不足" and disables submit.
        if (type_id.equals("3")) {
            if (Float.parseFloat(gold) <= 0) {
                submit_gold.setClickable(false);
                submit_gold.setText("余额不足");
            }
        }


    }

    /**
     * Counterpart of ininWeiGrid for onAliClick's tile: aliStra for types "1"/"3", weixinStra for
     * "2", with the same parsing, empty handling and type "3" balance check; the two type branches
     * never both apply.
     */
    private void ininAliGrid() {

        if ((type_id.equals("1") || type_id.equals("3")) && StringUtils.isNotEmpty(aliStra)) {
            try {
                gridview.setVisibility(View.VISIBLE);
                empty_image.setVisibility(View.GONE);
                String[] ali = aliStra.split(";");
                list_ali.clear();
                list_ali_code.clear();
                for (int i = 0; i < ali.length; i++) {
                    String ali_money = ali[i].substring(0, ali[i].indexOf(","));
                    list_ali.add(ali_money);
                    String ali_code = ali[i].substring(ali[i].indexOf(",") + 1, ali[i].length());
                    list_ali_code.add(ali_code);
                }
                initGridView(list_ali_code, list_ali);
            } catch (Exception ex) {
            }
        } else if ((type_id.equals("1") || type_id.equals("3")) && StringUtils.isEmpty(aliStra)) {
            LLog.v("GGGGGGGGGGGGGGGGGGGGGGGG444444444444441");
            gridview.setVisibility(View.GONE);
            empty_image.setVisibility(View.VISIBLE);
            submit_gold.setClickable(false);
            submit_gold.setText("该功能暂未开放");
        }

       if(type_id.equals("3")){
            if(Float.parseFloat(gold)<=0){
                submit_gold.setClickable(false);
                submit_gold.setText("余额不足");
            }
        }


        if (type_id.equals("2") && StringUtils.isNotEmpty(weixinStra)) {
            try {
                gridview.setVisibility(View.VISIBLE);
                empty_image.setVisibility(View.GONE);
                String[] weixin = weixinStra.split(";");
                list_ali.clear();
                list_ali_code.clear();
                for (int i = 0; i < weixin.length; i++) {
                    LLog.v("TTTTTTTTTTYYYYYY" + weixin.length);
                    String ali_money = weixin[i].substring(0, weixin[i].indexOf(","));
                    list_ali.add(ali_money);
                    String ali_code = weixin[i].substring(weixin[i].indexOf(",") + 1, weixin[i].length());
                    list_ali_code.add(ali_code);
                }
                initGridView(list_ali_code, list_ali);
            } catch (Exception ex) {
            }
        } else if (type_id.equals("2") && StringUtils.isEmpty(weixinStra)) {
            gridview.setVisibility(View.GONE);
            empty_image.setVisibility(View.VISIBLE);
            submit_gold.setClickable(false);
            submit_gold.setText("该功能暂未开放");
        }


    }
}
