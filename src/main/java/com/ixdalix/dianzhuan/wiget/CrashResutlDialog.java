/*
 * Shows a result dialog whose title text and status image are chosen from the GOLD argument, with
 * a button that dismisses the dialog and then passes SHAREURL to Tools.intentParise. The
 * constructor only stores its arguments; onCreateView inflates the layout, binds the views with
 * ButterKnife and fills them; setUiBeforShow wires the close icon afterwards. The bound view
 * fields are therefore usable only after onCreateView has run.
 */
package com.ixdalix.dianzhuan.wiget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.flyco.dialog.widget.base.BaseDialog;

public class CrashResutlDialog extends BaseDialog {

    @BindView(R.id.title)
    TextView title_d;
    @BindView(R.id.btn_content)
    Button btn_content;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.box)
    ImageView box;
    private String title;
    private String jumpaddres;
    private String share_content;
    private String soft_id_pre = "";
    private Activity _mactivity;
    private String url;
    private String gold;
    private String token;
    private String sahre_url;
    private String domain;


    /**
     * The argument roles follow their use below: URL becomes the button label, TOKEN is the title
     * in states "0" and "1", GOLD selects the state, and SHAREURL is the target handed on when the
     * button is clicked.
     */
    public CrashResutlDialog(Activity mactivity, String URL, String SHAREURL, String GOLD, String TOKEN) {
        super(mactivity);
        _mactivity = mactivity;
        url = URL;
        sahre_url = SHAREURL;
        token = TOKEN;
        gold = GOLD;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        setCanceledOnTouchOutside(true);
        View inflate = View.inflate(mContext, R.layout.crash_dialog, null);

        ButterKnife.bind(this, inflate);
        LLog.v("条件未达成" + url);
        // gold must not be null, because equals is called on it directly. Any value other than
        // "0", "1" or "2" leaves the title and image as the layout defines them.
        if (gold.equals("0")) {
            title_d.setText(token);
            box.setImageResource(R.mipmap.wait_pay);
        }
        if (gold.equals("1")) {
            title_d.setText(token);
            box.setImageResource(R.mipmap.sucess_pay);
        }
        // State "2" ignores TOKEN and shows a fixed message in its place.
        if (gold.equals("2")) {
            title_d.setText("您的余额不足哦");
            box.setImageResource(R.mipmap.unenough_pay);
        }

        // When StringUtils.isNotEmpty rejects url, the button keeps the label from the layout.
        if (StringUtils.isNotEmpty(url)) {
            btn_content.setText(url);
        }
        btn_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before Tools.intentParise runs, so it is already closing
                // when the navigation starts.
                dismiss();
                Tools.intentParise(sahre_url, mContext, "2");
            }
        });
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

        // The close icon only dismisses the dialog and triggers nothing else.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


}
