package com.ixdalix.dianzhuan;

import static org.junit.Assert.assertEquals;

import com.ixdalix.dianzhuan.ui.StartUpActivity;
import com.ixdalix.dianzhuan.ui.login.LoginActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;

import org.junit.Test;

/** Jobs A1-A3: start the app, the main screen, the Mine tab. */
public class StartJobsTest extends JobTestBase {

    @Test
    public void a1_startWithoutLoginOpensLogin() {
        StartUpActivity start = open(StartUpActivity.class);
        next(start, LoginActivity.class);
        // the start config was stored for the update check
        assertEquals("1", SharePreferenceUtil.getSharedStringData(start, "wechat_shoutu_share_mode"));
    }

    @Test
    public void a1_startWithStoredLoginLogsInAgainAndOpensMain() {
        storeLogin(PHONE, PASSWORD);
        StartUpActivity start = open(StartUpActivity.class);
        next(start, MainActivity.class);
        assertEquals("10001", SharePreferenceUtil.getSharedStringData(start, "access_id"));
        assertEquals(user("10001").get("JSESSIONID").getAsString(),
                SharePreferenceUtil.getSharedStringData(start, "JSESSIONID"));
    }
}
