/*
 * Shows a one- or two-button prompt with a title, a message and a hidden numeric progress bar,
 * built as a DialogFragment. Create it with GetFragmetDiacommon, call the text, gravity and size
 * setters, then show it. intview copies those fields into the views once in onCreateDialog, so
 * later text setters do not update a visible dialog. A positive button whose label contains 下载
 * turns the dialog into a progress view and hands off to the positive listener, after which
 * setProcess updates the bar.
 */
package com.ixdalix.dianzhuan.wiget.marqueeview;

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

/**
 * 提示下载app 对话框
 */
public class DiaFragCommonapp extends DialogFragment implements View.OnClickListener {
    private View view;
    /**
     * True hides the negative button; it is read from the arguments in onCreate.
     */
    private boolean isSigDia;
    private TextView tv_title,tv_content;
    private Button btnpositive,btnnegtive;
    private String btnpositiveTitle="";
    private String btnnegTitle="";
    private String msgContent="";
    private NumberProgressBar npb;
    private LinearLayout lt_content;
    private String diaTitleStr="提示";
    private DialogPosClickListener mdiaPoslistner;
    private DialogNegClickListener mdiaNeglistner;
    private int contentGravty=Gravity.CENTER;
    private float contentTextSize=14;
    /**
     * Last value passed to setProcess; only its truncated int reaches the bar.
     */
    private double process =0;
    public void setMdiaPoslistner(DialogPosClickListener diaPoslistner) {
        this.mdiaPoslistner = diaPoslistner;
    }

    public void setContentTextSize(float textsize) {
        contentTextSize =textsize;
    }

    public void setMdiaNeglistner(DialogNegClickListener diaNeglistner) {
        this.mdiaNeglistner = diaNeglistner;
    }

    public void setContentGravty(int contentGravty) {
        this.contentGravty = contentGravty;
    }

    public interface DialogPosClickListener{
        void doPositiveClick();
    }
    public interface DialogNegClickListener{
        void doNegativeClick();
    }

    /**
     * Storing the flag in the arguments lets it survive the system recreating the fragment.
     */
    public static DiaFragCommonapp GetFragmetDiacommon(boolean misSigDia){
        DiaFragCommonapp f = new DiaFragCommonapp();
        Bundle args = new Bundle();
        args.putBoolean("isSigDia", misSigDia);
        f.setArguments(args);
        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to true, a single-button dialog, when the argument is missing.
        isSigDia = getArguments().getBoolean("isSigDia", true);
        LLog.v("------------------------==="+isSigDia);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        LLog.v("--------------onCreateDialog--------dia----------");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragcomom, null);
        // intview reads view, so inflation must come first.
        intview();

        builder.setView(view);
        Dialog mdia=builder.create();
        // A transparent window background means only the inflated layout's own background shows.
        mdia.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

     return  mdia;
    }



    private void intview(){

        btnpositive=(Button)view.findViewById(R.id.bn_pos);
        btnnegtive=(Button)view.findViewById(R.id.bn_neg);
        tv_content=(TextView)view.findViewById(R.id.tv_content);
        tv_title=(TextView)view.findViewById(R.id.tv_title);
        npb=(NumberProgressBar)view.findViewById(R.id.npb);
        lt_content=(LinearLayout)view.findViewById(R.id.lt_content);

        if (isSigDia){
            btnnegtive.setVisibility(View.GONE);
        }else {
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

    /**
     * Unusable strings are ignored and the previous text is kept. The title and button setters
     * below do the same, so the default title 提示 stays unless a usable one is given.
     */
    public void setConetnMsg(String Msg) {

        if (Utils.isStrCanUse(Msg)) {
            msgContent = Msg;
        }
    }
    /**
     * npb is only bound in onCreateDialog, so calling this earlier throws NullPointerException.
     * The cast truncates, so 57.9 sets the bar to 57.
     */
    public void setProcess(double cureent) {
       process =cureent;
        npb.setProgress((int) process);
    }

    public void setdiaTitleMsg(String Msg){
        if (Utils.isStrCanUse(Msg)) {

            diaTitleStr = Msg;
        }
    }

    public void setBtnnegTitle(String btnnegTitle){
        if (Utils.isStrCanUse(btnnegTitle)) {
            this.btnnegTitle = btnnegTitle;
        }

    }


    public void setBtnpositiveTitle(String btnpositiveTitle){
        if (Utils.isStrCanUse(btnpositiveTitle)) {
            this.btnpositiveTitle = btnpositiveTitle;
        }
    }



    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.bn_neg:
                // Dismisses before calling back, so the listener runs with the dialog already
                // closing.
                dismiss();
                if(mdiaNeglistner!=null){
                    mdiaNeglistner.doNegativeClick();
                }

                break;
            case R.id.bn_pos:
                // a download button switches the dialog to the progress bar instead of closing it
                if(btnpositive.getText().toString().contains("下载")){
                    // The bar is reset to 0 of 100 and both buttons are hidden, so the dialog
                    // stays open as a progress view.
                    npb.setMax(100);
                    npb.setProgress(0);
                    npb.setVisibility(View.VISIBLE);
                    btnpositive.setVisibility(View.GONE);
                    btnnegtive.setVisibility(View.GONE);

                    // The positive listener fires only on this path; a positive button without 下载
                    // just dismisses.
                    if(mdiaPoslistner!=null){
                        mdiaPoslistner.doPositiveClick();
                    }

                }else {
                    dismiss();
                }
                break;
        }
    }
}
