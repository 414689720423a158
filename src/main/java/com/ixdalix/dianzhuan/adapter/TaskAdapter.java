/*
 * Adapter for a RecyclerView of DbjiluoResult records, each row inflated from item_task, with the
 * row count taken from the constructor's list. Image options are built once with a 100 dp square
 * target, center cropping and a fallback drawable. gotobuy opens YiyuanGooddetailActivity for a
 * goods number and detail type passed as intent extras.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.YyuanDbjiluListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.ui.yiyuan.act.YiyuanGooddetailActivity;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.NewLearnAdapterHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<YyuanDbjiluListBean.DbjiluoResult> mdatalist;
    public ImageOptions imageOptions;
    public TaskAdapter(Context context, List<YyuanDbjiluListBean.DbjiluoResult> datalist) {
        this.mContext=context;
        mInflater = LayoutInflater.from(context);
        this.mdatalist =datalist;
        // CENTER_CROP is set for both the placeholder and the loaded image. The camera_no_pictures
        // drawable, shown while loading and after a failure, therefore fills the same box the real
        // picture will.
        imageOptions=new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(100),DensityUtil.dip2px(100))//图片大小
                .setAutoRotate(true)
                .setFadeIn(true)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)

                //图片加载或者出错的时候的默认图片
                .setLoadingDrawableId(R.drawable.camera_no_pictures) //loading时默认显示的图片
                .setFailureDrawableId(R.drawable.camera_no_pictures)
                .build();
    }
    @Override
    public NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.item_task,parent,false);
        NewLearnAdapterHolder holder=new NewLearnAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(TaskAdapter.NewLearnAdapterHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list from the constructor throws here.
        return mdatalist.size();
    }

    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {
        public TextView duobao_record_num, duobao_record_owner_num,duobao_record_gname,duobao_record_owner_name;
        public TextView goods_total,goods_remain,goods_period,duobao_record_check_mycode;
        public ImageView duobao_record_pic,good_five_label,good_ten_label,goods_progress_fg,goods_progress_bg;
        public LinearLayout bottom_group2,bottom_group3;
        public RelativeLayout bottom_group1,duobao_record_wrapper;
        public Button duobao_buy,duobao_buy2,duobao_record_add;
        public NewLearnAdapterHolder(View itemView) {
            super(itemView);


        }
    }
    /**
     * Starts the activity from mContext, which needs to be an Activity; starting from a
     * non-Activity context without FLAG_ACTIVITY_NEW_TASK throws.
     */
    private void gotobuy(String goodsNo,int type){
        Intent intent=new Intent(mContext, YiyuanGooddetailActivity.class);
        // The extra keys are plain strings, so renaming either one breaks any reader that looks
        // them up by these names; type goes in as an int extra.
        intent.putExtra("goodsNo",goodsNo);
        intent.putExtra("detailType",type);
        mContext.startActivity(intent);
    }
}
