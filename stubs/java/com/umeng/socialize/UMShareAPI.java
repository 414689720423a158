// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry): only the
// members this app calls. There is no WeChat client here: sign-in answers "not signed in".
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    // The action code Umeng reports for reading the user's profile.
    private static final int ACTION_GET_PROFILE = 2;

    // The served Umeng common library looks for this field to tell a current share SDK from an old one.
    private static boolean isZyb;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Reports start, then an error: nobody is signed in on the platform.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("not signed in to " + platform));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No platform activity is ever started, so there is no result to deliver.
    }
}
