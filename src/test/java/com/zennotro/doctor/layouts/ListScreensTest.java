package com.zennotro.doctor.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennotro.doctor.start.Screen;
import com.zennotro.doctor.start.StartCommand;
import com.zennotro.doctor.ui.activity.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/**
 * The list screens a user reaches, on the host's own 320x470 dp screen, with a seed that gives
 * each list two items (src/test/resources/layouts/seed.json): each shows both rows where the
 * user sees them, and the rows that open a screen do.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    private StubServer server;
    private Screen screen;

    @Before
    public void setUp() throws Exception {
        server = StartCommand.startServer("src/test/resources/layouts/seed.json");
        screen = new Screen();
        screen.start(StartActivity.class);
        for (String step : ("tap:同意;tap:跳过;tap:我的;tap:tv_jump;type:请输入手机号=13800000001;"
                + "tap:tv_send_auth_code;type:请输入验证码=123456;tap:iv_check;tap:btn_login;wait").split(";")) {
            screen.step(step);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsShowTheirTwoRows() {
        // the VIP tab's cards
        screen.step("tap:VIP");
        shows("#tv_vip_type \"月卡\"", "#tv_vip_type \"季卡\"");

        // 我的笔记
        screen.step("tap:我的");
        screen.step("tap:我的笔记");
        shows("== com.zennotro.doctor.ui.activity.study.note.NoteListActivity", "\"病理学精讲\"", "\"生理学入门\"");
        screen.step("back");

        // the home tab's 课程库, which pulls to refresh
        screen.step("tap:首页");
        screen.step("tap:课程库");
        shows("== com.zennotro.doctor.ui.activity.goods.GoodsListActivity", "\"病理学基础\"", "\"生理学题库\"");
        int asked = goodsListRequests();
        screen.step("pull:refresh");
        assertEquals(asked + 1, goodsListRequests());
        screen.step("back");

        // the study tab's 更多, then a college course's 作业考试, offline classes and notices
        screen.step("tap:学习");
        screen.step("tap:tv_more");
        shows("== com.zennotro.doctor.ui.activity.study.StudyListActivity", "\"病理学精讲\"", "\"生理学入门\"");
        screen.step("back");
        screen.step("tap:tv_homeword_exam");
        shows("== com.zennotro.doctor.ui.activity.study.CollegeCourseStudyActivity", "\"细胞损伤作业\"", "\"炎症作业\"", "\"去答题\"");
        screen.step("tap:线下课堂");
        shows("\"第一次线下课\"", "\"第二次线下课\"");
        screen.step("tap:公告");
        shows("\"期中考试通知\"", "\"实验课调整\"");
        screen.step("back");

        // the agent's customers and team; their rows open the next screen with a transition
        screen.step("tap:我的");
        screen.step("tap:我的推广");
        screen.step("tap:我的客户");
        shows("== com.zennotro.doctor.ui.activity.agent.CustomerListActivity", "\"张同学\"", "\"刘同学\"");
        screen.step("tap:张同学");
        shows("== com.zennotro.doctor.ui.activity.agent.XiaoFeiRecodeActivity");
        screen.step("back");
        screen.step("back");
        screen.step("tap:我的团队");
        shows("== com.zennotro.doctor.ui.activity.agent.AgentTeamListActivity", "\"赵代理\"", "\"钱代理\"");
        screen.step("tap:赵代理");
        shows("== com.zennotro.doctor.ui.activity.agent.CustomerListActivity", "#tv_title \"一级分销员的客户\"");
    }

    /** Each text shows on the screen the user sees. */
    private void shows(String... texts) {
        String shown = screen.print();
        for (String text : texts) {
            assertTrue(text + " missing from\n" + shown, shown.contains(text));
        }
    }

    private int goodsListRequests() {
        int n = 0;
        for (String request : server.requests()) {
            n += request.contains("/commodity/v5/list/by/pay/product?page=1&pageCnt=10") ? 1 : 0;
        }
        return n;
    }
}
