/*
 * Drives the question-bank, exam, note and offline-practice screens under Robolectric and checks
 * both what they show and what they sent. setUp starts a StubServer from a seed file and stores a
 * token and a user record through HawkUtil. Tests that need other answers call server.seed with
 * path-keyed JSON, and tests read back what the app posted through get, which returns the envelope
 * stored under a path. Most tests start a plain Activity as host and launch the screen under test
 * from it with that screen's startActivity. tearDown stops the server, so each test begins from
 * the seed file alone.
 */
package com.zennotro.doctor.coursequestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.ImageAdapter;
import com.zennotro.doctor.entity.common.ImageBean;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.start.Screen;
import com.zennotro.doctor.start.StartCommand;
import com.zennotro.doctor.ui.activity.question.QuestionActivity;
import com.zennotro.doctor.ui.activity.question.QuestionChapterActivity;
import com.zennotro.doctor.ui.activity.question.QuestionLibDetailActivity;
import com.zennotro.doctor.ui.activity.question.ExamQuestionActivity;
import com.zennotro.doctor.ui.activity.question.OfflineQuestionActivity;
import com.zennotro.doctor.ui.activity.question.WrongQuestionLibActivity;
import com.zennotro.doctor.ui.activity.study.note.AddNoteActivity;
import com.zennotro.doctor.ui.activity.study.note.NoteDetailActivity;
import com.zennotro.doctor.ui.activity.study.wrong.WrongQuestionChapterActivity;
import com.zennotro.doctor.entity.course.NoteBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.ui.activity.mine.OrderDetailV2Activity;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;
import com.zennotro.doctor.util.HawkUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/**
 * Question libraries, chapter practice and the answer sheet, as a signed-in user meets them.
 * The screen is a tall phone, so a question and its options fit on one page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class QuestionScreensTest {
    private StubServer server;
    /**
     * Tests that need a second, separate launch build another Screen instead of reusing this one.
     */
    private final Screen screen = new Screen();

    @Before
    public void setUp() throws Exception {
        // A later seed of the same path replaces the earlier answer, and the refresh test relies
        // on that.
        server = StartCommand.startServer("src/test/resources/coursequestion/seed.json");
        // The stored token lets the screens act for a signed-in user.
        HawkUtil.put("token", "token-1");
        // This is an empty user record; the note tests replace it with one whose id matches the
        // note's creator.
        HawkUtil.put("user_info_extend", new UserInfoBean());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void chapterPracticeMarksAWrongChoicePostsItAndFillsTheAnswerSheet() throws Exception {
        // The bare Activity serves only as the context from which the real screen is launched.
        Activity host = screen.start(Activity.class);
        QuestionChapterActivity.startActivity(host, "7", "细胞学题库");
        assertTrue(screen.print(), screen.waitForText("第一章 细胞"));

        // Opening a chapter starts QuestionActivity on its first question.
        screen.step("tap:第一章 细胞");
        assertEquals(QuestionActivity.class, screen.current().getClass());
        assertTrue(screen.print(), screen.waitForText("1.细胞的能量工厂是"));
        assertTrue(screen.print(), screen.waitForText("线粒体"));

        // This is a wrong choice: afterwards the error counter reads 1, the right counter reads 0,
        // and the answer keys appear.
        screen.step("tap:核糖体");
        View keys = screen.find("answerKeysView");
        assertNotNull(screen.print(), keys);
        assertEquals("1", text("tv_question_error"));
        assertEquals("0", text("tv_question_right"));

        // The answer is sent as soon as the choice is made and carries the question and the
        // library id given at launch.
        String posted = get("doctor-cheese/question/v1/answer");
        assertTrue(posted, posted.contains("\"questionId\":\"901\""));
        assertTrue(posted, posted.contains("\"libraryId\":\"7\""));

        // The answer sheet holds one item per question, and two are expected here.
        screen.step("tap:tv_question_sheet");
        RecyclerView sheet = (RecyclerView) screen.find("recyclerView");
        assertNotNull(screen.print(), sheet);
        assertEquals(2, sheet.getChildCount());
    }

    @Test
    public void uncheckingOneChildOfACheckedChapterKeepsItsSiblingsForPractice() {
        // Chapter 91 holds 5 questions split across children 911 (2) and 912 (3).
        server.seed(new StringReader("{\"/doctor-cheese/question/v3/library/catalog/9\": ["
                + "{\"id\": \"91\", \"name\": \"第二章 组织\", \"questionCount\": 5},"
                + " {\"id\": \"911\", \"pid\": \"91\", \"name\": \"上皮组织\", \"questionCount\": 2},"
                + " {\"id\": \"912\", \"pid\": \"91\", \"name\": \"结缔组织\", \"questionCount\": 3}]}"));
        Activity host = screen.start(Activity.class);
        QuestionChapterActivity.startActivity(host, "9", "组织学题库");
        assertTrue(screen.print(), screen.waitForText("第二章 组织"));

        // find returns the name's TextView, and its parent row holds the arrow and the check box.
        View chapter = (View) screen.find("第二章 组织").getParent();
        // Expanding first makes the child rows exist so they can be found below; checking the
        // parent then checks its children too.
        chapter.findViewById(R.id.iv_arrow).performClick();
        chapter.findViewById(R.id.iv_choice).performClick();
        // waitIdle lets the list rebind after each click before the next row is looked up.
        screen.waitIdle();
        ((View) screen.find("上皮组织").getParent()).findViewById(R.id.iv_choice).performClick();
        screen.waitIdle();

        // 结缔组织 still looks checked, so it is what the practice takes: its 3 questions.
        screen.step("tap:做练习");
        // 5 - 2 = 3: the practice takes only the questions of the child still checked, not the
        // parent's total.
        assertEquals("/ 3", text("tv_question_total"));
    }

    @Test
    public void aRefreshAfterAnEmptyWrongBookShowsTheLibrariesThatCameSince() throws Exception {
        // The first visit gets an empty wrong book.
        server.seed(new StringReader("{\"/doctor-cheese/question/v3/wrong/product\": {\"list\": [], \"total\": 0}}"));
        WrongQuestionLibActivity.startActivity(screen.start(Activity.class));
        screen.waitIdle();
        assertNotNull(screen.print(), screen.find("emptyDataView"));

        // Reseeding the same path before the refresh gives the pull a non-empty answer.
        server.seed(new StringReader("{\"/doctor-cheese/question/v3/wrong/product\": {\"list\": [{\"id\": \"7\","
                + " \"name\": \"细胞学题库\", \"questionCount\": 3, \"noCatalog\": false}], \"total\": 1}}"));
        screen.step("pull:refresh");
        assertTrue(screen.print(), screen.waitForText("细胞学题库"));
        // The empty view must be removed, not merely covered by the list.
        assertTrue(screen.print(), screen.find("emptyDataView") == null);
    }

    @Test
    public void anUnboughtLibraryOffersBuyingAndOnlyABoughtOneOpensItsChapters() {
        Activity host = screen.start(Activity.class);
        // Library 7 is one the user has not bought.
        QuestionLibDetailActivity.startActivity(host, "7");
        assertTrue(screen.print(), screen.waitForText("立即购买"));
        assertTrue(screen.print(), screen.waitForText("共2题"));
        // Here the started screen is checked through the intent recorded by the application, not
        // through screen.current().
        screen.tap("tv_jump_2buy");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(OrderDetailV2Activity.class.getName(), next.getComponent().getClassName());

        // A fresh Screen lets the bought library's detail start from its own host.
        Screen bought = new Screen();
        QuestionLibDetailActivity.startActivity(bought.start(Activity.class), "8");
        assertTrue(bought.print(), bought.waitForText("参与学习"));
        bought.step("tap:tv_jump_2buy");
        assertEquals(QuestionChapterActivity.class, bought.current().getClass());
        // The library id reaches the chapter screen as the extra questionLibId.
        assertEquals("8", bought.current().getIntent().getStringExtra("questionLibId"));
        assertTrue(bought.print(), bought.waitForText("第一章 血液"));
    }

    @Test
    public void anExamIsAnsweredSubmittedOnConfirmAndClosesAfterTheSuccessNote() throws Exception {
        Activity host = screen.start(Activity.class);
        ExamQuestionActivity.startActivity(host, new QuestionEntity(5, "血液学测验", 12));
        assertTrue(screen.print(), screen.waitForText("运输氧气"));

        // Answering a question sends it at once, before any submit.
        screen.step("tap:运输氧气");
        String answer = get("doctor-cheese/exam/v1/answer");
        assertTrue(answer, answer.contains("\"examId\":5"));
        assertTrue(answer, answer.contains("17"));

        // Nothing is submitted before the user confirms.
        screen.step("tap:提交");
        // Before confirmation, the submit path must still give the 404 envelope of a path where
        // nothing is stored.
        assertTrue(get("doctor-cheese/exam/v1/submit").contains("\"flag\":404"));
        screen.step("tap:确定");
        String submitted = get("doctor-cheese/exam/v1/submit");
        assertTrue(submitted, submitted.contains("\"examId\":5"));

        assertTrue(screen.print(), screen.waitForText("试卷提交成功"));
        // The exam activity is captured before the tap because the dialog's button finishes it.
        Activity exam = screen.current();
        screen.step("tap:知道了");
        assertTrue(exam.isFinishing());

        // An exam whose time has run out is submitted at once, and the user is told so.
        delete("doctor-cheese/exam/v1/submit");
        // With no time left, the screen submits as it opens.
        server.seed(new StringReader("{\"/doctor-cheese/exam/v1/residue\": {\"residueTime\": 0}}"));
        Screen late = new Screen();
        ExamQuestionActivity.startActivity(late.start(Activity.class), new QuestionEntity(5, "血液学测验", 12));
        assertTrue(late.print(), late.waitForText("考试已结束，系统自动为你提交了试卷"));
        assertTrue(get("doctor-cheese/exam/v1/submit").contains("\"examId\":5"));
        assertTrue(late.print(), late.find("tv_right") == null);
    }

    @Test
    public void aMultipleChoiceExamQuestionWithSharedOptionsIsSubmittedWithTheTappedOptions() throws Exception {
        // Exam 6 holds a single multiple-choice question whose options A to C have ids 21 to 23,
        // and A and C form the answer.
        server.seed(new StringReader("{\"/doctor-cheese/exam/v1/ids/6\": [{\"questionId\": \"3_18\", \"id\": \"3_18\", \"status\": 1}],"
                + " \"/doctor-cheese/exam/v1/info/6\": {\"id\": \"3_18\", \"questionId\": \"3_18\", \"question\": \"血浆中的蛋白质有\","
                + " \"type\": {\"type\": \"100002\", \"name\": \"多选题\", \"structure\": 4},"
                + " \"optionList\": [{\"id\": 21, \"index\": \"A\", \"content\": \"白蛋白\"}, {\"id\": 22, \"index\": \"B\", \"content\": \"淀粉\"},"
                + " {\"id\": 23, \"index\": \"C\", \"content\": \"球蛋白\"}], \"answer\": [{\"optionId\": 21}, {\"optionId\": 23}], \"answerText\": \"AC\"}}"));
        ExamQuestionActivity.startActivity(screen.start(Activity.class), new QuestionEntity(6, "血液学测验", 12));
        assertTrue(screen.print(), screen.waitForText("白蛋白"));

        // The shared options are chosen in the grid of letters under the option texts.
        RecyclerView grid = (RecyclerView) screen.find("rv_option");
        assertNotNull(screen.print(), grid);
        // Children 0 and 2 are the letters A and C, which are options 21 and 23.
        grid.getChildAt(0).performClick();
        screen.waitIdle();
        grid.getChildAt(2).performClick();
        screen.waitIdle();

        screen.step("tap:提交");
        String answer = get("doctor-cheese/exam/v1/answer");
        assertTrue(answer, answer.contains("\"examId\":6"));
        // The chosen options travel as a JSON text inside the answer.
        assertTrue(answer, answer.contains("optionId\\\":21") && answer.contains("optionId\\\":23"));
        // In the stored body the inner JSON text's quotes are escaped, so the Java literal
        // optionId\\\" matches optionId\" in that text. Option B's id 22 must not appear.
        assertTrue(answer, !answer.contains("optionId\\\":22"));
    }

    @Test
    public void wrongQuestionsAreListedByLibraryAndAnEmptyBookShowsTheEmptyView() throws Exception {
        // The seeded wrong book has one library, 7, holding 3 questions.
        Activity host = screen.start(Activity.class);
        WrongQuestionLibActivity.startActivity(host);
        assertTrue(screen.print(), screen.waitForText("细胞学题库"));
        assertTrue(screen.print(), screen.waitForText("共3题"));
        screen.tap("细胞学题库");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WrongQuestionChapterActivity.class.getName(), next.getComponent().getClassName());
        // The whole QuestionLibBean is passed as a Serializable extra under the key
        // QuestionLibBean.
        assertEquals("7", ((QuestionLibBean) next.getSerializableExtra("QuestionLibBean")).id);

        server.seed(new StringReader("{\"/doctor-cheese/question/v3/wrong/product\": {\"list\": [], \"total\": 0}}"));
        // A new Screen over an empty wrong book shows the empty view in place of the list.
        Screen empty = new Screen();
        WrongQuestionLibActivity.startActivity(empty.start(Activity.class));
        empty.waitIdle();
        assertNotNull(empty.print(), empty.find("emptyDataView"));
        assertTrue(empty.print(), empty.find("recyclerView") == null);
    }

    @Test
    public void editingANoteSendsItAndTheOpenDetailShowsTheNewText() throws Exception {
        UserInfoBean user = new UserInfoBean();
        // This id matches the note's creatorId below, which makes the note the user's own.
        user.id = "u-1";
        HawkUtil.put("user_info_extend", user);
        // As the course's note list opens a note of the user's own.
        NoteBean note = new NoteBean();
        note.id = "n1";
        note.courseId = "11";
        note.coursewareId = "w1";
        note.coursewareName = "细胞损伤视频";
        note.content = "细胞适应包括萎缩和肥大";
        // Status 1 is the public state that the next test's switch tap turns a private note into.
        note.status = 1;
        note.creatorId = "u-1";
        NoteDetailActivity.startActivity(screen.start(Activity.class), note);
        assertTrue(screen.print(), screen.waitForText("细胞适应包括萎缩和肥大"));

        // The detail's edit action, as its click listener runs it.
        screen.current().findViewById(R.id.rl_edit).performClick();
        screen.waitIdle();
        assertEquals(AddNoteActivity.class, screen.current().getClass());
        // This replaces the note's text in the input field.
        screen.step("type:et_note_input=萎缩可分为生理性和病理性");
        // What the server holds for the note once the edit is saved.
        server.seed(new StringReader("{\"/doctor-cheese/course/v1/note/n1\": {\"id\": \"n1\", \"courseId\": \"11\","
                + " \"coursewareId\": \"w1\", \"content\": \"萎缩可分为生理性和病理性\", \"status\": 1}}"));
        // A tap within 500 ms of the last one is dropped as a double tap: the user taps again.
        long end = System.currentTimeMillis() + 10_000;
        // The loop stops at the success text or after 10 seconds, whichever comes first; the
        // assertions below then judge what was sent.
        while (!screen.print().contains("添加成功") && System.currentTimeMillis() < end) {
            screen.step("tap:保存");
        }
        // The body must carry the existing id n1 together with the new text.
        String sent = get("doctor-cheese/course/v1/note");
        assertTrue(sent, sent.contains("\"id\":\"n1\""));
        assertTrue(sent, sent.contains("\"content\":\"萎缩可分为生理性和病理性\""));

        // Dismissing the success note returns to the still-open detail, which then shows the text
        // the server was seeded with.
        screen.step("tap:知道了");
        assertEquals(NoteDetailActivity.class, screen.current().getClass());
        assertTrue(screen.print(), screen.waitForText("萎缩可分为生理性和病理性"));
    }

    @Test
    public void aPrivateNoteOpensWithItsSwitchOffSoOneTapMakesItPublic() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.id = "u-1";
        HawkUtil.put("user_info_extend", user);
        NoteBean note = new NoteBean();
        note.id = "n2";
        note.courseId = "11";
        note.coursewareId = "w1";
        note.content = "细胞坏死";
        // Status 2 opens the switch in its private position.
        note.status = 2;
        note.creatorId = "u-1";
        NoteDetailActivity.startActivity(screen.start(Activity.class), note);
        assertTrue(screen.print(), screen.waitForText("细胞坏死"));
        screen.current().findViewById(R.id.rl_edit).performClick();
        screen.waitIdle();
        assertEquals(AddNoteActivity.class, screen.current().getClass());

        // The switch shows the note as private: one tap turns it public.
        screen.step("tap:switchButton");
        long end = System.currentTimeMillis() + 10_000;
        while (!screen.print().contains("添加成功") && System.currentTimeMillis() < end) {
            screen.step("tap:保存");
        }
        String sent = get("doctor-cheese/course/v1/note");
        assertTrue(sent, sent.contains("\"id\":\"n2\""));
        // One tap from private sends status 1.
        assertTrue(sent, sent.contains("\"status\":1"));
    }

    @Test
    public void photosThatFillANotesImageGridToNineTakeTheAddTilesPlace() {
        // The note's photo grid on its own, in a plain grid layout: the note screens' layout
        // manager swallows RecyclerView's inconsistency errors.
        Activity host = screen.start(Activity.class);
        RecyclerView grid = new RecyclerView(host);
        grid.setLayoutManager(new GridLayoutManager(host, 3));
        ImageAdapter images = new ImageAdapter(photos(0, 6), true);
        grid.setAdapter(images);
        host.setContentView(grid);
        screen.waitIdle();
        // The six photos plus one add tile make seven children.
        assertEquals(7, grid.getChildCount());

        // The picker's result: the three photos still allowed.
        images.setData(photos(6, 3));
        screen.waitIdle();
        // setData adds the three photos to the six already shown; the nine photos reach the limit,
        // so the add tile is dropped rather than making ten items.
        assertEquals(9, grid.getChildCount());
        // The ninth child shows a delete icon, so it is a photo and not the add tile.
        assertEquals(View.VISIBLE, grid.getChildAt(8).findViewById(R.id.iv_delete_img).getVisibility());
    }

    @Test
    public void redoingAFinishedOfflinePracticeWithNoQuestionsKeepsTheScreen() throws Exception {
        // This offline practice has no question ids.
        server.seed(new StringReader("{\"/doctor-cheese/offline/practice/v1/ids\": []}"));
        OfflineQuestionActivity.startActivity(screen.start(Activity.class),
                new QuestionEntity("L1", "P1", "课堂练习一", 888, true, true));
        screen.waitIdle();
        // The test redoes the practice and confirms the dialog; with nothing to redo, the screen
        // must stay open with its submit button.
        screen.step("tap:重刷");
        screen.step("tap:确定");
        assertEquals(OfflineQuestionActivity.class, screen.current().getClass());
        assertNotNull(screen.print(), screen.find("提交"));
    }

    /** Photos as the screens make them of the picker's result: a media store address and a file. */
    private static List<ImageBean> photos(int from, int count) {
        // Ids and both paths come from the same index, so photos(6, 3) yields ids 6 to 8 and never
        // repeats photos(0, 6).
        List<ImageBean> list = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            list.add(new ImageBean(i, "content://media/external/images/media/" + i, "/sdcard/DCIM/" + i + ".jpg", true));
        }
        return list;
    }

    private String text(String id) {
        View v = screen.find(id);
        // A missing view fails with the screen dump in the message rather than a
        // NullPointerException at the cast.
        assertNotNull("no " + id + " on\n" + screen.print(), v);
        return String.valueOf(((TextView) v).getText());
    }

    private void delete(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
        c.setRequestMethod("DELETE");
        // Only a 200 answer counts as a successful removal.
        assertEquals(200, c.getResponseCode());
    }

    /** What the server keeps under a path, read back as the app's envelope. */
    private String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
        // For any status of 400 or above the body is read from the error stream, since
        // getInputStream would throw; a path with nothing stored therefore still yields its
        // envelope text.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
