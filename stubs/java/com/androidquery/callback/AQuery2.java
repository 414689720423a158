// Stand-in for AQuery2 (an AQuery subclass not served by any registry): only the members this app calls; everything
// else comes from the served android-query AbstractAQuery.
package com.androidquery.callback;

import android.content.Context;

import com.androidquery.AbstractAQuery;

public class AQuery2 extends AbstractAQuery<AQuery2> {

    public AQuery2(Context context) {
        super(context);
    }
}
