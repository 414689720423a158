/*
 * Creates the form maps for two tracking queries: the carriers of a tracking number, and then,
 * with a carrier code from that answer, the traces of one parcel. Both go through buildParams,
 * which puts the JSON query, the merchant id, the request type, the signature and DataType "2"
 * into a new map. Only the maps are built here; nothing is sent.
 */
package com.ixdalix.dianzhuan.wiget;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the form parameters of the Kdniao parcel-tracking API for a won lottery prize: a lookup
 * of the carrier from the tracking number (RequestType 2002, answered as OderTranceInfoBean) and
 * the traces of one parcel (RequestType 1002, answered as OderTranceBean). The caller posts them
 * through DataYyuanMine. RequestData is the JSON query, DataSign is
 * Base64(MD5(RequestData + AppKey)); the form encoding is left to the HTTP layer.
 */
public class KdniaoTrackQueryAPI {

    /**
     * Merchant id and key issued by Kdniao. The project has none of its own, so these are
     * placeholders, like the ad code ids elsewhere in the app.
     */
    private static final String EBusinessID = "YOUR_KDNIAO_EBUSINESS_ID";
    private static final String AppKey = "YOUR_KDNIAO_APP_KEY";

    private static final String REQUEST_TYPE_TRACES = "1002";
    private static final String REQUEST_TYPE_SHIPPER = "2002";

    /**
     * Traces of one parcel.
     *
     * @param expCode carrier code (ShipperCode) found by getTracesInfoParms
     * @param expNo   tracking number
     */
    public Map<String, Object> getOrderTracesParms(String expCode, String expNo) throws Exception {
        // OrderCode is sent empty, and the given values are placed into the quoted JSON text as
        // they are.
        String requestData = "{'OrderCode':'','ShipperCode':'" + expCode + "','LogisticCode':'" + expNo + "'}";
        return buildParams(requestData, REQUEST_TYPE_TRACES);
    }

    /**
     * Carriers that may own a tracking number.
     *
     * @param expNo tracking number
     */
    public Map<String, Object> getTracesInfoParms(String expNo) throws Exception {
        String requestData = "{'LogisticCode':'" + expNo + "'}";
        return buildParams(requestData, REQUEST_TYPE_SHIPPER);
    }

    private Map<String, Object> buildParams(String requestData, String requestType) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("RequestData", requestData);
        params.put("EBusinessID", EBusinessID);
        params.put("RequestType", requestType);
        // The sign is computed over exactly the string stored as RequestData, so the two must
        // always be changed together.
        params.put("DataSign", encrypt(requestData, AppKey, "UTF-8"));
        params.put("DataType", "2");
        return params;
    }

    /**
     * Base64 of the lowercase hex MD5 of content + keyValue.
     */
    private String encrypt(String content, String keyValue, String charset) throws Exception {
        String md5 = MD5(content + keyValue, charset);
        // The 32-character hex digest is encoded as text bytes, so the sign is always 44 Base64
        // characters; NO_WRAP keeps line breaks out of it.
        return Base64.encodeToString(md5.getBytes(charset), Base64.NO_WRAP);
    }

    private String MD5(String str, String charset) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] result = md.digest(str.getBytes(charset));
        StringBuilder sb = new StringBuilder(32);
        for (byte b : result) {
            int val = b & 0xff;
            // Pads single-digit bytes: 0x0a becomes "0a", so each of the 16 digest bytes adds
            // exactly two characters.
            if (val <= 0xf) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(val));
        }
        return sb.toString().toLowerCase();
    }
}
