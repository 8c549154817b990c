/*
 * Robolectric test of editing the profile on PersonInfoActivity, opened from the personal-center
 * header. It checks the loaded fields and enters edit mode. It uploads a new avatar through the
 * image picker, then changes the nickname, the gender and the city and saves. A fresh login at the
 * end proves the back-end stored each change, by reading the values back from the login data.
 */
package com.minerix.iot_hardware.main.person_center.person_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.main.MainActivity;
import com.minerix.iot_hardware.main.person_center.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    /**
     * Depth-first, so pickers are added in layout order; the children of a NumberPicker are not
     * searched.
     */
    private static void pickers(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void avatarAndProfileEdited() throws Exception {
        MainActivity main = Screens.personCenter();
        // personCenter_top is the header that opens the profile page.
        main.findViewById(R.id.personCenter_top).performClick();
        PersonInfoActivity info = StandIns.next(main);
        EditText name = info.findViewById(R.id.personInfo_item2).findViewById(R.id.personInfo_item_et);
        assertEquals("张三", name.getText().toString());
        for (String shown : new String[]{"13800138000", "周末骑行", "男", "广东省 深圳市"}) {
            assertTrue(shown, Screens.shows(info, shown));
        }
        // The save button stays hidden until 编辑 is tapped.
        assertEquals(View.GONE, info.findViewById(R.id.personInfo_btn_save).getVisibility());
        Screens.tap(info, "编辑");

        // the gallery's newest picture becomes the avatar on the back-end
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A 16×16 RGB JPEG gives the picker one picture to offer.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", new File(pictures, "face.jpg"));
        // Robolectric does not run the picker, so its request intent builds ImageGridActivity, and
        // that activity's result code and intent are handed back to the profile page as its
        // result.
        info.findViewById(R.id.personInfo_item0).performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(info).getNextStartedActivityForResult();
        ImageGridActivity gallery = Robolectric.buildActivity(ImageGridActivity.class, request.intent).create().get();
        Shadows.shadowOf(info).receiveResult(request.intent, Shadows.shadowOf(gallery).getResultCode(),
                Shadows.shadowOf(gallery).getResultIntent());
        assertTrue(StandIns.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        // The avatar URL now stored in the login data must answer 200, which shows the upload
        // reached the server and is served from it.
        HttpURLConnection face = (HttpURLConnection) new URL(AppDataCache.getLoginData().getAuid_face()).openConnection();
        assertEquals(200, face.getResponseCode());

        // nickname, gender from the sheet, city from the region picker, then 保存
        name.setText("张小三");
        Screens.tap(info, "男");
        Screens.tapDialog("女");
        Screens.tap(info, "广东省 深圳市");
        ViewGroup region = info.findViewById(R.id.decorview_pickerview);
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(region, wheels);
        // The second wheel found is the city; its value is set to the index of 广州市 among the
        // displayed names.
        NumberPicker city = wheels.get(1);
        city.setValue(Arrays.asList(city.getDisplayedValues()).indexOf("广州市"));
        Screens.tap(region, "确定");
        Screens.tap(info, "保存");
        assertTrue(StandIns.waitFor(info::isFinishing));
        // Logging in again reloads the login data from the back-end, so the checks read what was
        // saved there; choosing 女 is stored as "2".
        StandIns.logIn("13800138000", "123456");
        assertEquals("张小三", AppDataCache.getLoginData().getAuid_name());
        assertEquals("2", AppDataCache.getLoginData().getAuid_sex());
        assertEquals("广东省 广州市", AppDataCache.getLoginData().getAuid_position());
    }
}
