/*
 * Extends DataBase with the context constructor, and both map-taking methods return without
 * sending any request or event.
 */
package com.ixdalix.dianzhuan.data;

import android.content.Context;

import java.util.Map;

public class DataNewlearn extends DataBase
{
    public DataNewlearn(Context mcontext)
    {
        super(mcontext);

    }


    public void donewlearnlistData(Map<String, Object> paramsMap)
    {

    }

    public void doNewlearnDetailData(Map<String, Object> paramsMap)
    {

    }
}
