/*
 * Robolectric tests of the help screen that openHelp reaches through system settings. One follows
 * the FAQ list to an answer. The other checks the feedback input limits, submits feedback, and
 * finds it in the history next to an earlier entry whose detail holds a reply.
 */
package com.minerix.iot_hardware.main.person_center.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.StandIns;
import com.minerix.iot_hardware.main.MainActivity;
import com.minerix.iot_hardware.main.person_center.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    /**
     * Both tests start here, so each has to go through login and the system settings before
     * reaching help.
     */
    private static HelpActivity openHelp() throws Exception {
        MainActivity main = Screens.personCenter();
        Screens.tap(main, "系统设置");
        Activity systemSettings = StandIns.next(main);
        Screens.tap(systemSettings, "帮助");
        return StandIns.next(systemSettings);
    }

    @Test
    public void faqListAndAnswer() throws Exception {
        HelpActivity help = openHelp();
        Screens.tap(help, "常见问题");
        FAQListActivity faq = StandIns.next(help);
        // The questions come from the back-end, so the list shows them only after its answer.
        assertTrue(StandIns.waitFor(() -> Screens.shows(faq, "如何绑定设备？")));
        Screens.tap(faq, "如何绑定设备？");
        FAQAnswerActivity answer = StandIns.next(faq);
        assertTrue(StandIns.waitFor(() -> Screens.shows(answer,
                "在“我的设备”页点击右上角“+”，扫描设备上的二维码或输入设备号，选择车辆类型后确认即可。")));
    }

    @Test
    public void feedbackSubmitListAndDetail() throws Exception {
        HelpActivity help = openHelp();
        Screens.tap(help, "意见反馈");
        FeedbackActivity feedback = StandIns.next(help);
        EditText input = feedback.findViewById(R.id.editT);
        // empty and over-long text are refused before anything is sent
        input.setText("   ");
        Screens.tap(feedback, "提交");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // new char[3001] holds 3001 '\0' characters, each replaced by 长, which is one character
        // past the 3000 limit named in the toast.
        input.setText(new String(new char[3001]).replace('\0', '长'));
        Screens.tap(feedback, "提交");
        assertEquals("反馈内容不能超过3000字", ShadowToast.getTextOfLatestToast());

        input.setText("围栏报警来得太晚");
        Screens.tap(feedback, "提交");
        assertTrue(StandIns.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        // A successful submit clears the input.
        assertEquals("", input.getText().toString());

        // top_iv_right opens the feedback history, which lists the new entry together with an
        // earlier one; that earlier entry's detail carries the reply.
        feedback.findViewById(R.id.top_iv_right).performClick();
        FeedbackListActivity history = StandIns.next(feedback);
        assertTrue(StandIns.waitFor(() -> Screens.shows(history, "围栏报警来得太晚")));
        assertTrue(Screens.shows(history, "轨迹回放时地图偶尔卡顿。"));
        Screens.tap(history, "轨迹回放时地图偶尔卡顿。");
        FeedbackDetailActivity detail = StandIns.next(history);
        assertTrue(StandIns.waitFor(() -> Screens.shows(detail, "感谢反馈，我们已在新版本中优化轨迹绘制。")));
    }
}
