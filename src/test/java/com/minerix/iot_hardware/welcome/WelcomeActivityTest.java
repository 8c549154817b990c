package com.minerix.iot_hardware.welcome;

import static org.junit.Assert.assertTrue;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.Launcher;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @Test
    public void aStoredPowerkeyLogsInByItselfAndOpensMain() throws Exception {
        StandIns.logIn("13800138000", "123456");
        assertTrue(Launcher.launch() instanceof MainActivity);
        // the start also fetched the app's base info that later screens read (the mall page)
        assertTrue(StandIns.waitFor(
                () -> String.valueOf(AppDataCache.getAppBaseInfo().getIndex_mall_url()).endsWith("/mall")));
    }
}
