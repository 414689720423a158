// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry): only the
// members this app calls. An image to share, from a bitmap or a URL; nothing is fetched.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private Bitmap bitmap;
    private String url;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
