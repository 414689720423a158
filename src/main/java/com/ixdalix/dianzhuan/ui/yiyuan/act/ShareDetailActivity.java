/*
 * Shows the details of one share post. It requests the post using the "id" extra, then fills the
 * text views and adds one image row per picture when the YyuanShareDetailBean event reaches
 * onEvent. When the screen is opened for the user's own share, it also shows the review state. For
 * a rejected post it shows a button that opens ShaidanActivity with the post's goods number.
 * detailbean keeps the last successful response so that the click handler can read the goods
 * number from it.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.YyuanShareDetailBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataYyuanGoods;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 晒单详情
 */
@SuppressLint("ValidFragment")
public class ShareDetailActivity extends BaseActivity {


    @ViewInject(R.id.share_detail_author)
    public TextView share_detail_author;

    @ViewInject(R.id.share_detail_time)
    public TextView share_detail_time;
    @ViewInject(R.id.share_detail_goods)
    public TextView share_detail_goods;
    @ViewInject(R.id.one_title_period_text)
    public TextView one_title_period_text;
    @ViewInject(R.id.share_detail_num)
    public TextView share_detail_num;
    @ViewInject(R.id.share_detail_code)
    public TextView share_detail_code;
    @ViewInject(R.id.share_detail_reveal_time)
    public TextView share_detail_reveal_time;

    @ViewInject(R.id.share_detail_content)
    public TextView share_detail_content;
    @ViewInject(R.id.lt_code_list)
    public LinearLayout lt_code_list;

    @ViewInject(R.id.lt_state)
    public LinearLayout lt_state;

    @ViewInject(R.id.tv_state)
    public TextView tv_state;
    @ViewInject(R.id.tv_tijiao)
    public TextView tv_tijiao;



    /**
     * Shared options for every picture: auto-rotate, fade-in, a 2 dp corner radius converted to
     * pixels, FIT_XY scaling, and the same placeholder drawable while loading and on failure.
     */
    public ImageOptions mimageOptions;
    /**
     * Created once in onCreate and used in onEvent to inflate one row per picture.
     */
    LayoutInflater layouflater;
    /**
     * The "" default is replaced in onCreate by getStringExtra, which can set it to null if the
     * extra is missing.
     */
    private String id = "";

    /**
     * Taken from the "ismineshare" extra; decides whether the review-state section is shown.
     */
    private boolean isMineShare = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbaoshare_detail);
        setTitleWithBack("晒单详情");
        mimageOptions = new ImageOptions.Builder()
                .setAutoRotate(true)
                .setFadeIn(true)
                .setRadius(DensityUtil.dip2px(2))
                        // 加载中或错误图片的ScaleType
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.drawable.camera_no_pictures)
                .setFailureDrawableId(R.drawable.camera_no_pictures)
                .build();
        layouflater = LayoutInflater.from(this);
        id = getIntent().getStringExtra("id");
        if (getIntent().hasExtra("ismineshare")){
            isMineShare = getIntent().getBooleanExtra("ismineshare",false);
        }
        // The request goes out only after the image options and the inflater exist, because
        // onEvent uses both.
        initData();
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        new DataYyuanGoods(mcontext).doGoodsdjluDetail(paramsMap);
        onLoading();
    }

    /**
     * Stays null until the first successful response, and is set before any view is filled in.
     */
    YyuanShareDetailBean detailbean = null;

    @Subscribe
    public void onEvent(YyuanShareDetailBean bean) {
        try {
            // Hiding the loading indicator before checking the result ends it on both success and
            // error.
            onLoadComplete();
            if (bean.isDataNormal()) {
                detailbean = bean;
                share_detail_author.setText(bean.getServiceData().getCommentDetail().getNickname());
                share_detail_time.setText(bean.getServiceData().getCommentDetail().getCommentDataTime());
                share_detail_goods.setText(bean.getServiceData().getCommentDetail().getName());
                one_title_period_text.setText(bean.getServiceData().getCommentDetail().getGoodsNo());
                share_detail_num.setText(bean.getServiceData().getCommentDetail().getParticipantsNumber());
                share_detail_code.setText(bean.getServiceData().getCommentDetail().getLuckyNo());
                share_detail_reveal_time.setText(bean.getServiceData().getCommentDetail().getLotteryDateTime());
                share_detail_content.setText(bean.getServiceData().getCommentDetail().getCommentText());

                // State "0" shows pending in green, "1" shows approved in blue, and "2" shows
                // rejected in red with the reason and makes the resubmit button visible. Any other
                // value leaves tv_state unchanged. A null state throws, and the catch below prints
                // the exception.
                if (isMineShare){//我的晒单
                    lt_state.setVisibility(View.VISIBLE);

                    if (bean.getServiceData().getCommentDetail().getState().equals("0")){//审核中
                        tv_state.setText("审核中");
                        tv_state.setTextColor(Color.parseColor("#0ab70e"));
                    }else if (bean.getServiceData().getCommentDetail().getState().equals("1")){//通过审核：
                        tv_state.setText("已通过审核");
                        tv_state.setTextColor(Color.parseColor("#009fe8"));
                    }else if (bean.getServiceData().getCommentDetail().getState().equals("2")){//否：
                        tv_state.setText("未通过审核（原因："+bean.getServiceData().getCommentDetail().getExecuse()+"）");
                        tv_tijiao.setVisibility(View.VISIBLE);
                        tv_state.setTextColor(Color.parseColor("#FF0000"));
                    }
                }

                // A null picture list shows no pictures. Otherwise each URL gets its own inflated
                // row, bound through the xUtils image loader and added to lt_code_list.
                if (bean.getServiceData().getCommentDetail().getPicList() != null) {
                    for (int i = 0; i < bean.getServiceData().getCommentDetail().getPicList().size(); i++) {
                        View view1 = layouflater.inflate(R.layout.layout_share_detail_image, null);
                        ImageView share_detail_image = (ImageView) view1.findViewById(R.id.share_detail_image);
                        x.image().bind(share_detail_image, bean.getServiceData().getCommentDetail().getPicList().get(i), mimageOptions);
                        lt_code_list.addView(view1);
                    }
                }

            } else {
                if (bean.isLoginSessionTimeOutError()) {
                    // After a session timeout and a successful re-login, the same id is requested
                    // again.
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {
                            initData();
                        }
                    });
                } else
                    bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * Opens the submit screen for the same goods number so a rejected share can be posted again.
     * It reads detailbean, so it needs a successful load first.
     */
    @Event(type = View.OnClickListener.class,
            value = {R.id.tv_tijiao})
    private void ontv_tijiaoClick(View view) {
        Intent intent = new Intent(mcontext,ShaidanActivity.class);
        intent.putExtra("goodsNo",detailbean.getServiceData().getCommentDetail().getGoodsNo());
        startActivity(intent);
    }

}
