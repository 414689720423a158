// Stand-in for LoadingViewFinal's PtrClassicFrameLayout (not served by any registry): only the members this app calls.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * PtrFrameLayout with a plain text header: the pull state and the time of the last completed
 * refresh, kept per relate object (see setLastUpdateTimeRelateObject).
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private static final String PREFS_NAME = "ptr_classic_last_update";

    private final TextView mHeaderText;
    private String mLastUpdateKey;
    private int mState = STATE_IDLE;

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderText.setTextSize(13);
        mHeaderText.setTextColor(0xFF666666);
        int padding = (int) (15 * getResources().getDisplayMetrics().density + 0.5f);
        mHeaderText.setPadding(0, padding, 0, padding);
        setHeaderView(mHeaderText);
        updateHeaderText();
    }

    /**
     * The last update time is stored under the class name of the given object.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        mLastUpdateKey = object.getClass().getName();
        updateHeaderText();
    }

    @Override
    protected void onStateChanged(int state) {
        mState = state;
        if (state == STATE_COMPLETE && mLastUpdateKey != null) {
            getPrefs().edit().putLong(mLastUpdateKey, System.currentTimeMillis()).apply();
        }
        updateHeaderText();
    }

    private SharedPreferences getPrefs() {
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void updateHeaderText() {
        String text;
        switch (mState) {
            case STATE_RELEASE_TO_REFRESH:
                text = "释放立即刷新";
                break;
            case STATE_REFRESHING:
                text = "正在刷新...";
                break;
            case STATE_COMPLETE:
                text = "刷新完成";
                break;
            default:
                text = "下拉刷新";
                break;
        }
        long last = mLastUpdateKey == null ? 0 : getPrefs().getLong(mLastUpdateKey, 0);
        if (last > 0) {
            text += "\n上次更新: " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last));
        }
        mHeaderText.setText(text);
    }
}
