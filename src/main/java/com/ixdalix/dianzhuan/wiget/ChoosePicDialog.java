/*
 * Builds a full-width sheet pinned to the bottom of the window with camera, gallery and cancel
 * rows. Every row first dismisses the dialog; the camera and gallery rows then hand the stored
 * activity to EasyImage, which starts the matching screen. Nothing is returned from the dialog
 * itself, so whatever uses the picture lives in the activity, not here.
 */
package com.ixdalix.dianzhuan.wiget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixdalix.dianzhuan.R;
import com.flyco.dialog.widget.base.BaseDialog;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Bottom dialog for the head photo: take a picture or pick one from the gallery through EasyImage.
 * The picture comes back to the activity's onActivityResult (EasyImage.handleActivityResult).
 */
public class ChoosePicDialog extends BaseDialog {

    private Activity _mactivity;

    public ChoosePicDialog(Activity activity) {
        super(activity);
        // The activity is kept because EasyImage has to start its screens from it, so the result
        // arrives there.
        _mactivity = activity;
    }

    @Override
    public View onCreateView() {
        // Scale 1 makes the dialog span the whole screen width.
        widthScale(1f);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        View inflate = View.inflate(_mactivity, R.layout.dialog_choose_pic, null);
        TextView tv_camera = (TextView) inflate.findViewById(R.id.tv_camera);
        TextView tv_gallery = (TextView) inflate.findViewById(R.id.tv_gallery);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before opening the camera keeps the dialog from still being on screen
                // when the user comes back.
                dismiss();
                EasyImage.openCamera(_mactivity, 0);
            }
        });
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EasyImage.openGallery(_mactivity, 0);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return inflate;
    }

    /**
     * Left empty because everything is set up in onCreateView.
     */
    @Override
    public void setUiBeforShow() {
    }
}
