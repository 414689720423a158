/*
 * A lazily created singleton exists only to share one Gson; every other member is static. The link
 * router intentParise chooses between a web page, a main tab and a named activity, using
 * GetHtmlToActItent, getMainTabPos and findActivityName. It reads the session and the tab layout
 * from SharePreferenceUtil. The other helpers stand alone: dialogs and third-party sign-in, reward
 * animations, QR poster drawing, date parsing and countdown formatting, device info, and a drag
 * handler for floating views.
 */
package com.ixdalix.dianzhuan.uitils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixdalix.dianzhuan.EventMsg.BindWeixinSucessMsg;
import com.ixdalix.dianzhuan.ui.activitys.CommomHtmlActivity;
import com.ixdalix.dianzhuan.ui.login.LoginActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.wiget.ToastGoldDialog;
import com.ixdalix.dianzhuan.wiget.WinToast;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's shared Gson, the router for links the server sends, and small UI, time and format
 * helpers.
 */
public class Tools {
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Created on the first getInstance call; synchronized makes concurrent first calls share one
     * instance.
     */
    private static Tools tools;
    /**
     * Gson is thread-safe, so every caller can share this one instance.
     */
    private final Gson gson = new Gson();

    public static synchronized Tools getInstance() {
        if (tools == null) {
            tools = new Tools();
        }
        return tools;
    }

