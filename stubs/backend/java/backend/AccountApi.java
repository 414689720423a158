// Part of the backend stand-in (see Backend): the routes of jobs B1-B11: login, register, passwords, profile, Alipay, invite code.
// The "account" section of the store keeps the last SMS sent to each phone ("sms": phone -> text, which a test reads
// as the user reads the SMS), the devices each user has logged in from ("devices": uid -> [device token]), the
// picture captchas handed out, the files uploaded ("images": name -> base64) and the few values the screens show.
package backend;

import static backend.Store.now;
import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.util.Base64;

final class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        // B1, B2: log in. login_flag "0" password, "1" SMS code (an unknown phone signs up), "3" quick login of a phone
        // this device knows; none (after registering) = password. A password or quick login from a device the user
        // has not logged in from answers state "2": the app asks for the SMS code and sends it as identify_code.
        b.on("api", "login/user", r -> {
            String phone = r.str("username");
            String flag = r.str("login_flag");
            String code = r.str("identify_code");
            JsonObject user = Accounts.byPhone(s, phone);
            boolean signup = false;
            if (flag.equals("1")) {
                if (!smsMatches(s, phone, code)) return Reply.error("ERROR0003", "验证码错误");
                if (user == null) {
                    user = newUser(s, phone, "");
                    signup = true;
                }
            } else if (user == null) {
                return Reply.error("ERROR0001", "该手机号未注册");
            } else if (!flag.equals("3") && !Accounts.passwordMatches(user, r.str("passwd"))) {
                return Reply.error("ERROR0001", "账号或密码错误");
            } else if (!code.isEmpty() && !smsMatches(s, phone, code)) {
                return Reply.error("ERROR0003", "验证码错误");
            } else if (code.isEmpty() && !knownDevice(s, user, device(r))) {
                return Reply.ok(Reply.obj("uid", user.get("uid").getAsString(), "state", "2"));
            }
            if (!device(r).isEmpty() && !knownDevice(s, user, device(r))) devices(s, user).add(device(r));
            JsonObject answer = Accounts.login(s, user, "1");
            JsonObject data = answer.getAsJsonObject("serviceData");
            if (signup) {
                JsonObject reward = sec(s).getAsJsonObject("signup_reward");
                Accounts.addGold(user, reward.get("gold").getAsInt());
                MoneyApi.logGold(s, user.get("uid").getAsString(), reward.get("gold").getAsInt(), "注册奖励");
                data.addProperty("reward_gold", reward.get("gold").getAsString());
                data.addProperty("reward_pic", reward.get("pic").getAsString());
            }
            return answer;
        });
        // B1, B2: the SMS code of a login (MsgCodeActivity; PhoneCodeDialog types 1, 2)
        b.on("newphp", "index/messages/appSendPhoneCode", r -> sendCode(s, r.str("phone")));
        // B5, B9 (and the withdrawal's check): the SMS code of the signed-in user; type 6 (password change) first
        // checks the old password it carries
        b.on("newphp", "index/messages/cashPhoneCode", r -> {
            JsonObject user = r.user();
            if (user == null) return Reply.sessionTimeout();
            if (r.str("type").equals("6") && !Accounts.passwordMatches(user, r.str("oldPasswd"))) {
                return Reply.warn("PWD0001", "原密码错误");
            }
            return sendCode(s, r.str("phone"));
        });

        // B3: register (RegActivity)
        b.on("api", "reg/reg", r -> {
            if (Accounts.byPhone(s, r.str("phone")) != null) return Reply.warn("REG0001", "手机号已被注册");
            JsonObject inviter = Store.find(s.list("users"), "invite_code", r.str("yaoqingCd"));
            if (!r.str("yaoqingCd").isEmpty() && inviter == null) return Reply.warn("REG0002", "邀请码不存在");
            JsonObject user = newUser(s, r.str("phone"), r.str("passwd"));
            if (inviter != null) user.addProperty("inviter", inviter.get("uid").getAsString());
            return Reply.ok(Reply.obj("uid", user.get("uid").getAsString()));
        });
        // B3: the registration wizard (RegNewActivity)
        b.on("php", "configure/getConfig", r -> Reply.ok(sec(s).getAsJsonObject("reg_config").deepCopy()));
        b.on("php", "register/checkPhone", r -> Accounts.byPhone(s, r.str("phone")) != null
                ? Reply.warn("REG0001", "手机号已被注册") : state("1"));
        b.on("php", "messages/sendPhoneCode", r -> Accounts.byPhone(s, r.str("phone")) != null
                ? Reply.warn("REG0001", "手机号已被注册") : sendCode(s, r.str("phone")));
        b.on("php", "verifycode/checkPhoneCode", r -> smsMatches(s, r.str("phone"), r.str("code"))
                ? state("1") : wrongCode());
        b.on("php", "register/regUser", r -> {
            if (Accounts.byPhone(s, r.str("phone")) != null) return Reply.warn("REG0001", "手机号已被注册");
            JsonObject inviter = Store.find(s.list("users"), "invite_code", r.str("tj_id"));
            if (!r.str("tj_id").isEmpty() && inviter == null) return Reply.warn("REG0002", "邀请码不存在");
            JsonObject user = newUser(s, r.str("phone"), r.str("pass"));
            if (inviter != null) user.addProperty("inviter", inviter.get("uid").getAsString());
            return state("1");
        });

        // B4: forgotten password, by picture captcha (GetpsdActivity): a new password goes to the phone by SMS
        b.on("api", "verCd/pass", r -> {
            String captcha = Integer.toString(1000 + RANDOM.nextInt(9000));
            sec(s).getAsJsonArray("captchas").add(captcha);
            return Reply.ok(Reply.obj("verCdPasswd", captcha));
        });
        b.on("api", "find/pass", r -> {
            JsonObject user = Accounts.byPhone(s, r.str("phone"));
            if (!sec(s).getAsJsonArray("captchas").remove(new JsonPrimitive(r.str("verCd")))) {
                return Reply.warn("CODE0001", "验证码错误");
            }
            if (user == null) return Reply.warn("REG0003", "该手机号未注册");
            String password = Integer.toString(100000 + RANDOM.nextInt(900000));
            user.addProperty("password", password);
            sec(s).getAsJsonObject("sms").addProperty(r.str("phone"), password);
            return Reply.ok(new JsonObject());
        });
        // B4: forgotten password, by SMS code (GetpsdNewActivity)
        b.on("php", "messages/sendResetPwd", r -> Accounts.byPhone(s, r.str("phone")) == null
                ? Reply.warn("REG0003", "该手机号未注册") : sendCode(s, r.str("phone")));
        b.on("php", "user/resetPassword", r -> {
            JsonObject user = Accounts.byPhone(s, r.str("phone"));
            if (user == null) return Reply.warn("REG0003", "该手机号未注册");
            if (!smsMatches(s, r.str("phone"), r.str("code"))) return wrongCode();
            user.addProperty("password", r.str("password"));
            return state("1");
        });

        // B5: change the password with the SMS code
        b.on("api", "editUserData/pwd", r -> {
            JsonObject user = r.user();
            if (user == null) return Reply.sessionTimeout();
            if (!smsMatches(s, user.get("phone").getAsString(), r.str("verCode"))) return wrongCode();
            if (!Accounts.passwordMatches(user, r.str("oldPasswd"))) return Reply.warn("PWD0001", "原密码错误");
            if (!r.str("newPasswd1").equals(r.str("newPasswd2"))) return Reply.warn("PWD0002", "两次密码不一致");
            user.addProperty("password", r.str("newPasswd1"));
            return Reply.ok(new JsonObject());
        });
        // B6: log out: the session ends
        b.on("api", "logout/logout", r -> {
            JsonObject user = r.user();
            if (user != null) user.addProperty("JSESSIONID", "");
            return Reply.ok();
        });

        // B7, B9: the profile (UserinfoActivity, ChangeNewalipayActivity, ChangeUserinfoActivity)
        b.on("api", "editUserData/init", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            return Reply.ok(Reply.obj("nickname", str(u, "nickname"), "age", str(u, "age"),
                    "sex", str(u, "sex").equals("1") ? "男" : str(u, "sex").equals("2") ? "女" : str(u, "sex"),
                    "wechat", str(u, "wechat").isEmpty() ? null : str(u, "wechat"),
                    "wechat_reward_gold", sec(s).get("wechat_reward_gold").getAsString(),
                    "alipay", str(u, "alipay"), "alipay_nickname", str(u, "alipay_nickname"),
                    "realname", str(u, "realname"), "headPortraitUrl", str(u, "headPortraitUrl")));
        });
        // B7, B10: the withdrawal phone and account
        b.on("api", "tx/init", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            return Reply.ok(Reply.obj("bangdingPhone", str(u, "tx_phone"), "alipay", str(u, "alipay"),
                    "cash_switch", sec(s).get("cash_switch").getAsString()));
        });
        // B7: nickname, sex ("男"/"女", kept as "1"/"2"), birthday (kept, the age computed from it), head photo
        b.on("share", "editUserData/nickname", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            u.addProperty("nickname", r.str("nickname"));
            return Reply.ok(new JsonObject());
        });
        b.on("api", "editUserData/sex", r -> {
            JsonObject u = r.user();
            if (u == null) return withState(Reply.sessionTimeout(), "0");
            String sex = r.str("sex");
            u.addProperty("sex", sex.equals("男") ? "1" : sex.equals("女") ? "2" : sex);
            return state("1");
        });
        b.on("api", "editUserData/age", r -> {
            JsonObject u = r.user();
            if (u == null) return withState(Reply.sessionTimeout(), "0");
            LocalDate birthday;
            try {
                birthday = LocalDate.parse(r.str("birthday"));
            } catch (RuntimeException e) {
                return withState(Reply.warn("AGE0001", "生日格式不正确"), "0");
            }
            u.addProperty("birthday", r.str("birthday"));
            u.addProperty("age", Integer.toString(Period.between(birthday, LocalDate.now()).getYears()));
            return state("1");
        });
        b.on("share", "upload/head", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            byte[] file = r.files.get("imgFile");
            if (file == null || file.length == 0) return Reply.warn("UPL0001", "请选择图片");
            String name = "head_" + u.get("uid").getAsString() + "_" + s.nextId() + ".jpg";
            sec(s).getAsJsonObject("images").addProperty(name, Base64.getEncoder().encodeToString(file));
            u.addProperty("headPortraitUrl", server() + "/share/img?name=" + name);
            return Reply.ok(Reply.obj("headPortRaitUrl", u.get("headPortraitUrl").getAsString()));
        });
        // the pictures of the account area: uploaded head photos, the sign-up reward
        b.on("share", "img", r -> {
            JsonElement img = sec(s).getAsJsonObject("images").get(r.str("name"));
            return img == null ? Reply.warn("IMG0001", "图片不存在") : Base64.getDecoder().decode(img.getAsString());
        });

        // B9: bind the Alipay account by hand, with the SMS code (ChangeNewalipayActivity; ChangeUserinfoActivity
        // sends aliPay); the withdrawal (finance/cashInit) and the profile read the user's alipay and realname
        b.on("php", "user/bindAlipayManual", r -> {
            JsonObject u = r.user();
            if (u == null) return withState(Reply.sessionTimeout(), "0");
            if (!smsMatches(s, u.get("phone").getAsString(), r.str("phone_code"))) return wrongCode();
            String alipay = r.str("alipay").isEmpty() ? r.str("aliPay") : r.str("alipay");
            if (alipay.isEmpty() || r.str("realname").isEmpty()) return withState(Reply.warn("ALI0001", "支付宝账号和姓名不能为空"), "0");
            u.addProperty("alipay", alipay);
            u.addProperty("realname", r.str("realname"));
            return state("1");
        });
        // B9: one-key binding with the auth code of Alipay's AuthTask; the stand-in's AuthTask grants none
        b.on("php", "user/bindAlipayAuto", r -> {
            JsonObject u = r.user();
            if (u == null) return withState(Reply.sessionTimeout(), "0");
            if (!smsMatches(s, u.get("phone").getAsString(), r.str("phone_code"))) return wrongCode();
            return withState(Reply.warn("ALI0002", "支付宝授权无效"), "0");
        });
        // B9: BindAlipayActivity checks the SMS code itself, against the MD5 of the code this answer carries
        b.on("php", "messages/alipayPhoneCode", r -> {
            JsonObject answer = sendCode(s, r.str("phone"));
            if (answer.has("serviceData")) answer.getAsJsonObject("serviceData").addProperty("code", md5(smsOf(s, r.str("phone"))));
            return answer;
        });

        // B10: bind or change the withdrawal phone (BindPhoneActivity)
        b.on("api", "bdPhone/sendVerCd", r -> r.user() == null ? Reply.sessionTimeout() : sendCode(s, r.str("phone")));
        b.on("api", "bdPhone/submit", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            if (!smsMatches(s, r.str("phone"), r.str("verCd"))) return wrongCode();
            u.addProperty("tx_phone", r.str("phone"));
            return Reply.ok(new JsonObject());
        });
        b.on("api", "editUserData/txPhoneVerCd", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            if (!str(u, "tx_phone").equals(r.str("oldTxPhone"))) return Reply.warn("TXP0001", "原手机号不正确");
            return sendCode(s, r.str("newTxPhone"));
        });
        b.on("api", "editUserData/txPhone", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            if (!str(u, "tx_phone").equals(r.str("oldTxPhone"))) return Reply.warn("TXP0001", "原手机号不正确");
            if (!smsMatches(s, r.str("newTxPhone"), r.str("verCode"))) return wrongCode();
            u.addProperty("tx_phone", r.str("newTxPhone"));
            return Reply.ok(new JsonObject());
        });

        // B11: the inviter's code (WriteInviteCodeDialog): links the user to the inviter (user field "inviter", the
        // time in "invite_time": an apprentice of that day for E3), with the reward gold; getInfo/homePage then
        // reports input_invite_code "1" (done) for a user with an inviter
        b.on("php", "apprentice/inputInviteCode", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.sessionTimeout();
            if (!str(u, "inviter").isEmpty()) return Reply.warn("INV0001", "您已填写过邀请码");
            JsonObject inviter = Store.find(s.list("users"), "invite_code", r.str("invite_code"));
            if (inviter == null) return Reply.error("INV0002", "邀请码不存在");
            if (inviter == u) return Reply.error("INV0003", "不能填写自己的邀请码");
            u.addProperty("inviter", inviter.get("uid").getAsString());
            u.addProperty("invite_time", now());
            int gold = sec(s).get("invite_reward_gold").getAsInt();
            Accounts.addGold(u, gold);
            MoneyApi.logGold(s, u.get("uid").getAsString(), gold, "填写邀请码奖励");
            return Reply.ok(Reply.obj("gold", Integer.toString(gold)));
        });
    }

    private static JsonObject sec(Store s) {
        return s.obj("account");
    }

    /** Sends a new 4-digit SMS code to the phone: it is kept as the last SMS of that phone. */
    private static JsonObject sendCode(Store s, String phone) {
        if (!phone.matches("1\\d{10}")) return withState(Reply.warn("SMS0001", "手机号格式不正确"), "0");
        sec(s).getAsJsonObject("sms").addProperty(phone, String.format("%04d", RANDOM.nextInt(10000)));
        return state("1");
    }

    private static String smsOf(Store s, String phone) {
        JsonElement sms = sec(s).getAsJsonObject("sms").get(phone);
        return sms == null ? "" : sms.getAsString();
    }

    private static boolean smsMatches(Store s, String phone, String code) {
        return !code.isEmpty() && code.equals(smsOf(s, phone));
    }

    /** The device a login comes from: the device token the app sends, or its MAC address. */
    private static String device(Req r) {
        return r.str("device_token").isEmpty() ? r.str("mac") : r.str("device_token");
    }

    private static JsonArray devices(Store s, JsonObject user) {
        JsonObject all = sec(s).getAsJsonObject("devices");
        String uid = user.get("uid").getAsString();
        if (!all.has(uid)) all.add(uid, new JsonArray());
        return all.getAsJsonArray(uid);
    }

    /** A login that names no device is not checked. */
    private static boolean knownDevice(Store s, JsonObject user, String device) {
        return device.isEmpty() || devices(s, user).contains(new JsonPrimitive(device));
    }

    private static JsonObject newUser(Store s, String phone, String password) {
        String uid = s.nextId();
        JsonObject u = Reply.obj("uid", uid, "phone", phone, "password", password, "nickname", "", "headPortraitUrl", "",
                "sex", "", "age", "", "gold", 0, "money", 0.0, "inviter", "", "invite_code", "A" + uid, "alipay", "",
                "realname", "", "wechat", "", "tx_phone", "",
                "reg_time", now(), "JSESSIONID", "");
        s.list("users").add(u);
        return u;
    }

    private static JsonObject state(String state) {
        return Reply.ok(Reply.obj("state", state));
    }

    private static JsonObject withState(JsonObject reply, String state) {
        reply.add("serviceData", Reply.obj("state", state));
        return reply;
    }

    private static JsonObject wrongCode() {
        return withState(Reply.warn("CODE0001", "验证码错误"), "0");
    }

    private static String server() {
        return "http://" + Backend.HOST + ":" + Backend.PORT;
    }

    private static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
