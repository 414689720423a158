/*
 * A reusable confirm dialog fragment with a title, a message, a positive button and an optional
 * negative button. Create it through GetFragmetDiacommon so the single-button flag is in its
 * arguments, then call the setters before the dialog is built. onCreateDialog inflates the layout
 * and copies those fields into the views once. A click on either button dismisses the dialog first
 * and then calls the matching listener, if one was set.
 */
package com.ixdalix.dianzhuan.wiget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.daimajia.numberprogressbar.NumberProgressBar;

public class DiaFragCommon extends DialogFragment implements View.OnClickListener {


    private View view;
    private Button btnpositive;
    private Button btnnegtive;
    /**
     * Both button labels default to empty strings, so a label that is never set shows a blank
     * button.
     */
    private String btnpositiveTitle = "";
    private String btnnegTitle = "";
    private String msgContent = "";
    private TextView tv_content;
    private TextView tv_title;
    private String diaTitleStr = "提示";
    private NumberProgressBar npb;
    private boolean isSigDia;//是否显示单button dia
    private LinearLayout lt_content;
    private DialogPosClickListener mdiaPoslistner;
    private DialogNegClickListener mdiaNeglistner;
    /**
     * Gravity and size apply to the message view only. The size goes to
     * TextView.setTextSize(float), which reads it in sp.
     */
    private int contentGravty = Gravity.CENTER;
    private float contentTextSize = 14;

    public void setMdiaPoslistner(DialogPosClickListener mdiaPoslistner) {
        this.mdiaPoslistner = mdiaPoslistner;
    }

    public void setContentTextSize(float contentTextSize) {
        this.contentTextSize = contentTextSize;
    }

    public void setMdiaNeglistner(DialogNegClickListener mdiaNeglistner) {
        this.mdiaNeglistner = mdiaNeglistner;
    }

    public void setContentGravty(int contentGravty) {
        this.contentGravty = contentGravty;
    }

    public interface DialogPosClickListener {
        public void doPositiveClick();
    }

    public interface DialogNegClickListener {
        public void doNegativeClick();
    }

    //通过bundle传入是否为单button dia
    public static DiaFragCommon GetFragmetDiacommon(boolean misSigDia) {
        // onCreate reads the flag from these arguments. An instance built with new alone has null
        // arguments, and getArguments().getBoolean then throws.
        DiaFragCommon f = new DiaFragCommon();
        Bundle args = new Bundle();
        args.putBoolean("isSigDia", misSigDia);
        f.setArguments(args);
        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default true applies only when the key is absent from the arguments.
        isSigDia = getArguments().getBoolean("isSigDia", true);
        LLog.v("------------------------===" + isSigDia);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LLog.v("--------------onCreateDialog--------dia----------");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The layout is inflated with a null parent because the AlertDialog supplies the container
        // through setView.
        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragcomom, null);
        intview();
        builder.setView(view);
        Dialog mdia = builder.create();
        // The window's own background is made transparent, so only the inflated layout's
        // background is visible.
        mdia.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//设置透明背景
        return mdia;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Field values are copied into the views here, once. A setter called after the dialog is
     * created does not change what is shown.
     */
    private void intview() {
        btnpositive = (Button) view.findViewById(R.id.bn_pos);
        btnnegtive = (Button) view.findViewById(R.id.bn_neg);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        npb = (NumberProgressBar) view.findViewById(R.id.npb);
        lt_content = (LinearLayout) view.findViewById(R.id.lt_content);
        // In single-button mode the negative button is GONE rather than INVISIBLE, so it takes up
        // no space.
        if (isSigDia) {
            btnnegtive.setVisibility(View.GONE);
        } else {
            btnnegtive.setVisibility(View.VISIBLE);
        }
        btnpositive.setText(btnpositiveTitle);
        btnnegtive.setText(btnnegTitle);
        tv_title.setText(diaTitleStr);
        tv_content.setText(msgContent);
        tv_content.setGravity(contentGravty);
        tv_content.setTextSize(contentTextSize);
        btnpositive.setOnClickListener(this);
        btnnegtive.setOnClickListener(this);
    }


    public void setConetnMsg(String Msg) {
        // A value rejected by Utils.isStrCanUse is ignored and the previous text is kept; the
        // other three setters follow the same rule.
        if (Utils.isStrCanUse(Msg))
            msgContent = Msg;
    }

    public void setdiaTitleMsg(String Msg) {
        if (Utils.isStrCanUse(Msg))
            diaTitleStr = Msg;
    }

    public void setBtnnegTitle(String btnnegTitle) {
        if (Utils.isStrCanUse(btnnegTitle))
            this.btnnegTitle = btnnegTitle;
    }

    public void setBtnpositiveTitle(String btnpositiveTitle) {
        if (Utils.isStrCanUse(btnpositiveTitle))
            this.btnpositiveTitle = btnpositiveTitle;
    }


    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener is called. A null listener just leaves the
        // click as a plain close.
        switch (v.getId()) {
            case R.id.bn_neg:
                dismiss();
                if (mdiaNeglistner != null) {
                    mdiaNeglistner.doNegativeClick();
                }
                break;
            case R.id.bn_pos:
                dismiss();
                if (mdiaPoslistner != null)
                    mdiaPoslistner.doPositiveClick();
                break;
        }
    }
}
