// Part of the backend stand-in (see Backend): the outside web APIs the code names — the IP lookup
// (iplookup.php, answered for the caller's address) and the Kdniao parcel tracking (RequestType 2002 finds the
// carriers of a tracking number, 1002 gives a parcel's traces; the DataSign must match the merchant's key).
// Store (section "outside"): places (ip -> province, city), kdniao (the merchant's EBusinessID and AppKey),
// parcels (LogisticCode, ShipperCode, ShipperName, State, Traces). The short-link API is in ApprenticeApi's area.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

final class OutsideApi {
    private OutsideApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("ext", "sina/iplookup/iplookup.php", r -> {
            JsonObject p = place(s, r.ip);
            if (p == null) return Reply.obj("ret", -1);
            JsonObject out = Reply.obj("ret", 1, "start", -1, "end", -1, "country", "中国");
            out.add("province", p.get("province"));
            out.add("city", p.get("city"));
            return out;
        });
        b.on("ext", "kdniao/Ebusiness/EbusinessOrderHandle.aspx", r -> {
            JsonObject merchant = s.obj("outside").getAsJsonObject("kdniao");
            String data = r.str("RequestData");
            String id = merchant.get("EBusinessID").getAsString();
            if (!r.str("EBusinessID").equals(id) || !r.str("DataSign").equals(sign(data, merchant.get("AppKey").getAsString()))) {
                return Reply.obj("EBusinessID", r.str("EBusinessID"), "Success", false, "Reason", "数据签名错误");
            }
            JsonObject q = JsonParser.parseString(data).getAsJsonObject();
            String code = q.has("LogisticCode") ? q.get("LogisticCode").getAsString() : "";
            JsonObject parcel = Store.find(s.list("outside", "parcels"), "LogisticCode", code);
            if (r.str("RequestType").equals("2002")) {
                JsonArray shippers = new JsonArray();
                if (parcel != null) {
                    shippers.add(Reply.obj("ShipperCode", parcel.get("ShipperCode").getAsString(),
                            "ShipperName", parcel.get("ShipperName").getAsString()));
                }
                return Reply.obj("EBusinessID", id, "LogisticCode", code, "Success", parcel != null, "Shippers", shippers);
            }
            if (r.str("RequestType").equals("1002")) {
                String shipper = q.has("ShipperCode") ? q.get("ShipperCode").getAsString() : "";
                if (parcel == null || !parcel.get("ShipperCode").getAsString().equals(shipper)) {
                    return Reply.obj("EBusinessID", id, "ShipperCode", shipper, "LogisticCode", code, "Success", false,
                            "State", "0", "Reason", "暂无轨迹信息", "Traces", new JsonArray());
                }
                return Reply.obj("EBusinessID", id, "OrderCode", "", "ShipperCode", shipper, "LogisticCode", code,
                        "Success", true, "State", parcel.get("State").getAsString(), "Traces", parcel.get("Traces"));
            }
            return Reply.obj("EBusinessID", id, "Success", false, "Reason", "不支持的请求类型");
        });
    }

    /** The province and city of an address, or null when the lookup knows none. */
    static JsonObject place(Store s, String ip) {
        JsonObject places = s.obj("outside").getAsJsonObject("places");
        return places.has(ip) ? places.getAsJsonObject(ip) : null;
    }

    /** Kdniao's DataSign: Base64 of the lowercase hex MD5 of the request data followed by the key. */
    private static String sign(String data, String key) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest((data + key).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte x : md5) hex.append(String.format("%02x", x & 0xff));
        return Base64.getEncoder().encodeToString(hex.toString().getBytes(StandardCharsets.UTF_8));
    }
}
