/*
 * Shows a chat-like red-packet feed in which each item's type chooses one of three layouts: a
 * received-packet bubble with a user name and optional timestamp, a lucky notice, or a plain
 * notice. Notice text is parsed as HTML before it is displayed. Taps on the packet picture go,
 * with the bound position, to the listener set through setOnClick. The constructor builds one
 * avatar image option set shared by all rows.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.RedLpkgListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RedLpkgListAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    /**
     * These are the type codes returned by each child's getType. onCreateViewHolder maps 1 to the
     * packet bubble, 3 to the lucky notice and 2 to the plain notice.
     */
    public static final int ITEM_TYPE_RED = 1;
    public static final int ITEM_TYPE_CONTENT = 2;
    public static final int ITEM_TYPE_LUCKY = 3;
    private Context mContext;
    private LayoutInflater mInflater;
    public ImageOptions imageOptions;
    /**
     * This listener may stay null, because the click handler checks it before every call.
     */
    private OnLredClick onClick = null;

    private List<RedLpkgListBean.Child> mdatalist;

    public OnLredClick getOnClick() {
        return onClick;
    }

    public void setOnClick(OnLredClick onClick) {
        this.onClick = onClick;
    }

    public RedLpkgListAdapter(Context context , List<RedLpkgListBean.Child> datalist) {

        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mdatalist = datalist;

        // Avatars are 50x50 dp and center-cropped, with the app logo mipmap shown on failure.
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(50), DensityUtil.dip2px(50))
                .setAutoRotate(true)
                .setFadeIn(true)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.mipmap.logo)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewholder = null;
        View view;
        // Item types must be 1, 2 or 3; any other value reaches the return with viewholder still
        // null.
        if (viewType == ITEM_TYPE_RED) {
            view = mInflater.inflate(R.layout.row_received_picture, parent, false);
            viewholder = new NewRedHolder(view);
        }else if (viewType == ITEM_TYPE_LUCKY){
            view = mInflater.inflate(R.layout.tishi_lucking_txt, parent, false);
            viewholder = new TexLuckyHolder(view);
        }else if (viewType == ITEM_TYPE_CONTENT){
            view = mInflater.inflate(R.layout.tishi_txt, parent, false);
            viewholder = new TexContentHolder(view);
        }
        return viewholder;
    }



    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public int getItemViewType(int position) {
        // The type stored on each child decides the layout through onCreateViewHolder.
        return mdatalist.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // Binding checks the holder's class, so each branch touches only views its own layout
        // contains.
        if (holder instanceof NewRedHolder){
            ((NewRedHolder) holder).iv_sendPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the packet picture is clickable, and the index it reports is the
                    // position captured when the row was bound.
                    if (onClick != null) {
                        onClick.onLtype1Click(position);
                    }
                }
            });

            x.image().bind(((NewRedHolder) holder).iv_userhead,"",imageOptions );
            ((NewRedHolder) holder).tv_userid.setText(mdatalist.get(position).getUsername());


            // Rows without a usable time string hide the timestamp. Setting GONE explicitly also
            // clears a timestamp left behind by a recycled holder.
            if(Utils.isStrCanUse( mdatalist.get(position).getNow_time())){
                ((NewRedHolder) holder).timestamp.setText( mdatalist.get(position).getNow_time());
                ((NewRedHolder) holder).timestamp.setVisibility(View.VISIBLE);
            }else {
                ((NewRedHolder) holder).timestamp.setVisibility(View.GONE);
            }
        }else if (holder instanceof TexLuckyHolder){

            ((TexLuckyHolder) holder).tv_redtishi.setText(Html.fromHtml(mdatalist.get(position).getText()));

        }
        else if (holder instanceof TexContentHolder){

            ((TexContentHolder) holder).tv_redtishi.setText(Html.fromHtml(mdatalist.get(position).getText()));


        }
    }





    @Override
    public int getItemCount() {
        // The row count follows the caller's list, which is held by reference.
        return mdatalist.size();
    }


    /**
     * Holder for the received-packet row, caching the avatar, packet picture, user name and
     * timestamp views.
     */
    class NewRedHolder extends RecyclerView.ViewHolder {

        public CircleImageView iv_userhead;
        public ImageView iv_sendPicture;
        public TextView tv_userid;
        public TextView timestamp;

        public NewRedHolder(View itemView) {
            super(itemView);

            iv_sendPicture = (ImageView) itemView.findViewById(R.id.iv_sendPicture);
            iv_userhead = (CircleImageView) itemView.findViewById(R.id.iv_userhead);
            tv_userid = (TextView) itemView.findViewById(R.id.tv_userid);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
        }
    }

    /**
     * The lucky and plain notice holders look up the same tv_redtishi id. Keeping them as separate
     * classes lets the instanceof checks in binding tell the two layouts apart, although both are
     * bound the same way.
     */
    class TexLuckyHolder extends RecyclerView.ViewHolder {

        public TextView tv_redtishi;

        public TexLuckyHolder(View itemView) {
            super(itemView);

            tv_redtishi = itemView.findViewById(R.id.tv_redtishi);
        }
    }
    class TexContentHolder extends RecyclerView.ViewHolder {

        public TextView tv_redtishi;

        public TexContentHolder(View itemView) {
            super(itemView);

            tv_redtishi = itemView.findViewById(R.id.tv_redtishi);
        }
    }


    /**
     * Callback for row taps; binding calls onLtype1Click from the packet picture.
     */
    public interface OnLredClick{
        public void onLtype1Click(int pos);
        public void onLtype2Click(int pos);
        public void onLtype3Click(int pos);
    }
}
