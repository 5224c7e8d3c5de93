/*
 * Drives a course's detail screen through its tools in Robolectric: adding a notice for picked
 * classes, creating a sign-in by place with a range, refreshing the offline classes, building a
 * class test from a question library, and reading the exam analysis charts. Each test gets a fresh
 * StubServer from TeacherTabTest.startServer in setUp, then reaches the course through
 * TeacherTabTest.openCourseDetail. Steps are text commands to Screen that name a view id or shown
 * text. Assertions check which activity is on top, what the screen prints, and the intent extras
 * and views of the activity that step opened.
 */
package com.zennotro.doctor.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.zennotro.doctor.R;
import com.zennotro.doctor.start.Screen;
import com.zennotro.doctor.ui.activity.teacher.course.TeacherCreateSignActivity;
import com.zennotro.doctor.ui.activity.teacher.course.TeacherCreateSignLocationActivity;
import com.zennotro.doctor.ui.activity.teacher.exam.TeacherExamAnalyseActivity;
import com.zennotro.doctor.ui.activity.teacher.exam.TeacherExamErrorQuestionStudentListActivity;
import com.zennotro.doctor.ui.activity.teacher.notice.TeacherAddNoticeActivity;
import com.zennotro.doctor.ui.activity.teacher.notice.TeacherNoticeChoiceClassActivity;
import com.zennotro.doctor.ui.activity.teacher.test.TeacherAddTestActivity;
import com.zennotro.doctor.ui.activity.teacher.test.TeacherQuestionLibSelectActivity;
import com.zennotro.doctor.ui.activity.teacher.test.TeacherQuestionSelectActivity;
import com.zennotro.doctor.ui.activity.teacher.test.TeacherQuestionSelectedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/**
 * A course's tools, reached from the teacher tab's course list: its notices (adding one for the
 * picked classes), a sign-in by place with its distance, a test built from a question library,
 * and the exam analysis.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherCourseToolsTest {
    /**
     * Started anew for each test and stopped in tearDown, so seeds written by one test never reach
     * the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Shares TeacherTabTest's startup, so this class sees the same seed data (first-start plus
        // teacher.json) and the app is pointed at this server's URL.
        server = TeacherTabTest.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Runs after the server stops, so the next test's client is built against its own server's
        // port rather than this one's.
        TeacherTabTest.dropRetrofitClient();
    }

    @Test
    public void aNewNoticeTakesTheClassesPicked() {
        Screen screen = TeacherTabTest.openCourseDetail();
        screen.step("tap:课程公告");
        // waitForText lets the notice list arrive from the server before the count line is read
        // from the same print with a plain contains.
        assertTrue(screen.print(), screen.waitForText("期中考试安排"));
        assertTrue(screen.print(), screen.print().contains("共1条公告"));

        screen.step("tap:tv_add_nodice");
        assertEquals(TeacherAddNoticeActivity.class, screen.current().getClass());
        screen.step("tap:tv_choice_class");
        assertEquals(TeacherNoticeChoiceClassActivity.class, screen.current().getClass());
        // The class for 二班 is tapped twice, so it is picked and then unpicked, leaving 一班 and 三班
        // for the expected text below.
        screen.step("tap:口腔大一一班");
        screen.step("tap:口腔大一三班");
        screen.step("tap:口腔大一二班");
        screen.step("tap:口腔大一二班");
        screen.step("tap:tv_confirm");

        assertEquals(TeacherAddNoticeActivity.class, screen.current().getClass());
        // Kept as a reference because the same view is checked again after tapping the all-classes
        // option.
        TextView picked = screen.current().findViewById(R.id.tv_choice_class_info);
        // Each remaining class is followed by a comma, including the last, so two picks give a
        // text ending in a comma.
        assertEquals("口腔大一一班,口腔大一三班,", picked.getText().toString());

        // Back to all classes: the picked classes are hidden again.
        screen.step("tap:tv_all_class");
        assertFalse(picked.isShown());
    }

    @Test
    public void aSignInByPlaceTakesTheChosenDistance() {
        Screen screen = TeacherTabTest.openCourseDetail();
        screen.step("tap:线下课堂");
        assertTrue(screen.print(), screen.waitForText("骨学实验课"));
        // These figures come from the teacher seed's offline class, which the notice and analysis
        // checks in the other tests do not use.
        assertTrue(screen.print(), screen.print().contains("练习完成程度：3/10"));
        assertTrue(screen.print(), screen.print().contains("进行中"));

        screen.step("tap:tv_create_sign");
        assertEquals(TeacherCreateSignActivity.class, screen.current().getClass());
        screen.step("tap:tv_choice_location");
        assertEquals(TeacherCreateSignLocationActivity.class, screen.current().getClass());
        assertTrue(screen.print(), screen.print().contains("万国大厦"));
        // Leaves the location chooser without picking, so the sign-in screen is checked for coming
        // back on top.
        screen.step("back");
        assertEquals(TeacherCreateSignActivity.class, screen.current().getClass());

        TextView space = screen.current().findViewById(R.id.tv_choice_space);
        String before = space.getText().toString();
        // Confirming with no distance picked changes nothing.
        screen.step("tap:tv_choice_space");
        // Confirms the range dialog is open before its confirm button is tapped with nothing
        // picked.
        assertTrue(screen.print(), screen.print().contains("签到范围"));
        screen.step("tap:tv_confirm");
        assertEquals(before, space.getText().toString());

        screen.step("tap:tv_choice_space");
        // The option is tapped by its shown text, and the label afterwards must equal that text
        // exactly.
        screen.step("tap:200米");
        screen.step("tap:tv_confirm");
        assertEquals("200米", space.getText().toString());
    }

    @Test
    public void pullingTheOfflineClassesShowsEachMonthOnce() {
        Screen screen = TeacherTabTest.openCourseDetail();
        screen.step("tap:线下课堂");
        assertTrue(screen.print(), screen.waitForText("骨学实验课"));

        // A pull refresh loads the offline classes a second time, so a month header added on each
        // load would show twice.
        screen.step("pull:refresh");
        String shown = screen.print();
        // The print shows a view as #id followed by its text in quotes. split with limit -1 keeps
        // trailing empty pieces, so pieces minus one is always the number of matches. For example,
        // "a#x" split on "#x" gives ["a", ""], which counts as one match.
        assertEquals(shown, 1, shown.split("#tv_time \"2026年01月\"", -1).length - 1);
    }

    @Test
    public void aTestIsBuiltFromQuestionsPickedInALibrary() {
        Screen screen = TeacherTabTest.openCourseDetail();
        // The add button belongs to the class-test tab only.
        assertFalse(screen.current().findViewById(R.id.tv_add_test).isShown());
        screen.step("tap:随堂测验");
        assertTrue(screen.print(), screen.print().contains("测验名称1"));
        screen.step("tap:tv_add_test");
        // The add-test activity is kept because screen.current() moves on after the dialog, and
        // the test still needs to check that this activity is finishing.
        Activity addTest = screen.current();
        assertEquals(TeacherAddTestActivity.class, addTest.getClass());
        // The -1 default makes a missing extra fail, since only an explicit 0 passes.
        assertEquals(0, addTest.getIntent().getIntExtra("from", -1));

        screen.step("type:et_test_name=骨学随堂测验");
        screen.step("tap:保存");
        screen.step("tap:rl_question_lib_choice");
        screen.step("tap:tv_dialog_confirm");
        // Confirming the library dialog finishes the add-test screen and opens the library picker
        // in its place.
        assertTrue(addTest.isFinishing());
        assertEquals(TeacherQuestionLibSelectActivity.class, screen.current().getClass());
        // The same choiceType 1 is checked on all three screens of the chain: library picker,
        // question picker and picked list.
        assertEquals(1, screen.current().getIntent().getIntExtra("choiceType", -1));

        screen.step("tap:解剖题库");
        assertEquals(TeacherQuestionSelectActivity.class, screen.current().getClass());
        assertEquals(1, screen.current().getIntent().getIntExtra("choiceType", -1));
        screen.step("tap:tv_choice_count");
        assertEquals(TeacherQuestionSelectedActivity.class, screen.current().getClass());
        assertEquals(1, screen.current().getIntent().getIntExtra("choiceType", -1));
        // The picked questions only: no filters, count or save.
        assertFalse(screen.current().findViewById(R.id.tv_chapter).isShown());
        assertFalse(screen.current().findViewById(R.id.tv_save).isShown());
    }

    @Test
    public void theExamAnalysisShowsItsFigures() {
        Screen screen = TeacherTabTest.openCourseDetail();
        screen.step("tap:考试");
        assertTrue(screen.print(), screen.waitForText("系统解剖学期末考试"));
        assertTrue(screen.print(), screen.print().contains("题目数量：50"));

        screen.step("tap:tv_btn2");
        Activity analysis = screen.current();
        assertEquals(TeacherExamAnalyseActivity.class, analysis.getClass());
        // The header shows the exam whose report was tapped.
        assertEquals("题目数量：50", ((TextView) analysis.findViewById(R.id.tv_question_count)).getText().toString());

        PieData taken = ((PieChart) analysis.findViewById(R.id.pieChart1)).getData();
        PieEntry took = taken.getDataSetByIndex(0).getEntryForIndex(0);
        assertEquals("已参考", took.getLabel());
        // The delta of 0 demands exactly 55, and the chart's formatter turns that value into
        // "55%".
        assertEquals(55f, took.getValue(), 0f);
        assertEquals("55%", taken.getValueFormatter().getFormattedValue(55f));
        PieData scores = ((PieChart) analysis.findViewById(R.id.pieChart2)).getData();
        // The score pie has three bands; the 90-and-above band is the third entry, at index 2.
        assertEquals(3, scores.getDataSetByIndex(0).getEntryCount());
        assertEquals("90分以上", scores.getDataSetByIndex(0).getEntryForIndex(2).getLabel());
        BarChart bars = analysis.findViewById(R.id.barChart);
        assertEquals(7, bars.getData().getDataSetByIndex(0).getEntryCount());
        // The bar chart's formatter adds the 题 suffix to a whole number, so 50f gives "50题".
        assertEquals("50题", bars.getData().getValueFormatter().getFormattedValue(50f));

        // The error questions lie below the three charts: the user scrolls to the end.
        screen.step("scroll:scrollView");
        screen.step("scroll:scrollView");
        screen.step("scroll:scrollView");
        assertTrue(screen.print(), screen.print().contains("头皮大脑组成结构是什么"));
        screen.step("tap:头皮大脑组成结构是什么");
        // Tapping an error question opens the list of students for that question.
        assertEquals(TeacherExamErrorQuestionStudentListActivity.class, screen.current().getClass());
    }
}