    public Gson getGson() {
        return gson;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Opens a link the server sent (banner, popup, centre tab, cash task...):
     * <ul>
     * <li>a web link opens in CommomHtmlActivity;</li>
     * <li>otherwise only the text after "android=" counts, when there is one: "IntentFragment1"
     * to "IntentFragment4" open that main tab, an activity's class name opens that screen.</li>
     * </ul>
     * type only names where the link came from; the route does not depend on it. A link that
     * names nothing known opens nothing.
     */
    public static void intentParise(String url, Context context, String type) {
        // An unusable link or a null context returns without doing anything.
        if (!Utils.isStrCanUse(url) || context == null) {
            return;
        }
        LLog.v("intentParise " + type + " " + url);
        Intent intent;
        // Web links go through GetHtmlToActItent, which adds the session for links to the app's
        // own server.
        if (isWebUrl(url)) {
            intent = GetHtmlToActItent(context, url);
        } else {
            String target = url;
            // Only the first "android=" counts, and everything after it is kept, including any
            // further parameters. For example "x?android=IntentFragment3&y=1" keeps
            // "IntentFragment3&y=1", which still matches because the checks below use contains.
            int indexNum = target.indexOf("android=");
            if (indexNum != -1) {
                target = target.substring(indexNum + "android=".length());
            }
            // Any target containing "IntentFragment" goes to MainActivity, even with an unknown
            // digit; getMainTabPos then falls back to tab 0.
            if (target.contains("IntentFragment")) {
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("pos", getMainTabPos(context, target));
                // CLEAR_TOP closes the screens above an existing MainActivity in the task instead
                // of stacking a second one on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                // If the text after "android=" starts with http or https, GetHtmlToActItent opens
                // it as a web page; otherwise the text is matched against activity names.
                intent = GetHtmlToActItent(context, target);
            }
        }
        if (intent != null) {
            // The platform requires NEW_TASK when an activity is started from a context that is
            // not an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * The screen a link names, or null when it names none. A web link gives CommomHtmlActivity
     * (extra "htmlurl"; links to the app's own server get the session appended). Any other text
     * gives the app's activity whose class name it holds, the longest name winning, with no
     * extras.
     */
    public static Intent GetHtmlToActItent(Context context, String url) {
        if (!Utils.isStrCanUse(url)) {
            return null;
        }
        if (isWebUrl(url)) {
            Intent intent = new Intent(context, CommomHtmlActivity.class);
            if (isAppServerUrl(url)) {
                // Chooses the joiner so the query stays well formed: "a" gets "?", "a?b=1" gets
                // "&", and a URL already ending in "?" or "&" gets nothing.
                String separator = url.endsWith("?") || url.endsWith("&") ? "" : (url.contains("?") ? "&" : "?");
                intent.putExtra("htmlurl", url + separator + "JSESSIONID="
                        + SharePreferenceUtil.getSharedStringData(context, "JSESSIONID"));
            } else {
                intent.putExtra("htmlurl", url);
            }
            return intent;
        }
        // Non-web text is matched only against the activities this package declares, so only the
        // app's own screens can be opened this way.
        String activityName = findActivityName(context, url);
        if (activityName == null) {
            return null;
        }
        Intent intent = new Intent();
        // Only the class is set and the intent carries no extras, so any screen opened this way
        // must work without arguments.
        intent.setClassName(context, activityName);
        return intent;
    }

    private static boolean isWebUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * Hosts are compared ignoring case, but ports are compared exactly as written. An explicit
     * default port such as 443 therefore does not equal a URL that leaves the port out, which
     * reads as -1.
     */
    private static boolean isAppServerUrl(String url) {
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(Utils.BaseNewUrl);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    /**
     * "IntentFragment1" to "IntentFragment4" name the main tabs in order (tab index 0 to 3). When
     * the centre image tab is shown (NAV_PIC stored), it sits at index 2 and moves the last two
     * tabs one place right.
     */
    private static int getMainTabPos(Context context, String target) {
        // Anything that does not name 2, 3 or 4 stays at 0, including "IntentFragment1" and
        // unknown digits. Because matching uses contains, "IntentFragment21" counts as 2.
        int pos = 0;
        if (target.contains("IntentFragment2")) {
            pos = 1;
        } else if (target.contains("IntentFragment3")) {
            pos = 2;
        } else if (target.contains("IntentFragment4")) {
            pos = 3;
        }
        // Example: "IntentFragment4" with NAV_PIC set gives 3 + 1 = 4, while "IntentFragment2"
        // stays at 1 because it comes before the centre tab.
        if (pos >= 2 && StringUtils.isNotEmpty(SharePreferenceUtil.getSharedStringData(context, "NAV_PIC"))) {
            pos++;
        }
        return pos;
    }

    /**
     * The full class name of the app's declared activity whose simple name the text holds.
     */
    private static String findActivityName(Context context, String text) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (info.activities == null) {
                return null;
            }
            String found = null;
            int foundLength = 0;
            // The longest matching simple name wins. A text naming "FooBarActivity" also contains
            // "BarActivity", and the longer name is chosen. When two names tie, the first one
            // found is kept.
            for (ActivityInfo activity : info.activities) {
                // For a name without a dot, lastIndexOf returns -1, so the whole name is used.
                String simpleName = activity.name.substring(activity.name.lastIndexOf('.') + 1);
                if (text.contains(simpleName) && simpleName.length() > foundLength) {
                    found = activity.name;
                    foundLength = simpleName.length();
                }
            }
            return found;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks the user to log in: the button "去登录" opens LoginActivity. context must be an
     * Activity.
     */
    public static void showLoginDia(final Context context, String title, String msg) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Signs in on the platform (WeChat) through Umeng. When the user allows it, every screen that
     * shows the binding hears of it through BindWeixinSucessMsg. context must be an Activity.
     */
    public static void autHorization(SHARE_MEDIA platform, final Context context) {
        // Returns early instead of casting, because getPlatformInfo needs an Activity; the caller
        // only gets the log line.
        if (!(context instanceof Activity)) {
            LLog.v("autHorization needs an Activity: " + context);
            return;
        }
        UMShareAPI.get(context).getPlatformInfo((Activity) context, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                // Posted on the default EventBus, so every registered subscriber for
                // BindWeixinSucessMsg receives it, whichever screen started the sign-in.
                BindWeixinSucessMsg msg = new BindWeixinSucessMsg();
                msg.setBindWeixinSucessMsg("绑定微信成功");
                EventBus.getDefault().post(msg);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                LLog.v("autHorization error " + throwable);
                // Errors and cancels only show a toast and post nothing, so subscribers hear only
                // about success.
                WinToast.toast(context, "微信授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                WinToast.toast(context, "已取消微信授权");
            }
        });
    }

    /**
     * Shows a reward of gold ("+gold", with the coin sound). The title is not shown; the gold
     * dialog has no place for it.
     */
    public static void toastDialog(Activity activity, String gold, String title) {
        LLog.v("toastDialog " + title + " " + gold);
        new ToastGoldDialog(activity, gold).show();
    }

    /**
     * The reward text (goldView, "+N") rises from the bag and fades out while the bag bounces.
     * halfWidth and halfHeight are half the text's size; the text grows from its centre and rises
     * four half-heights. parent stops clipping so the text can leave it.
     */
    public static void goldAnimation(Activity activity, final View goldView, View bagView, int halfWidth,
                                     int halfHeight, ViewGroup parent) {
        // A finishing activity gets no animation, because its views are about to go.
        if (activity.isFinishing()) {
            return;
        }
        // Clipping stays off after the animation; nothing here turns it back on.
        parent.setClipChildren(false);
        goldView.setVisibility(View.VISIBLE);
        // With the pivot at the centre of the text, scaling from 0.5 to 1.2 grows it around its
        // middle. A halfHeight of 20 moves it up 80 px over 1200 ms.
        goldView.setPivotX(halfWidth);
        goldView.setPivotY(halfHeight);
        AnimatorSet goldSet = new AnimatorSet();
        goldSet.playTogether(
                ObjectAnimator.ofFloat(goldView, "translationY", 0, -halfHeight * 4),
                ObjectAnimator.ofFloat(goldView, "scaleX", 0.5f, 1.2f),
                ObjectAnimator.ofFloat(goldView, "scaleY", 0.5f, 1.2f),
                ObjectAnimator.ofFloat(goldView, "alpha", 1f, 0f));
        goldSet.setDuration(1200);
        goldSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting translation and alpha prepares the view for the next reward. Scale is
                // left at 1.2, and the next start overwrites it with 0.5.
                goldView.setVisibility(View.INVISIBLE);
                goldView.setTranslationY(0);
                goldView.setAlpha(1f);
            }
        });
        AnimatorSet bagSet = new AnimatorSet();
        // Three values make the bag grow to 1.2 and return to 1 within 400 ms, giving one bounce.
        bagSet.playTogether(
                ObjectAnimator.ofFloat(bagView, "scaleX", 1f, 1.2f, 1f),
                ObjectAnimator.ofFloat(bagView, "scaleY", 1f, 1.2f, 1f));
        bagSet.setDuration(400);
        // Both sets start together, and the bag finishes well before the text.
        goldSet.start();
        bagSet.start();
    }

    /**
     * The invite poster: a copy of background with a QR code of content drawn centred near its
     * bottom. sizeDp is the side of the code in dp ("135").
     */
    public static Bitmap createQrcodeImage(Context context, String content, String sizeDp, Bitmap background)
            throws WriterException {
        // sizeDp must be a whole number, with surrounding spaces trimmed; anything else throws
        // NumberFormatException. "135" at density 3 gives 405 px.
        int size = MUIUtil.dip2px(context, Integer.parseInt(sizeDp.trim()));
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of one module leaves a narrow white border inside the requested size.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        // Pixels are stored row by row: pixel (x, y) sits at y*size + x and is black where the
        // module is set.
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap qrcode = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        // copy leaves the caller's background unchanged and returns a mutable bitmap, which Canvas
        // needs.
        Bitmap poster = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(poster);
        // The code is centred horizontally, with its top 1.5 sizes above the bottom, which leaves
        // half a size of gap below it. A 1080x1920 poster with size 405 puts the code at (337.5,
        // 1312.5).
        canvas.drawBitmap(qrcode, (poster.getWidth() - size) / 2f, poster.getHeight() - size * 1.5f, null);
        // The code bitmap is freed once it has been drawn; only the poster is returned.
        qrcode.recycle();
        return poster;
    }

    /**
     * True when the text holds only Chinese characters, letters, digits and spaces.
     */
    public static boolean isCommonStrWithSpace(String str) {
        // The range covers the common CJK ideographs. At least one character is required, so an
        // empty text gives false, while a text of only spaces gives true.
        return str != null && str.matches("^[\\u4e00-\\u9fa5a-zA-Z0-9 ]+$");
    }

    /**
     * A server time "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") as a Date; null when it is neither.
     */
    public static Date ConverToDate(String time) {
        if (!Utils.isStrCanUse(time)) {
            return null;
        }
        try {
            // The full date-time form is tried first, and the date-only form is the fallback, read
            // as midnight in the device time zone. parse reads a leading match and ignores
            // trailing text, so a value with milliseconds appended still parses. A new formatter
            // is made on each call because SimpleDateFormat is not thread-safe.
            return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.CHINA).parse(time.trim());
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(time.trim());
            } catch (ParseException e1) {
                return null;
            }
        }
    }

    /**
     * How long ago date was: "刚刚", "N分钟前", "N小时前", "N天前" within a week, the date
     * "yyyy-MM-dd" after that; "" without a date.
     */
    public static String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        // A date in the future gives a negative diff, which is below one minute and so shows "刚刚".
        long diff = System.currentTimeMillis() - date.getTime();
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            // Integer division rounds down: 119 seconds gives "1分钟前", and 25 hours gives "1天前".
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        } else if (diff < 7 * day) {
            return diff / day + "天前";
        }
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(date);
    }

    /**
     * A server time "yyyy-MM-dd HH:mm:ss" in milliseconds since 1970 (the unit of
     * System.currentTimeMillis); 0 when it cannot be read.
     */
    public static long timeStrToSecond(String time) {
        // A date-only text also works and is read as midnight, because ConverToDate falls back to
        // that form.
        Date date = ConverToDate(time);
        return date == null ? 0 : date.getTime();
    }

    /**
     * A countdown as "HH:mm:ss".
     */
    public static String toTimeStr(int millis) {
        // Milliseconds are cut to whole seconds: 3,725,999 gives 3725 s, shown as "01:02:05".
        // Hours are not capped at 24, and negative input prints minus signs.
        int seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * A short countdown as "mm:ss" (minutes may pass 59).
     */
    public static String toXTimeStr(int millis) {
        // 90,500 ms gives 90 s, shown as "01:30"; 3,600,000 ms gives "60:00".
        int seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Today's date, "yyyy-MM-dd".
     */
    public static String getData() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * The Wi-Fi hardware address "xx:xx:xx:xx:xx:xx", or "" when the device does not give it.
     */
    public static String getMacAddress() {
        try {
            // Only the interface named wlan0 is read. The first one found decides the result, even
            // when it has no address.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte is masked to 0-255 and padded to two hex digits, and the bytes are
                    // joined with colons.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Wraps an article's HTML body in a page that fits the screen: images no wider than the
     * screen.
     */
    public static String getHtmlData(String bodyHTML) {
        // bodyHTML is inserted as is, so any scripts or styles it carries become part of the page.
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra details, because only whether the package exists matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Lets the user drag view around inside its parent. A touch that does not move counts as a
     * click.
     */
    public static void touchLister(final View view, Activity activity) {
        // Movement within the system touch slop counts as a tap, so small jitters during a press
        // still give a click.
        final int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            private float startX;
            private float startY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw coordinates are screen-based, so they stay steady while the view
                        // moves. Coordinates relative to the view would shift under the finger.
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = v.getX();
                        startY = v.getY();
                        moved = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        // Once moved is set, it stays set until the next down. Sliding back inside
                        // the slop therefore keeps dragging and does not click.
                        if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                            moved = true;
                        }
                        if (moved) {
                            View parent = (View) v.getParent();
                            // Clamped so the view stays fully inside its parent: a 100 px view in
                            // a 1080 px parent keeps x between 0 and 980. A view larger than its
                            // parent gets a negative upper bound and is pinned at 0.
                            float x = Math.max(0, Math.min(startX + dx, parent.getWidth() - v.getWidth()));
                            float y = Math.max(0, Math.min(startY + dy, parent.getHeight() - v.getHeight()));
                            v.setX(x);
                            v.setY(y);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!moved) {
                            // This handler consumes the whole touch stream, so performClick is
                            // needed to run the view's click listener.
                            v.performClick();
                        }
                        return true;
                    default:
                        // Other actions, including ACTION_CANCEL, are not consumed and leave the
                        // view where it is.
                        return false;
                }
            }
        });
    }

    /**
     * Each character as "\\uXXXX" (4 lowercase hex digits).
     */
    public static String string2Unicode(String string) {
        StringBuilder unicode = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            unicode.append(String.format("\\u%04x", (int) string.charAt(i)));
        }
        return unicode.toString();
    }

    /**
     * The height the view wants with its current width limits unknown: it is measured first.
     */
    public static int getHeight(View view) {
        // UNSPECIFIED on both sides lets the view take its natural size. Text that would wrap at
        // the real width is measured on one line, so the result can be smaller than the laid-out
        // height.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
