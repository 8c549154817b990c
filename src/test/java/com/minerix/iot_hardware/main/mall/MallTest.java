/*
 * Opens the mall tab of the logged-in home screen and drives the JavaScript bridge that its
 * WebView registers as appApi. setUp waits for the app's base info to name the mall URL, switches
 * to the second bottom tab and checks that the WebView loaded the server's /mall page. The first
 * test fetches that same page and calls each bridge method its links name. With no shopping app
 * installed, each call must open a plain view Intent on the link. The second test installs two
 * shopping packages, after which the bridge targets those apps instead.
 */
package com.minerix.iot_hardware.main.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.Launcher;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.base.web.AppJsInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MallTest {
    private Activity main;
    /**
     * Taken from the shadow WebView in setUp, so the tests call the bridge object the page itself
     * would call.
     */
    private AppJsInterface appApi;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        StandIns.logIn("13800138000", "123456");
        main = Launcher.launch();
        // the launcher asked for the app's base info, which names the mall page
        assertTrue(StandIns.waitFor(() -> AppDataCache.getAppBaseInfo().getIndex_mall_url() != null));
        ((ViewGroup) main.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(1).performClick();
        // The tab switch posts work to the main looper, which must be run before the WebView has
        // loaded anything.
        ShadowLooper.idleMainLooper();
        ShadowWebView page = Shadows.shadowOf((WebView) main.findViewById(R.id.webV));
        // The mall URL comes from the iot.server system property, the same root the first test
        // downloads the page from.
        assertEquals(System.getProperty("iot.server") + "/mall", page.getLastLoadedUrl());
        appApi = (AppJsInterface) page.getJavascriptInterface("appApi");
    }

    @Test
    public void mallPageOpensAProductInTheBrowser() throws Exception {
        // the page the WebView shows: a tap on each link runs its call of the bridge; with no shopping app the browser opens
        String html = new Scanner(new URL(System.getProperty("iot.server") + "/mall").openStream(), "UTF-8").useDelimiter("\\A").next();
        Matcher link = Pattern.compile("appApi\\.(\\w+)\\('([^']*)'\\)").matcher(html);
        int links = 0;
        for (; link.find(); links++) {
            // getMethod throws when the page names a method that has no single String parameter.
            // The annotation check keeps the test to methods the WebView can actually reach from
            // script.
            Method call = AppJsInterface.class.getMethod(link.group(1), String.class);
            assertNotNull(call.getAnnotation(JavascriptInterface.class));
            call.invoke(appApi, link.group(2));
            ShadowLooper.idleMainLooper();
            // Each call must have started exactly one activity, taken here so the next link sees
            // only its own.
            Intent view = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link.group(2), view.getDataString());
        }
        // The page must contain exactly three bridge links.
        assertEquals(3, links);
    }

    @Test
    public void installedShoppingAppsGetTheProduct() {
        // install registers the packages with Robolectric's package manager, which is how the
        // bridge finds the apps installed.
        install("com.taobao.taobao");
        install("com.jingdong.app.mall");
        appApi.openTaobao("https://item.taobao.com/item.htm?id=42");
        ShadowLooper.idleMainLooper();
        Intent taobao = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, taobao.getAction());
        // With that package present, openTaobao opens the app's detail activity by name and still
        // carries the product URL as data.
        assertEquals("com.taobao.tao.detail.activity.DetailActivity", taobao.getComponent().getClassName());
        assertEquals("https://item.taobao.com/item.htm?id=42", taobao.getDataString());

        appApi.openJd("https://item.jd.com/100012345.html");
        ShadowLooper.idleMainLooper();
        Intent jd = Shadows.shadowOf(main).getNextStartedActivity();
        // The deep link's skuId, 100012345, is taken from the product page name 100012345.html.
        assertEquals("openapp.jdmobile://virtual?params=%7B%22sourceValue%22:%220_productDetail_97%22,%22des%22:%22productDetail%22,"
                + "%22skuId%22:%22100012345%22,%22category%22:%22jump%22,%22sourceType%22:%22PCUBE_CHANNEL%22%7D", jd.getDataString());
    }

    /**
     * Each package gets its own ApplicationInfo with the same package name before it is added to
     * the shadow package manager.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
