/*
 * A flyco BaseDialog, 83% of the screen wide with a transparent background, that shows the given
 * string as-is. Its button or a touch outside closes it.
 */
package com.ixdalix.dianzhuan.wiget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class ToastGoldTipDialog extends BaseDialog {
    private Activity _mactivity;
    TextView gold;
    TextView button;
    String phone;
    private  OnSumbMitClick mitClick;

    public OnSumbMitClick getMitClick() {
        return mitClick;
    }

    public void setMitClick(OnSumbMitClick mitClick) {
        this.mitClick = mitClick;
    }

    /**
     * The mPhone string is shown unchanged in the gold view when it is non-empty.
     */
    public ToastGoldTipDialog(Activity  activity,String mPhone) {
        super(activity);
        _mactivity=activity;
           phone=mPhone;
    }

    @Override
    public View onCreateView() {
        widthScale(0.83f);
        setCanceledOnTouchOutside(true);
        View inflate = View.inflate(_mactivity, R.layout.activity_toast_gold_tip, null);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        gold = (TextView)inflate.findViewById(R.id.gold);
        button = (TextView)inflate.findViewById(R.id.button);
        if(StringUtils.isNotEmpty(phone)){
              gold.setText(phone);
        }
        // The button only dismisses the dialog; the stored mitClick listener is not called here.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   dismiss();
            }
        });

        return inflate;
    }

    @Override
    public void setUiBeforShow() {



    }
    public interface  OnSumbMitClick{
        public void sumbMitClick();
    }
}
