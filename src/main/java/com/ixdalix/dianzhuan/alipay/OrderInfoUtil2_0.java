/*
 * buildAuthInfoMap supplies the set parameters plus the caller's ids, buildOrderParam turns them
 * into the query text, and getSign signs the same parameters. Both walk a sorted copy of the map,
 * so their key order matches. The signed text uses raw values, while the sent text and the
 * signature are URL-encoded. The same rsa2 flag must go to buildAuthInfoMap and getSign, because
 * sign_type is one of the signed parameters.
 */
package com.ixdalix.dianzhuan.alipay;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the request string of the Alipay account authorisation (AuthTask.authV2) and signs it
 * with the private key that the caller gives (RSA2 = SHA256withRSA, else SHA1withRSA).
 */
public class OrderInfoUtil2_0 {

    /**
     * The parameters of the authorisation, kept in name order.
     */
    public static Map<String, String> buildAuthInfoMap(String pid, String app_id, String target_id, boolean rsa2) {
        Map<String, String> keyValues = new TreeMap<String, String>();
        keyValues.put("apiname", "com.alipay.account.auth");
        keyValues.put("app_id", app_id);
        keyValues.put("app_name", "mc");
        keyValues.put("auth_type", "AUTHACCOUNT");
        keyValues.put("biz_type", "openservice");
        keyValues.put("pid", pid);
        keyValues.put("product_id", "APP_FAST_LOGIN");
        keyValues.put("scope", "kuaijie");
        keyValues.put("target_id", target_id);
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
        return keyValues;
    }

    /**
     * "name=value&..." with every value URL-encoded.
     */
    public static String buildOrderParam(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts the keys even when the caller passes an unordered map; keys and
        // values must be non-null, since TreeMap rejects null keys and URLEncoder.encode throws on
        // a null value.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * "sign=..." over the plain "name=value&..." text of the parameters in name order.
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(map).entrySet()) {
            if (content.length() > 0) {
                content.append("&");
            }
            content.append(entry.getKey()).append("=").append(entry.getValue());
        }
        try {
            // Removes PEM header and footer lines and all whitespace, so only the Base64 PKCS#8
            // body is decoded.
            String key = rsaKey.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            PrivateKey privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(privateKey);
            signature.update(content.toString().getBytes("UTF-8"));
            // NO_WRAP keeps newlines out of the signature; it is then URL-encoded because Base64
            // may contain +, / and =. Any failure returns sign= with an empty value.
            String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
            return "sign=" + encode(sign);
        } catch (Exception e) {
            e.printStackTrace();
            return "sign=";
        }
    }

    private static String encode(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }
}
