/*
 * Logs in to HomePage through StartApp against a DriveServer set up for each test and drives the
 * AI chat page. The tests cover asking questions and reading the answers, reopening to see the
 * cached conversation, the document tool on a file uploaded first through RequestController, an
 * empty question, and an unknown stored conversation id. open, rows, send, row and until are
 * helpers the tests share. The list helpers lay RecyclerViews out at a fixed size before reading
 * rows, and until repeats StartApp.waitFor because answers arrive asynchronously.
 */
package com.alranix.drivepro.pages.aiChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.core.HttpTracker;
import com.alranix.drivepro.http.iterface.FileTransferCallback;
import com.alranix.drivepro.http.iterface.SimpleHttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.pages.cloudFilePicker.all.CloudFilePickerActivity;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInitRes;
import com.alranix.drivepro.widget.aiToolPopup.AIToolPopup;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.prefs.AppPrefs;
import app.session.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.driveserver.DriveServer;

/** The AI assistant, from HomePage's centre button, answering over SSE from the chat-bot stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AIChatJobTest {

    private DriveServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.serve();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        StartApp.fresh();
    }

    @Test
    public void askAQuestionAndReadTheStreamedAnswerAgainLater() throws Exception {
        Activity home = StartApp.home(server, "13810000021");
        Activity chat = open(home);
        List<String> rows = rows(chat);
        // The greeting row names the user by the phone's last four digits, 0021.
        assertEquals(rows.toString(), "你好，用户0021！有什么可以帮你？", rows.get(0));

        ((TextView) StartApp.find(chat.getWindow().getDecorView(), "inputEdit")).setText("网盘能放多大的文件");
        StartApp.click(chat, "sendButton");
        // The test treats the send button becoming enabled again as the end of the answer.
        until(() -> send(chat).isEnabled());
        rows = rows(chat);
        // Three rows: greeting, question and answer.
        assertEquals(rows.toString(), 3, rows.size());
        assertEquals("网盘能放多大的文件", rows.get(1));
        // The answer counts questions and characters; this question has 9 characters.
        assertEquals("你的第1个问题是「网盘能放多大的文件」，共9个字。", rows.get(2));

        // Opened again, the page shows the conversation from its cache.
        chat.finish();
        Activity again = StartApp.click(home, "aiCreateBtn");
        // Taken before reopening, so the new page must show at least as many rows before the lists
        // are compared.
        int shown = rows.size();
        until(() -> send(again).isEnabled() && rows(again).size() >= shown);
        assertEquals(rows, rows(again));
        // The conversation goes on under the same id.
        ((TextView) StartApp.find(again.getWindow().getDecorView(), "inputEdit")).setText("还能更大吗");
        StartApp.click(again, "sendButton");
        until(() -> send(again).isEnabled());
        // Greeting, two questions and two answers make five rows, so index 4 is the second answer;
        // the question has 5 characters.
        assertEquals("你的第2个问题是「还能更大吗」，共5个字。", rows(again).get(4));

        // The toolbar's icon opens the feedback page on this conversation.
        String id = AppPrefs.getInstance().getStringByKey(AppPrefs.getInstance().getUserPhone() + "ai_conversation_id");
        assertTrue("the feedback icon has no image", ((android.widget.ImageView) StartApp.find(again.getWindow().getDecorView(), "secondIcon")).getDrawable() != null);
        Activity feedback = StartApp.click(again, "secondIcon");
        assertEquals("InnerWebPageActivity", feedback.getClass().getSimpleName());
        // The stored id must be non-empty and end the feedback URL, which ties the page to this
        // same conversation.
        assertTrue(!id.isEmpty() && feedback.getIntent().getStringExtra("WEB_PAGE_URL").endsWith("/p/feedback.html?ai_conversation_id=" + id));
    }

    @Test
    public void theDocumentToolSummarisesAFilePickedFromTheCloud() throws Exception {
        Activity home = StartApp.home(server, "13810000022");
        // Uploaded before the chat opens so that the cloud picker has a file to list in the shared
        // team's root.
        upload(AccountManager.getInstance().getSharedTeamId(), "notes.txt", "会议纪要：周五发布\n其余待定");
        Activity chat = open(home);

        // The tool chips come from the bot's init; the document tool swaps the input for the attach button.
        ViewGroup chips = (ViewGroup) StartApp.find(chat.getWindow().getDecorView(), "leftPanel");
        // The chips arrive asynchronously, so the wait comes before the search by label; if no
        // chip has that label, documentTool stays null and the click throws.
        until(() -> chips.getChildCount() > 0);
        View documentTool = null;
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (((TextView) chips.getChildAt(i)).getText().toString().equals("文档工具")) documentTool = chips.getChildAt(i);
        }
        documentTool.performClick();
        StartApp.idle();
        Dialog tools = ShadowDialog.getLatestDialog();
        assertTrue(tools instanceof AIToolPopup);
        // The sheet's title sits above its list, beside a close icon that can be seen.
        View title = StartApp.find(tools.getWindow().getDecorView(), "tv_title");
        // The list's top must be at or below the title's bottom, and the close icon must have a
        // measured width.
        assertTrue(StartApp.find(tools.getWindow().getDecorView(), "recycler_view").getTop() >= title.getBottom()
                && StartApp.find(tools.getWindow().getDecorView(), "iv_close").getWidth() > 0);
        row((RecyclerView) StartApp.find(tools.getWindow().getDecorView(), "recycler_view"), 0).performClick();
        StartApp.idle();
        // Picking the first tool puts its label on voiceButton in place of the text input.
        assertEquals("文档工具-总结", ((TextView) StartApp.find(chat.getWindow().getDecorView(), "voiceButton")).getText().toString());

        Activity picker = StartApp.click(chat, "attachButton");
        assertTrue(picker instanceof CloudFilePickerActivity);
        RecyclerView files = (RecyclerView) StartApp.find(picker.getWindow().getDecorView(), "recycler_view");
        // More than one item must be listed before the first row is clicked.
        until(() -> files.getAdapter() != null && files.getAdapter().getItemCount() > 1);
        row(files, 0).performClick();
        StartApp.find(picker.getWindow().getDecorView(), "cornerTextView").performClick();
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are passed to the chat page with receiveResult.
        shadowOf(chat).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The attach button shows the picked file's name without its suffix.
        assertEquals("notes", ((TextView) StartApp.find(chat.getWindow().getDecorView(), "attachButton")).getText().toString());

        StartApp.click(chat, "sendButton");
        until(() -> send(chat).isEnabled());
        List<String> rows = rows(chat);
        assertEquals("notes", rows.get(1));
        // The question is 11 characters (5 + 1 + 5); the file is 40 UTF-8 bytes: 12 CJK characters
        // and a full-width colon at 3 bytes each, plus one newline.
        assertEquals("你的第1个问题是「请总结文档：notes」，共11个字。文档《notes.txt》共40字节，首行是：会议纪要：周五发布。", rows.get(2));

        // The close mark at the end of the tool's label leaves the tool and gives the text input back.
        StartApp.idle();
        TextView tool = (TextView) StartApp.find(chat.getWindow().getDecorView(), "voiceButton");
        // An ACTION_UP one pixel inside the right padding, at half the height, lands on the close
        // mark.
        tool.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, tool.getWidth() - tool.getPaddingRight() - 1, tool.getHeight() / 2f, 0));
        assertTrue(tool.getVisibility() == View.GONE && StartApp.find(chat.getWindow().getDecorView(), "inputEdit").getVisibility() == View.VISIBLE);
    }

    @Test
    public void anEmptyQuestionIsNotSent() throws Exception {
        Activity chat = open(StartApp.home(server, "13810000023"));
        StartApp.click(chat, "sendButton");
        // Empty input adds no row: only the greeting remains, and send stays enabled.
        assertEquals(1, rows(chat).size());
        assertTrue(send(chat).isEnabled());
    }

    @Test
    public void aConversationTheBotDoesNotKnowEndsInAFailedAnswer() throws Exception {
        Activity home = StartApp.home(server, "13810000024");
        // A conversation id kept from an earlier server, still valid by its expiry time.
        String phone = AppPrefs.getInstance().getUserPhone();
        AppPrefs.getInstance().setStringByKey(phone + "ai_conversation_id", "from-an-earlier-server");
        // The expiry is stored in seconds, an hour ahead, so the unknown id has not expired.
        AppPrefs.getInstance().setLongByKey(phone + "ai_conversation_id_expiry_time", System.currentTimeMillis() / 1000 + 3600);
        Activity chat = open(home);
        ((TextView) StartApp.find(chat.getWindow().getDecorView(), "inputEdit")).setText("还在吗");
        StartApp.click(chat, "sendButton");
        until(() -> send(chat).isEnabled());
        List<String> rows = rows(chat);
        // The last row holds the failure reply.
        assertEquals("回答失败，请重试", rows.get(rows.size() - 1));
    }

    /** Uploads a text file into the team's root through the app's own RequestController. */
    static void upload(long team, String name, String text) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        File source = File.createTempFile("upload", ".txt");
        Files.write(source.toPath(), bytes);
        UploadInfo info = new UploadInfo();
        info.quqiId = "" + team;
        // Parent id 0 puts the file in the team's root.
        info.parentId = "0";
        info.name = name;
        info.suffix = "txt";
        info.size = bytes.length;
        info.path = source.getAbsolutePath();
        AtomicReference<Object> answer = new AtomicReference<>();
        RequestController.INSTANCE.initUpload(info, false, callback(answer));
        // Waits for any answer and casts it; a failure stores a string, and the cast then throws
        // ClassCastException.
        until(() -> answer.get() != null);
        UploadInitRes init = (UploadInitRes) ((ESResponse<?>) answer.get()).data;
        info.setCosToken(init.token);
        info.setCosTaskId(init.taskId);
        info.setUrl(init.url);
        AtomicReference<Object> uploaded = new AtomicReference<>();
        RequestController.INSTANCE.simpleUpload(info, new FileTransferCallback() {
            public void progress(long current, long total, boolean done) { }
            public void getHttpTrack(HttpTracker tracker) { }
            public void onSuccess(ESResponse response, boolean cache) { uploaded.set(response); }
            public void onFailure(int err, String msg) { uploaded.set(msg); }
            public void onException(Throwable t, String msg) { uploaded.set(t); }
            public void onSameData() { }
        });
        until(() -> uploaded.get() != null);
        assertTrue(String.valueOf(uploaded.get()), uploaded.get() instanceof ESResponse);
    }

    static SimpleHttpCallback callback(AtomicReference<Object> answer) {
        return new SimpleHttpCallback() {
            // Only network answers are kept; failures store the message and exceptions the
            // Throwable, so any answer ends an until wait.
            public void onSuccess(ESResponse response, boolean cache) { if (!cache) answer.set(response); }
            public void onFailure(int err, String msg) { answer.set(msg); }
            public void onException(Throwable t, String msg) { answer.set(t); }
            public void onSameData() { }
        };
    }

    /** The row view at that position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        // At 1080 by 20000 pixels the list lays out enough rows to have view holders;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the assistant from HomePage and accepts its privacy notice. */
    static Activity open(Activity home) throws Exception {
        Activity chat = StartApp.click(home, "aiCreateBtn");
        assertEquals("AIChatPage", chat.getClass().getSimpleName());
        // The protocol text and then the confirm button accept the notice, and an enabled send
        // button marks the page as ready.
        StartApp.click(chat, "protocolText");
        StartApp.click(chat, "confirm_button");
        until(() -> send(chat).isEnabled());
        return chat;
    }

    static View send(Activity chat) {
        return StartApp.find(chat.getWindow().getDecorView(), "sendButton");
    }

    /** The texts of the chat list's rows, in order. */
    static List<String> rows(Activity chat) {
        RecyclerView list = (RecyclerView) StartApp.find(chat.getWindow().getDecorView(), "chatList");
        // Laid out at the same tall size as in row so that every message has a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Each row's messageText, trimmed.
            rows.add(((TextView) StartApp.find(row, "messageText")).getText().toString().trim());
        }
        return rows;
    }

    /** StartApp.waitFor, longer: answers are slow on a busy machine. */
    static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to four waitFor rounds, stopping once the condition holds; if it still fails, this
        // returns quietly and the next assertion fails.
        for (int i = 0; i < 4 && !condition.getAsBoolean(); i++) StartApp.waitFor(condition);
    }
}
