/*
 * Shows the new-user red-packet task screen: three step icons, one randomly chosen article and a
 * claim button. Each onResume sends two requests, task status through DataRedPkg.getNewPkgList and
 * an article list through DataArticleModule tagged with MWEEK_POS. Their replies arrive as
 * EventBus events in the @Subscribe methods, which update the views and store newlistbean and
 * news_item for the click handlers to read. The claim button calls noviceClick, with mhandler
 * blocking repeat taps for 1.5 seconds, and the reply is shown in a dialog. When a reply reports a
 * session timeout, the user is logged in again and the task status is reloaded.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.ArticleListBean;
import com.ixdalix.dianzhuan.EventMsg.NewRedClickBean;
import com.ixdalix.dianzhuan.EventMsg.NewRedpkgListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataArticleModule;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataRedPkg;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.DiaFragCommon;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint("ValidFragment")
public class NewRedpkgActivity extends BaseActivity{

    @ViewInject(R.id.head_image)
    public CircleImageView head_image;
    @ViewInject(R.id.complete_personal_info)
    public RelativeLayout complete_personal_info;
	@ViewInject(R.id.icon_set_info)
	public ImageView icon_set_info;
    @ViewInject(R.id.icon_invite)
    public ImageView icon_invite;
    @ViewInject(R.id.icon_article)
    public ImageView icon_article;
    @ViewInject(R.id.invite_mission)
    public RelativeLayout invite_mission;
    @ViewInject(R.id.rt_artitle)
    public RelativeLayout rt_artitle;
    @ViewInject(R.id.article_image)
    public ImageView article_image;
    @ViewInject(R.id.article_title)
    public TextView article_title;
    @ViewInject(R.id.read_num)
    public TextView read_num;
    @ViewInject(R.id.issue_time)
    public TextView issue_time;

    @ViewInject(R.id.complete_newcomer_mission)
    public Button complete_newcomer_mission;

    /**
     * Avatar options: a 48dp square that is center-cropped, with pic_head_default shown both while
     * loading and on failure.
     */
    public ImageOptions imageOptionphoto;
	/**
	 * Tag sent with the article request and checked in onArticletypEvent, so ArticleListBean
	 * events that carry any other position tag are ignored here.
	 */
	private final String MWEEK_POS="1005";
	/**
	 * Article thumbnail options: 94x68 dp, 2dp corner radius, stretched with FIT_XY.
	 */
	public ImageOptions imageOptions;

	/**
	 * Article drawn at random from the last matching list; it stays null until a non-empty list
	 * arrives, and onrt_artitleClick does nothing while it is null.
	 */
	private ArticleListBean.NewsResult news_item=null;
    /**
     * Latest task-status event, stored even when its data is not normal, so its readers must check
     * isDataNormal before using it.
     */
    private NewRedpkgListBean newlistbean=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_mission);
		setTitleWithBack("新手任务红包");
		// Sizes are given in dp and converted to pixels with DensityUtil.dip2px.
		imageOptions  = new ImageOptions.Builder()
				.setSize(org.xutils.common.util.DensityUtil.dip2px(94),org.xutils.common.util.DensityUtil.dip2px(68))
				.setRadius(org.xutils.common.util.DensityUtil.dip2px(2)).setAutoRotate(true)
				.setFadeIn(true)
				.setImageScaleType(ImageView.ScaleType.FIT_XY).build();


		imageOptionphoto = new ImageOptions.Builder()
				.setSize(org.xutils.common.util.DensityUtil.dip2px(48), org.xutils.common.util.DensityUtil.dip2px(48)).setAutoRotate(true)
				// 加载中或错误图片的ScaleType
				.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
				.setImageScaleType(ImageView.ScaleType.CENTER_CROP).setCrop(true)
				.setLoadingDrawableId(R.mipmap.pic_head_default)
				.setFailureDrawableId(R.mipmap.pic_head_default)
				.build();
         // The avatar URL is read from shared preferences under NAME_PERSONPHOTO.
         x.image().bind(head_image, SharePreferenceUtil.getSharedStringData(mcontext, "NAME_PERSONPHOTO"),imageOptionphoto);

        // The handler that onComPlateClick uses to reset its debounce flag.
        mhandler=new Handler();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Both requests run again on every resume, so coming back from the profile, invite or
		// article screens refreshes the step icons and picks a new random article.
		initData();
        initArticleData();
	}
	
	
	/**
	 * Returns at once when NAME_ISSHOW_NEWTIPS is already true; the flag is set only from the
	 * positive button, so closing the dialog by cancelling leaves it false and the hint appears
	 * again next time.
	 */
	private void initTipsDia(){
		boolean isShowNewTips=SharePreferenceUtil.getSharedBooleanData(mcontext,
				"NAME_ISSHOW_NEWTIPS");
		if(isShowNewTips)
			return;
		DiaFragCommon mdia=DiaFragCommon.GetFragmetDiacommon(true);
		String updateStr="知道了";
		mdia.setConetnMsg("完成完善个人资料、邀请好友和分享一篇文章后，就可以领取新手红包哦！");
		mdia.setCancelable(true);
		mdia.setBtnpositiveTitle(updateStr);
		mdia.show(mcontext.getFragmentManager(), "shownewsessionDialog");
		mdia.setMdiaPoslistner(new DiaFragCommon.DialogPosClickListener() {
        	@Override
			public void doPositiveClick() {
        		//新手通知引导
        		SharePreferenceUtil.setSharedBooleanData(mcontext, "NAME_ISSHOW_NEWTIPS", true);
			}
        });
		
	}


    /**
     * Shows the loading indicator; onEvent(NewRedpkgListBean) calls onLoadComplete when the reply
     * arrives. The request is sent with an empty parameter map.
     */
    private void initData() {
        onLoading();
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        DataRedPkg mData = new DataRedPkg(mcontext);
        mData.getNewPkgList(paramsMap);
    }

    /**
     * Asks for page 1 of typeId -6 under the MWEEK_POS tag, without a loading indicator.
     */
    private void initArticleData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("typeId", "-6");
        paramsMap.put("page", "1");
        DataArticleModule mShareData = new DataArticleModule(mcontext);
        mShareData.dogetarticlelistData(paramsMap, MWEEK_POS);
    }
    @Subscribe
    public void onArticletypEvent(ArticleListBean bean) {
        try {
            if (MWEEK_POS.equals(bean.getPositon())) {
                if (bean.isDataNormal()) {
                    if (bean.getServiceData().getListArticle().size() > 0) {
                        Random random=new Random();
                        // nextInt(size) yields 0 to size-1, so a list of 5 gives an index from 0
                        // to 4; the size check above keeps nextInt from being called with 0, which
                        // would throw.
                        int mpos=random.nextInt(bean.getServiceData().getListArticle().size());
                        if(mpos<0||mpos>bean.getServiceData().getListArticle().size()-1){
                            mpos=0;
                        }
                        news_item = bean.getServiceData().getListArticle().get(mpos);
                        article_title.setText(news_item.getTitle());
                        read_num.setText("阅读: " + news_item.getPv());
                        // Puts the title in the time field until the formatted date replaces it;
                        // if date parsing or image binding throws, the field is cleared, even when
                        // the date was already set.
                        issue_time.setText(news_item.getTitle());
                        try {
                            issue_time.setText(Tools.formatTime(Tools.ConverToDate(news_item.getDay())));
                            // Strips the "[weixin]" marker from the picture URL before loading it.
                            x.image().bind(article_image, news_item.getPic().replace("[weixin]", ""),imageOptions);
                        } catch (Exception e) {
                            e.printStackTrace();
                            issue_time.setText("");
                        }
                    }
                } else {
                		// Unlike the task-status handler, no session-timeout re-login is attempted
                		// here; every non-normal reply goes to dealErrorMsg.
                		bean.dealErrorMsg(mcontext);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A step counts as done only when its field is a usable string equal to "1"; any other value
     * shows the undone icon.
     */
    @Subscribe
    public void onEvent(NewRedpkgListBean bean) {
        try {
            onLoadComplete();
            newlistbean=bean;
            if (bean.isDataNormal()) {
                // Number of finished steps; for example, first "1", second "0" and third "1" gives
                // 2, so the button stays gray.
                int coplateStep=0;
                if(Utils.isStrCanUse(bean.getServiceData().getFirst_step())&&bean.getServiceData().getFirst_step().equals("1")){
                    icon_set_info.setImageResource(R.mipmap.welfare_completed);
                    coplateStep++;
                }else {
                    icon_set_info.setImageResource(R.mipmap.welfare_undone);
                }
                if(Utils.isStrCanUse(bean.getServiceData().getSecond_step())&&bean.getServiceData().getSecond_step().equals("1")){
                    icon_invite.setImageResource(R.mipmap.welfare_completed);
                    coplateStep++;
                }else {
                    icon_invite.setImageResource(R.mipmap.welfare_undone);
                }

                if(Utils.isStrCanUse(bean.getServiceData().getThird_step())&&bean.getServiceData().getThird_step().equals("1")){
                    icon_article.setImageResource(R.mipmap.welfare_completed);
                    coplateStep++;
                }else {
                    icon_article.setImageResource(R.mipmap.welfare_undone);
                }

                // Only the background changes: the button stays clickable whatever the count, and
                // the noviceClick reply decides the outcome.
                if(coplateStep>=3){
                    complete_newcomer_mission.setBackgroundResource(R.drawable.btn_main);
                }else {
                    complete_newcomer_mission.setBackgroundResource(R.drawable.btn_gray);
                }
            } else if (bean.isLoginSessionTimeOutError()) {
                // After re-login, initData sends the task-status request again.
                DataMsgLoginModule mLoginData = new DataMsgLoginModule(mcontext);
                mLoginData.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
             				@Override
             				public void onloginSucess() {
             					initData();
             				}
                 });
            } else {
            		bean.dealErrorMsg(mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Debounce flag: cleared when a click is accepted and set back to true 1500 ms later through
     * mhandler.
     */
    private boolean isGanClickComplete = true;
    private Handler mhandler;
    @Event(value = R.id.complete_newcomer_mission, type = View.OnClickListener.class)
    private void onComPlateClick(View view) {
       // Taps within 1.5 s of an accepted tap are ignored; taps at 0 s and 1.0 s send one request,
       // and a further tap at 1.6 s sends a second.
       if (isGanClickComplete) {
				isGanClickComplete = false;
				mhandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						isGanClickComplete = true;
					}
				}, 1500);
            onLoading();

            Map<String, Object> paramsMap = new HashMap<String, Object>();
            DataRedPkg mData = new DataRedPkg(mcontext);
            mData.noviceClick(paramsMap);
       }
    }

    /**
     * Shows the server's info text in a dialog; its positive button closes the activity only when
     * the reply's state is "0".
     */
    @Subscribe
    public void onEvent(final NewRedClickBean bean) {
      try {
			onLoadComplete();
			if (bean.isDataNormal()) {
				DiaFragCommon mdia = DiaFragCommon.GetFragmetDiacommon(true);
				String updateStr = " 好 的 ";
				mdia.setConetnMsg(bean.getServiceData().getInfo());
				mdia.setCancelable(true);
				mdia.setBtnpositiveTitle(updateStr);
				mdia.show(mcontext.getFragmentManager(), "showupdateDialog");
				mdia.setMdiaPoslistner(new DiaFragCommon.DialogPosClickListener() {
					@Override
					public void doPositiveClick() {
					  if(bean.getServiceData().getState().equals("0")) {
               finish();
            }
					}
				});
			} else if(bean.isLoginSessionTimeOutError()){
				// After re-login this reloads the task status through initData; it does not resend
				// the claim.
				DataMsgLoginModule mLoginData=new DataMsgLoginModule(mcontext);
				mLoginData.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
					@Override
					public void onloginSucess() {
						initData();
					}
				});
			}else{
					bean.dealErrorMsg(mcontext);
			}
      } catch (Exception e) {
      e.printStackTrace();
      }
    }


    @Event(value = R.id.complete_personal_info, type = View.OnClickListener.class)
    private void onpersonInfoClick(View view) {
        // Opens the profile editor with bindType 1 and the isfromNesSettion flag, using
        // FLAG_ACTIVITY_CLEAR_TOP.
        Intent intent = new Intent(mcontext, UserinfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("bindType", 1);
        intent.putExtra("isfromNesSettion", true);
        startActivity(intent);
    }

    @Event(value = R.id.invite_mission, type = View.OnClickListener.class)
    private void oninvite_missionClick(View view) {
        // The invite page URL and title come from the task-status reply, so taps do nothing until
        // a normal reply has arrived.
        if (newlistbean == null || !newlistbean.isDataNormal()) {
            return;
        }
        Intent intent = new Intent(mcontext, ShoutuWeixinActivity.class);
        intent.putExtra("url", newlistbean.getServiceData().getApprentice_url());
        intent.putExtra("title", newlistbean.getServiceData().getApprentice_title());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Event(value = R.id.rt_artitle, type = View.OnClickListener.class)
    private void onrt_artitleClick(View view) {
        // Needs a normal task-status reply with a non-empty articleInfo list and a chosen
        // news_item; every extra is taken from news_item, the article shown on screen.
        if (newlistbean != null && newlistbean.isDataNormal() && newlistbean.getServiceData().getArticleInfo() != null && newlistbean.getServiceData().getArticleInfo().size() > 0) {
            try {
                if (news_item != null) {
                    Intent intent = new Intent(mcontext, MakemoneyDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("id", news_item.getAid());
                    intent.putExtra("istop", "0");
                    intent.putExtra("type_id", news_item.getType());
                    intent.putExtra("title", news_item.getTitle());
                    intent.putExtra("shrepicUrl", news_item.getPic().replace("[weixin]", ""));
                    intent.putExtra("price", news_item.getType_pp());

                    // Time is formatted the same way as in the list; if conversion fails, an empty
                    // string is passed instead.
                    try {
                        intent.putExtra("time", Tools.formatTime(Tools.ConverToDate(news_item.getDay())));
                    } catch (Exception e) {
                        e.printStackTrace();
                        intent.putExtra("time", "");
                    }

                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
