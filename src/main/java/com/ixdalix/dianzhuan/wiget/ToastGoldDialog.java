/*
 * A flyco BaseDialog that plays a short sound and shows the given string with a "+" prefix on a
 * transparent background. The dialog is sized to 85% of the width and can be closed by touching
 * outside it.
 */
package com.ixdalix.dianzhuan.wiget;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class ToastGoldDialog extends BaseDialog {
    private Activity _mactivity;
    TextView gold;
    String phone;
    private  OnSumbMitClick mitClick;

    public OnSumbMitClick getMitClick() {
        return mitClick;
    }

    public void setMitClick(OnSumbMitClick mitClick) {
        this.mitClick = mitClick;
    }

    /**
     * The mPhone string is what onCreateView displays in the gold view.
     */
    public ToastGoldDialog(Activity  activity,String mPhone) {
        super(activity);
        _mactivity=activity;
           phone=mPhone;


    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        setCanceledOnTouchOutside(true);

        // A new player is created each time the view is built. It frees itself in its completion
        // listener once the sound finishes.
        MediaPlayer mMediaPlayer = MediaPlayer.create(_mactivity, R.raw.gold_voice);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mMediaPlayer.start();
        View inflate = View.inflate(_mactivity, R.layout.activity_toast_gold, null);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
         gold = (TextView)inflate.findViewById(R.id.gold);
        // Sets the text only when the string is non-empty, so an empty or null value leaves the
        // layout's own text in place.
        if(StringUtils.isNotEmpty(phone)){
              gold.setText("+"+phone);
        }

        return inflate;
    }

    @Override
    public void setUiBeforShow() {



    }
    public interface  OnSumbMitClick{
        public void sumbMitClick();
    }
}
