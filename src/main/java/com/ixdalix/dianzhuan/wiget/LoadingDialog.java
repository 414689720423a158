/*
 * Shows a loading dialog whose AVLoadingIndicatorView animation is chosen by the indicator name
 * passed to the constructor. onCreateView inflates the layout, blocks dismissal by outside touches
 * and applies that name.
 */
package com.ixdalix.dianzhuan.wiget;

import android.content.Context;
import android.view.View;

import com.ixdalix.dianzhuan.R;
import com.flyco.dialog.widget.base.BaseDialog;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * 描述：加载框
 */
public class LoadingDialog extends BaseDialog {

    private String indicator;
    private AVLoadingIndicatorView avi;

    public LoadingDialog(Context context,String indicator) {
        super(context);
        this.indicator=indicator;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_loading, null);
        setCanceledOnTouchOutside(false);
        avi = (AVLoadingIndicatorView) view.findViewById(R.id.avi);
        // The indicator field is set in the constructor, so it is already available when the
        // dialog builds its view.
        avi.setIndicator(indicator);
        return view;
    }
}
