/*
 * Binds RedpkgList rows into item_redpkgsign views and chooses the content from the row's type
 * string. Limited-time rows get a button whose label depends on state, and its taps go to the
 * OnReapkgClick listener set through setMclick. Group rows open GrabRedpkgListActivity with the
 * row's title and id, from both the row and its button. Images load through xUtils with one
 * ImageOptions built in the constructor. The holder keeps the button's original background so a
 * row can restore it after another row swapped in the gray one.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.RedpkgListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.ui.activitys.GrabRedpkgListActivity;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Rows are either limited-time red packets (type "1") or red packet groups (type "2"). Type "10"
 * rows show no title, image or button.
 */
public class ReadpkgListAdapter extends RecyclerView.Adapter<ReadpkgListAdapter.NewLearnAdapterHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<RedpkgListBean.RedpkgList> mdatalist;
    /**
     * Scratch copy of the current limited-time row's state. Each type "1" bind overwrites it, and
     * it is read only within that bind.
     */
    String state = "";
    public ImageOptions imageOptions;
    /**
     * Receives the adapter position of a limited-time row whose button was tapped while not
     * showing 已领取 or 已结束.
     */
    public interface OnReapkgClick{
        void onLimitClick(int postion);
    }
    /**
     * May stay null; the button handler checks it before calling.
     */
    private OnReapkgClick mclick;

    public OnReapkgClick getMclick() {
        return mclick;
    }

    public void setMclick(OnReapkgClick mclick) {
        this.mclick = mclick;
    }

    public ReadpkgListAdapter(Context mContext, List<RedpkgListBean.RedpkgList> datalist) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mdatalist = datalist;
        // Images are requested at 50 by 50 dp converted to pixels, stretched with FIT_XY and
        // rounded by 2 dp. camera_no_pictures shows while loading and icon_red2 on failure.
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(50), DensityUtil.dip2px(50))
                .setAutoRotate(true)//随系统自动旋转。
                .setRadius(DensityUtil.dip2px(2)) //ImageView圆角半径
                .setFadeIn(true)
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.drawable.camera_no_pictures)
                .setFailureDrawableId(R.mipmap.icon_red2)
                .build();
    }

    @Override
    public NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_redpkgsign, parent, false);
        NewLearnAdapterHolder holder = new NewLearnAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewLearnAdapterHolder holder, final int position) {
        // istypeFirst decides whether the divider view shows. The else branch hides it again on a
        // recycled holder that showed it.
        if (mdatalist.get(position).istypeFirst()) {
            holder.view_diver.setVisibility(View.VISIBLE);
        }else {
            holder.view_diver.setVisibility(View.GONE);
        }
        // This branch clears what a reused holder kept from its previous row.
        if (mdatalist.get(position).getType().equals("10")) {
            holder.sign_title.setText("");
            holder.sign_describe.setText("");
            holder.sign_btn.setVisibility(View.GONE);
            holder.limite_time_icon.setVisibility(View.GONE);
            holder.iv_img.setImageDrawable(null);
            holder.sign_btn.setOnClickListener(null);
            holder.item_wrapper.setOnClickListener(null);
        }else if (mdatalist.get(position).getType().equals("1")){
            // state picks the button label: "0" gives 领取, "1" gives 未开始, "2" gives 已结束 and "3"
            // gives 已领取. The last two also switch to the gray button background.
            state=mdatalist.get(position).getState();
            holder.sign_title.setText(mdatalist.get(position).getName());
            holder.sign_describe.setText(mdatalist.get(position).getIntro());
            holder.sign_btn.setVisibility(View.VISIBLE);
            // Restoring the saved default background first undoes the gray one a recycled holder
            // may carry from an ended or claimed row. States "2" and "3" then replace it again.
            holder.sign_btn.setBackgroundDrawable(holder.btn_bg);
            if(state.equals("0")){
                holder.sign_btn.setText("领取");
            }
            if(state.equals("1")){
                holder.sign_btn.setText("未开始");
            }
            if(state.equals("2")){
                holder.sign_btn.setText("已结束");
                holder.sign_btn.setBackgroundResource(R.drawable.button_gray_main);
            }
            if(state.equals("3")){
                holder.sign_btn.setText("已领取");
                holder.sign_btn.setBackgroundResource(R.drawable.button_gray_main);
            }

            holder.limite_time_icon.setVisibility(View.VISIBLE);
            x.image().bind(holder.iv_img,mdatalist.get(position).getLimit_img(),imageOptions);

            holder.sign_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is filtered by the button's current text, not by state. A row
                    // showing 领取 or 未开始, as with state "1", still calls onLimitClick(position).
                    if(!holder.sign_btn.getText().toString().equals("已领取") && !holder.sign_btn.getText().toString().equals("已结束")){
                        if(mclick!=null){
                            mclick.onLimitClick(position);
                        }
                    }

                }
            });

            // An empty listener replaces any group-row handler a recycled holder may still carry,
            // so tapping a limited-time row's body does nothing.
            holder.item_wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        }else if (mdatalist.get(position).getType().equals("2")){
            // Group rows use getTitle rather than getName and always show 进入. The limited-time
            // icon is hidden because a recycled holder may have shown it.
            holder.sign_describe.setText(mdatalist.get(position).getIntro());
            holder.sign_title.setText(mdatalist.get(position).getTitle());
            holder.sign_btn.setVisibility(View.VISIBLE);
            holder.sign_btn.setText("进入");
            holder.sign_btn.setBackgroundDrawable(holder.btn_bg);
            holder.limite_time_icon.setVisibility(View.GONE);
            x.image().bind(holder.iv_img,mdatalist.get(position).getGroup_img(),imageOptions);


            // The row and its button both start GrabRedpkgListActivity with the extras "title" and
            // "id", read from the list at tap time at the position captured at bind time.
            holder.item_wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, GrabRedpkgListActivity.class);
                    intent.putExtra("title", mdatalist.get(position).getTitle());
                    intent.putExtra("id", mdatalist.get(position).getId());
                    mContext.startActivity(intent);
                }
            });

            holder.sign_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, GrabRedpkgListActivity.class);
                    intent.putExtra("title", mdatalist.get(position).getTitle());
                    intent.putExtra("id", mdatalist.get(position).getId());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mdatalist.size();
    }

    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {

        public TextView tv_id, tv_name, sign_title, sign_describe;
        public Button sign_btn;
        public View view_diver;
        public LinearLayout item_wrapper;
        public ImageView limite_time_icon,iv_img;
        public Drawable btn_bg;

        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            item_wrapper = (LinearLayout) itemView.findViewById(R.id.item_wrapper);
            view_diver = itemView.findViewById(R.id.view_diver);
            sign_title = (TextView) itemView.findViewById(R.id.sign_title);
            sign_describe = (TextView) itemView.findViewById(R.id.sign_describe);
            sign_btn = (Button) itemView.findViewById(R.id.sign_btn);
            // Saved before any bind changes it, so every later bind can put the layout's default
            // button background back.
            btn_bg = sign_btn.getBackground();
            limite_time_icon = (ImageView) itemView.findViewById(R.id.limite_time_icon);
            iv_img=(ImageView)itemView.findViewById(R.id.iv_img);
        }
    }
}
