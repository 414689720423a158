/*
 * Renders a mixed list of group cards and ranking rows in a swipe-enabled RecyclerView. Each
 * item's data type chooses the layout: type 1 gets a card with an image, title, description and an
 * enter button, and any other value gets a ranking row with position, name, income and avatar. The
 * constructor builds two image option sets once, one for group images and one for avatars. Taps on
 * a card or on its button go to the listener registered with setOnClick, which may be left null.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.RedLpkgRankListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RedLRankListAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    /**
     * These are the values returned by each item's getDataType. Only ITEM_TYPE_RED is tested
     * explicitly, and every other value falls through to the ranking layout.
     */
    public static final int ITEM_TYPE_RED = 1;
    public static final int ITEM_TYPE_RANK = 2;
    private Context mContext;
    private LayoutInflater mInflater;
    public ImageOptions imageOptions;
    public ImageOptions imageOptions2;

    /**
     * This click callback is optional. Every call through it is null-checked, so taps do nothing
     * until one is set.
     */
    private OnLredClick onClick = null;

    private List<RedLpkgRankListBean.RankingList> mdatalist;

    public OnLredClick getOnClick() {
        return onClick;
    }

    public void setOnClick(OnLredClick onClick) {
        this.onClick = onClick;
    }

    public RedLRankListAdapter(Context context , List<RedLpkgRankListBean.RankingList> datalist) {

        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mdatalist = datalist;

        // Group images are 85x80 dp with 2 dp rounded corners and are stretched with FIT_XY. The
        // no-picture drawable is shown on failure.
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(85), DensityUtil.dip2px(80))
                .setRadius(DensityUtil.dip2px(2))
                .setAutoRotate(true)
                .setFadeIn(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setFailureDrawableId(R.drawable.camera_no_pictures)
                .build();

        // Avatars are 50x50 dp and center-cropped, falling back to the grey logo drawable on
        // failure.
        imageOptions2 = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(50), DensityUtil.dip2px(50))
                .setAutoRotate(true)
                .setFadeIn(true)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.drawable.logo_hui)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewholder = null;
        View view;
        // For example, viewType 1 inflates item_redpkgsign into a NewRedHolder, while viewType 2
        // (or any value other than 1) inflates the top-ten row into a RankHolder.
        if (viewType == ITEM_TYPE_RED) {
            view = mInflater.inflate(R.layout.item_redpkgsign, parent, false);
            viewholder = new NewRedHolder(view);
        }else {
            view = mInflater.inflate(R.layout.item_redtop10_list, parent, false);
            viewholder = new RankHolder(view);
        }
        return viewholder;
    }



    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The same swipe container id is returned for every position, so both row layouts share
        // one id for the swipe library.
        return R.id.swipe;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView passes this value into onCreateViewHolder, which is how each item's data
        // type picks its layout.
        return mdatalist.get(position).getDataType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // Binding branches on the holder's class rather than the item type, so each branch only
        // touches views that exist in the layout actually inflated.
        if (holder instanceof NewRedHolder){

            // istypeFirst marks the first item of its kind, and only that row shows the divider.
            // The divider has to be reset to GONE otherwise, because holders are recycled between
            // rows.
            if(mdatalist.get(position).istypeFirst()){
                ((NewRedHolder) holder).view_diver.setVisibility(View.VISIBLE);
            }else {
                ((NewRedHolder) holder).view_diver.setVisibility(View.GONE);
            }


            ((NewRedHolder) holder).sign_describe.setText(mdatalist.get(position).getIntro());
            ((NewRedHolder) holder).sign_title.setText(mdatalist.get(position).getName());
            ((NewRedHolder) holder).sign_btn.setVisibility(View.VISIBLE);
            ((NewRedHolder) holder).sign_btn.setText("进入");
            ((NewRedHolder) holder).limite_time_icon.setVisibility(View.GONE);
            // The group image uses the rounded FIT_XY options, not the avatar options.
            x.image().bind(((NewRedHolder) holder).iv_img, mdatalist.get(position).getGroup_img(), imageOptions);

            ((NewRedHolder) holder).item_wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The index reported is the position captured as a final value when this row
                    // was bound.
                    if (onClick != null) {
                        onClick.onLtype1Click(position);
                    }
                }
            });
            ((NewRedHolder) holder).sign_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The button and the whole card both report the same index through
                    // onLtype1Click, so tapping either one has the same effect.
                    if (onClick != null) {
                        onClick.onLtype1Click(position);
                    }
                }
            });
        }else if (holder instanceof RankHolder ){


            // The first ranking row shows the header block and the top-ten icon. Later rows remove
            // the header with GONE and hide the icon with INVISIBLE, which keeps the icon's space
            // in the layout while GONE does not.
            if(mdatalist.get(position).istypeFirst()){

                ((RankHolder) holder).lt_top.setVisibility(View.VISIBLE);
                ((RankHolder) holder).iv_top10_icon.setVisibility(View.VISIBLE);

            }else {
                ((RankHolder) holder).lt_top.setVisibility(View.GONE);
                ((RankHolder) holder).iv_top10_icon.setVisibility(View.INVISIBLE);
            }


            ((RankHolder) holder).tv_postion.setText(""+mdatalist.get(position).getRankPos());

            // A name that fails Utils.isStrCanUse is shown as the anonymous-user label instead.
            if (!Utils.isStrCanUse(mdatalist.get(position).getUsername())){
                ((RankHolder) holder).tv_top10_name.setText("匿名用户");
            }else {
                ((RankHolder) holder).tv_top10_name.setText(mdatalist.get(position).getUsername());
            }

            ((RankHolder) holder).tv_top10_gold.setText(""+mdatalist.get(position).getNet_income());

            //   头像
            try {
                // Any exception from starting the avatar load is printed and swallowed. The name,
                // position and income have already been set above, so the row still shows its
                // text.
                x.image().bind(((RankHolder) holder).iv_top10_photo, mdatalist.get(position).getHead_picture(), imageOptions2);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }





    @Override
    public int getItemCount() {
        // The row count is the size of the list held by reference, so the caller's changes appear
        // after notifying the adapter.
        return mdatalist.size();
    }


    /**
     * Holder for type-1 group cards, caching the card's views when the row is created.
     */
    class NewRedHolder extends RecyclerView.ViewHolder {

        public LinearLayout item_wrapper;
        public View view_diver;
        public TextView sign_title;
        public TextView sign_describe;
        public Button sign_btn;
        public ImageView limite_time_icon;
        public ImageView iv_img;
        public TextView tv_id;
        public TextView tv_name;

        public NewRedHolder(View itemView) {
            super(itemView);
            item_wrapper = (LinearLayout) itemView.findViewById(R.id.item_wrapper);
            view_diver =  itemView.findViewById(R.id.view_diver);
            sign_title = (TextView) itemView.findViewById(R.id.sign_title);
            sign_describe = (TextView) itemView.findViewById(R.id.sign_describe);
            sign_btn = (Button) itemView.findViewById(R.id.sign_btn);
            limite_time_icon = (ImageView) itemView.findViewById(R.id.limite_time_icon);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);

        }
    }

    /**
     * Holder for ranking rows, which use a circular image view for the avatar.
     */
    class RankHolder extends RecyclerView.ViewHolder {

        public LinearLayout lt_top;
        public CircleImageView iv_top10_photo;
        public TextView tv_postion;
        public TextView tv_top10_name;
        public ImageView iv_top10_icon;
        public TextView tv_top10_tv1;
        public TextView tv_top10_gold;

        public RankHolder(View itemView) {
            super(itemView);

            lt_top = (LinearLayout) itemView.findViewById(R.id.lt_top);
            iv_top10_photo = (CircleImageView) itemView.findViewById(R.id.iv_top10_photo);
            tv_postion = (TextView) itemView.findViewById(R.id.tv_postion);
            tv_top10_name = (TextView) itemView.findViewById(R.id.tv_top10_name);
            iv_top10_icon = (ImageView) itemView.findViewById(R.id.iv_top10_icon);
            tv_top10_tv1 = (TextView) itemView.findViewById(R.id.tv_top10_tv1);
            tv_top10_gold = (TextView) itemView.findViewById(R.id.tv_top10_gold);
        }
    }

    /**
     * Callback for row taps; binding calls onLtype1Click with the bound position of a group card.
     */
    public interface OnLredClick{
        public void onLtype1Click(int pos);
        public void onLtype2Click(int pos);

    }
}
