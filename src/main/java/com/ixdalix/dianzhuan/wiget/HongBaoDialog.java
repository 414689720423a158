/*
 * A red-envelope style dialog owned by a fragment. It shows an optional bitmap, and the TYPE
 * string decides three things: whether the gold count is visible, whether outside touches cancel
 * the dialog, and what tapping the content does. Type "2" shows the count and allows cancelling by
 * touching outside. In the content click handler, a type shorter than two characters opens
 * LoginActivity from the fragment before dismissing; every other type just dismisses. The close
 * icon is wired in setUiBeforShow.
 */
package com.ixdalix.dianzhuan.wiget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdalix.base.BaseFragment;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.ui.login.LoginActivity;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.flyco.dialog.widget.base.BaseDialog;

public class HongBaoDialog extends BaseDialog {

    @BindView(R.id.gold_count)
    TextView gold_count;
    @BindView(R.id.hongbao_image)
    ImageView hongbao_image;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    private String title;
    private String soft_id_pre = "";
    private BaseFragment _mactivity;
    private String url;
    private String type;
    private Bitmap bm;

    /**
     * The dialog's context is the fragment's activity, so the fragment must be attached when this
     * is constructed.
     */
    public HongBaoDialog(BaseFragment mactivity, String URL, String TYPE, Bitmap BM) {
        super(mactivity.getActivity());
        _mactivity = mactivity;
        url = URL;
        type = TYPE;
        bm = BM;
    }

    @Override
    public View onCreateView() {
        // The dialog starts out not cancelable by outside touches; type "2" turns that back on
        // below.
        setCanceledOnTouchOutside(false);
        LLog.v("bean.getServiceData666666666readMintime00000000");
        View inflate = View.inflate(mContext, R.layout.hongbao_dialog, null);
        ButterKnife.bind(this, inflate);
        LLog.v("bean.getServiceData333readMintime00000000");
        // A null bitmap keeps the image defined in the layout.
        if (bm != null) {
            hongbao_image.setImageBitmap(bm);
            LLog.v("bean.getServiceData4444444444readMintime00000000");
        }

        // type must not be null, because equals is called on it directly.
        if (type.equals("2")) {
            gold_count.setVisibility(View.VISIBLE);
            setCanceledOnTouchOutside(true);
            if (bm != null) {
                hongbao_image.setImageBitmap(bm);
            }
        } else if (type.equals("1")) {
            if (bm != null) {
                hongbao_image.setImageBitmap(bm);
            }
        }
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: "2" dismisses. "abc" has length 3, so it dismisses. "1" and "" are
                // shorter than two characters, so they open LoginActivity and then dismiss. "12"
                // has length 2 and is not "2", so it only dismisses.
                if (type.equals("2")) {
                    dismiss();
                } else if (type.length() > 2) {
                    dismiss();
                } else {
                    if (type.length() < 2) {
                        Intent intent = new Intent(_mactivity.getActivity(), LoginActivity.class);
                        // The activity is started through the fragment rather than through the
                        // dialog's context.
                        _mactivity.startActivity(intent);
                        dismiss();
                    } else {
                        dismiss();
                    }
                }
            }
        });
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

        getSoftInfo();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void getSoftInfo() {
    }
}
