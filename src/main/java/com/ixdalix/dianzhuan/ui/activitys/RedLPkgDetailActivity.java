/*
 * Shows the detail of one group: a header with the sender's name, avatar, total amount and a
 * claimed-count line, above a vertical list of child entries, with a banner ad strip on top.
 * onCreate reads the intent extras, builds the image options and the list, then calls initData,
 * which sends a request through DataRedPkg with the id and type. The RedLPkgDetailBean handled by
 * the @Subscribe method onEvent fills the header and appends the children to dataList, the list
 * the adapter shows. currIndex decides whether a reply replaces that list or extends it.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.RedLPkgDetailBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.RedLDetailAdapter;
import com.ixdalix.dianzhuan.config.TTAdManagerHolder;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataRedPkg;
import com.ixdalix.dianzhuan.uitils.AdViewTools;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RedLPkgDetailActivity extends BaseActivity {

    @ViewInject(R.id.img_head)
    public CircleImageView img_head;

    @ViewInject(R.id.img_isOver)
    public ImageView img_isOver;

    @ViewInject(R.id.ptr_rv_layout)
    public PtrClassicFrameLayout ptr_rv_layout;

    @ViewInject(R.id.rv_final)
    public RecyclerViewFinal rv_final;

    @ViewInject(R.id.parent_linear)
    public FrameLayout parent_linear;

    @ViewInject(R.id.fl_empty_view)
    public FrameLayout fl_empty_view;

    @ViewInject(R.id.tv_retitle)
    public TextView tv_retitle;

    @ViewInject(R.id.tv_name)
    public TextView tv_name;

    @ViewInject(R.id.tv_goldtitle)
    public TextView tv_goldtitle;
    @ViewInject(R.id.tv_gold)
    public TextView tv_gold;

    private RedLDetailAdapter madapter;
    /**
     * The same list instance is handed to the adapter, so it is only cleared and appended in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<RedLPkgDetailBean.Child> dataList = new ArrayList<>();

    /**
     * Page counter starting at 1: onEvent clears dataList only while it is 1, and each load-more
     * callback increments it before requesting again.
     */
    private int currIndex = 1;
    private int pageNum = 10;
    private boolean isFromUserfragment = false;
    /**
     * Stays 0 unless the intent carries a "type" extra, and is sent to the server as a string, so
     * the default goes out as "0".
     */
    private int type = 0;
    /**
     * Overwritten in onCreate by getStringExtra, which yields null when the intent has no "id"
     * extra; that value goes straight into the request map.
     */
    private String id = "";
    public ImageOptions imageOptions;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_relpkg_detail);
        isFromUserfragment = getIntent().getBooleanExtra("isFromUserfragment", false);

        initTouTiaoBanner();

        // Uses the caller's "title" extra when present, otherwise a fixed default title.
        if (getIntent().hasExtra("title")) {
            setTitleWithBack(getIntent().getStringExtra("title"));
        } else {
            setTitleWithBack("红包接龙详情");
        }
        id=getIntent().getStringExtra("id");
        if(getIntent().hasExtra("type")){
            type=getIntent().getIntExtra("type",0);
        }
        // Avatars are decoded at 70dp square, center-cropped, and fall back to the headportrait
        // drawable when loading fails.
        imageOptions=new ImageOptions.Builder().setSize(DensityUtil.dip2px(70),DensityUtil.dip2px(70))
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setCrop(true).setFailureDrawableId(R.drawable.headportrait).build();
        // The adapter and list must exist before initData, since the reply appends into dataList
        // and notifies madapter.
        intRecicleview();
        initData();
    }
    /**
     * Sizes parent_linear to the full screen width with a height of width/6.66: a 1080 px wide
     * screen gives 162.16, cast down to 162 px. It then requests any permissions the ad SDK needs
     * and loads a 600x90 banner into that frame. The cast requires parent_linear's parent to be a
     * LinearLayout, or a ClassCastException is thrown here.
     */
    private void initTouTiaoBanner() {
        WindowManager manager=getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width2 = outMetrics.widthPixels;// 获取宽度
        LinearLayout.LayoutParams lp2 =(LinearLayout.LayoutParams) parent_linear.getLayoutParams();
        lp2.width = width2;
        lp2.height= (int) (width2/6.66);
        parent_linear.setLayoutParams(lp2);
        TTAdNative mTTAdNative = TTAdManagerHolder.getInstance(this).createAdNative(this);
        TTAdManagerHolder.getInstance(this).requestPermissionIfNecessary(this);
        AdViewTools.loadBannerAd("YOUR_BANNER_AD_SLOT_ID", mTTAdNative, parent_linear, this,600,90);
    }
    /**
     * Load-more is triggered by scrolling but starts switched off with its footer hidden, and
     * pull-to-refresh is disabled too, so the request sent from onCreate is what fills the screen.
     */
    private void intRecicleview() {
        madapter = new RedLDetailAdapter(mcontext, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setAdapter(madapter);
        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
        rv_final.setNoLoadMoreHideView(true);
        rv_final.setHasLoadMore(false);
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before requesting so that onEvent appends instead of
                // clearing.
                currIndex++;
                initData();
            }
        });

        ptr_rv_layout.setPullToRefresh(false);
        ptr_rv_layout.setEnabled(false);
        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        ptr_rv_layout.disableWhenHorizontalMove(true);
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });

    }

    /**
     * Shows the loading indicator, then starts the request; nothing is returned here, and the
     * RedLPkgDetailBean result is handled in onEvent.
     */
    private void initData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("id", id);
        paramsMap.put("type", type + "");
        onLoading();
        new DataRedPkg(mcontext).doRedLDetailList(paramsMap);
    }

    /**
     * The loading indicator is stopped first, so it clears on success and failure alike. On
     * success, page 1 replaces dataList and later pages append to it. A session-timeout error
     * starts a re-login whose success callback reruns initData with the same id, type and
     * currIndex. Any other error goes to dealErrorMsg. Exceptions, such as a missing group in the
     * reply, are caught and printed.
     */
    @Subscribe
    public void onEvent(final RedLPkgDetailBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                if (currIndex == 1) {
                    dataList.clear();
                }
                LLog.v("==================" + bean.getServiceData().getList().getChild().size());
                tv_name.setText("来自"+bean.getServiceData().getList().getGroup().getUsername());
                tv_gold.setText(bean.getServiceData().getList().getGroup().getTotal_money());

                // Builds the count as rest_number/number, for example 3/10; a status suffix is
                // appended below.
                tv_retitle.setText("已领取"+bean.getServiceData().getList().getGroup().getRest_number()+"/"+bean.getServiceData().getList().getGroup().getNumber());
                // The entry counts as finished once rest_number reaches number. At 10 of 10,
                // img_isOver is shown with the finished suffix; at 3 of 10 it is hidden and the
                // other suffix is used. trim removes trailing whitespace before the suffix is
                // added.
                if(bean.getServiceData().getList().getGroup().getRest_number()>=bean.getServiceData().getList().getGroup().getNumber()){
                    tv_retitle.setText(tv_retitle.getText().toString().trim()+"（已领完）");
                    img_isOver.setVisibility(View.VISIBLE);
                }else{
                    img_isOver.setVisibility(View.GONE);
                    tv_retitle.setText(tv_retitle.getText().toString().trim()+"（未领完）");
                }
                x.image().bind(img_head, bean.getServiceData().getList().getGroup().getHead_picture(), imageOptions);
                dataList.addAll(bean.getServiceData().getList().getChild());
                // A full notify is used because both the cleared-and-refilled list and the
                // appended list pass through here.
                madapter.notifyDataSetChanged();
                // Ends both the refresh and load-more indicators, whichever one started this
                // request.
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();


            } else {
                if (bean.isLoginSessionTimeOutError()) {
                    DataMsgLoginModule dataMsgLoginModule = new DataMsgLoginModule(mcontext);
                    dataMsgLoginModule.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {
                            initData();
                        }
                    });
                } else {
                    bean.dealErrorMsg(mcontext);
                }
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
