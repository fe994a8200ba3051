/*
 * Exercises RequestController against a DriveServer that the whole class shares; the server's app
 * properties are copied into system properties once. Before each test, ApiUrl is pointed at the
 * server's local port over http and StartApp.fresh is called, and it is called again after each
 * test. send wraps a request in a SimpleHttpCallback and, through await, pumps the main looper
 * until a network answer comes, then returns its data or fails. record instead keeps whatever
 * arrives within a time limit, for tests that expect failures. transfer builds the callback used
 * for uploads and downloads.
 */
package com.alranix.drivepro.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alranix.drivepro.StartApp;

import com.alranix.drivepro.http.core.HttpTracker;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.iterface.FileTransferCallback;
import com.alranix.drivepro.http.iterface.SimpleHttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.CreateDocRes;
import com.alranix.drivepro.model.LoginData;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.model.fileList.FileListRes;
import com.alranix.drivepro.pages.login.quickLogin.QuickLoginContainerPage;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInitRes;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import app.session.AccountManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.driveserver.DriveServer;

/**
 * The app's own RequestController against the stand-in drive server: log in by SMS code, list a
 * team's root folder, make a folder, upload a small file, list it and download it byte for byte.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestControllerFlowTest {

    private static final String PHONE = "13800000002";
    /**
     * Static, so one server serves every test in the class; err98LogsOutWithoutCallingBack
     * replaces it with a new instance, which tests run after it then use and stopServer stops.
     */
    private static DriveServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The real port is read back with getPort wherever the host is built.
        server = DriveServer.start(0);
        // The server's app properties become JVM system properties before any test runs.
        for (Map.Entry<String, String> e : server.appProperties().entrySet()) {
            System.setProperty(e.getKey(), e.getValue());
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() throws Exception {
        // SCHEME and BASE_HOST are static fields, so these values stay set for later tests in the
        // same JVM.
        ApiUrl.SCHEME = "http://";
        ApiUrl.BASE_HOST = "localhost:" + server.getPort();
        StartApp.fresh();
    }

    @After
    public void forgetSession() throws Exception {
        StartApp.fresh();
    }

    /** Runs the main looper until the request answers from the network; fails on an error. */
    private static <T> T await(AtomicReference<Object> outcome) throws InterruptedException {
        // At most 1500 rounds of idling the main looper and sleeping 10 ms, about 15 seconds in
        // all, stopping as soon as a callback stores an outcome.
        for (int i = 0; i < 1500 && outcome.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Object o = outcome.get();
        // Failures and exceptions are stored as strings, so anything other than an ESResponse,
        // including null after a timeout, fails with that value in the message.
        if (!(o instanceof ESResponse)) fail("no answer: " + o);
        // Unchecked cast to whatever type the caller assigns to; a wrong type shows up as a
        // ClassCastException at the caller.
        @SuppressWarnings("unchecked") T data = (T) ((ESResponse<?>) o).data;
        return data;
    }

    private static <T> T send(Consumer<SimpleHttpCallback> request) throws InterruptedException {
        AtomicReference<Object> outcome = new AtomicReference<>();
        // A cached answer is held aside and becomes the outcome only if onSameData follows; with
        // no cached answer, onSameData stores null and await keeps waiting until it times out.
        AtomicReference<Object> cached = new AtomicReference<>();
        request.accept(new SimpleHttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCacheData) {
                if (isCacheData) cached.set(response); else outcome.set(response);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                outcome.set("failure " + errCode + " " + msg);
            }

            @Override
            public void onException(Throwable throwable, String msg) {
                outcome.set("exception " + throwable + " " + msg);
            }

            @Override
            public void onSameData() {
                outcome.set(cached.get());
            }
        });
        return await(outcome);
    }

    /**
     * Progress and tracking are ignored; a success whose envelope err is nonzero is stored as a
     * string so that await fails on it.
     */
    private static FileTransferCallback transfer(AtomicReference<Object> outcome) {
        return new FileTransferCallback() {
            @Override
            public void progress(long currentLength, long totalLen, boolean done) {
            }

            @Override
            public void getHttpTrack(HttpTracker httpTracker) {
            }

            @Override
            public void onSuccess(ESResponse response, boolean isCacheData) {
                outcome.set(response.err == 0 ? response : "err " + response.err + " " + response.msg);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                outcome.set("failure " + errCode + " " + msg);
            }

            @Override
            public void onException(Throwable throwable, String msg) {
                outcome.set("exception " + throwable + " " + msg);
            }

            @Override
            public void onSameData() {
            }
        };
    }

    /** Records whatever the callback hears, without failing. */
    private static AtomicReference<Object> record(Consumer<SimpleHttpCallback> request, long waitMs) throws InterruptedException {
        AtomicReference<Object> outcome = new AtomicReference<>();
        request.accept(new SimpleHttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCacheData) {
                // Cached answers are ignored, so only a network answer ends the wait.
                if (!isCacheData) outcome.set(response);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // Stored as errCode:msg, the form the error-envelope test compares against.
                outcome.set(errCode + ":" + msg);
            }

            @Override
            public void onException(Throwable throwable, String msg) {
                // A null throwable is replaced by a string so that the outcome still becomes
                // non-null and the wait ends.
                outcome.set(throwable == null ? "exception" : throwable);
            }

            @Override
            public void onSameData() {
            }
        });
        // Runs waitMs/10 rounds of 10 ms, for example 1500 rounds for 15000; with waitMs 0 the
        // loop never runs and the outcome is returned as it stands.
        for (long i = 0; i < waitMs / 10 && outcome.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return outcome;
    }

    private static LoginData logIn(String phone) throws InterruptedException {
        // The code is requested for the login_and_register purpose, then read from the server's
        // record for that phone before logging in.
        send(cb -> RequestController.INSTANCE.getVerify(phone, "login_and_register", null, null, null, cb));
        String code = server.lastSmsCode(phone);
        return send(cb -> RequestController.INSTANCE.loginByVerifyCode(phone, code, cb));
    }

    @Test
    public void errorEnvelopeReachesOnFailureWithTheServerMessage() throws Exception {
        LoginData login = logIn("13800000003");
        // The name is a single space; the expected value carries error code 1 and the server's
        // message, joined by record's colon.
        AtomicReference<Object> outcome = record(cb -> RequestController.INSTANCE.makeDirOrWiki(login.quqiId, 0, " ", false, cb), 15000);
        assertEquals("1:名称不能为空", outcome.get());
    }

    @Test
    public void cookieFromLoginIsSentBack() throws Exception {
        logIn("13800000004");
        // getUserInfo returning the same phone shows that the login's cookie went out with this
        // request.
        com.alranix.drivepro.model.UserInfoData info = send(cb -> RequestController.INSTANCE.getUserInfo(true, cb));
        assertEquals("13800000004", info.phone);
    }

    @Test
    public void err98LogsOutWithoutCallingBack() throws Exception {
        logIn("13800000005");
        // A new server knows no session: the next call answers err 98.
        server.stop();
        // BASE_HOST has to follow the new server's port, and the static field now holds the new
        // server.
        server = DriveServer.start(0);
        ApiUrl.BASE_HOST = "localhost:" + server.getPort();
        // waitMs 0 returns at once; the outcome is checked only after the login activity has
        // started, to show that no callback ran.
        AtomicReference<Object> outcome = record(cb -> RequestController.INSTANCE.getUserInfo(true, cb), 0);
        StartApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertNull(outcome.get());
        // peek leaves the intent queued so that StartApp.follow below can start it.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(QuickLoginContainerPage.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("IS_OTHER_DEVICE_LOGIN", false));
        // The login root it opens ends the session.
        Activity screen = StartApp.follow(null);
        assertTrue(screen instanceof QuickLoginContainerPage);
        assertFalse(AccountManager.getInstance().hasSessionCookie());
    }

    @Test
    public void unreachableServerEndsInOnException() throws Exception {
        // A port that had a listener a moment ago and now has none, so the request cannot connect.
        DriveServer gone = DriveServer.start(0);
        int port = gone.getPort();
        gone.stop();
        ApiUrl.BASE_HOST = "localhost:" + port;
        AtomicReference<Object> outcome = record(cb -> RequestController.INSTANCE.getTransferConf(cb), 15000);
        // onException stores the Throwable itself; otherwise the message shows whatever was
        // recorded.
        assertTrue(String.valueOf(outcome.get()), outcome.get() instanceof Throwable);
    }

    @Test
    public void logInListMakeFolderUploadAndDownload() throws Exception {
        send(cb -> RequestController.INSTANCE.getVerify(PHONE, "login_and_register", null, null, null, cb));
        String code = server.lastSmsCode(PHONE);
        LoginData login = send(cb -> RequestController.INSTANCE.loginByVerifyCode(PHONE, code, cb));
        // A positive passportId, and a cookie carrying it, show that the login set the session.
        assertTrue(login.passportId > 0);
        assertTrue(AccountManager.getInstance().getSessionCookie().contains("passport_id=" + login.passportId));

        List<Team> teams = send(cb -> RequestController.INSTANCE.getTeamList(cb));
        // The first listed team is used; node 0 is its root, which must be empty before the folder
        // is made.
        long team = teams.get(0).quqiId;
        FileListRes root = send(cb -> RequestController.INSTANCE.getFileList(team, 0, 0, 0, cb));
        assertEquals(0, root.getFiles().size());

        CreateDocRes folder = send(cb -> RequestController.INSTANCE.makeDirOrWiki(team, 0, "docs", false, cb));
        FileListRes afterMkdir = send(cb -> RequestController.INSTANCE.getFileList(team, 0, 0, 0, cb));
        // The new folder is expected first in the root listing.
        assertEquals("docs", afterMkdir.getFiles().get(0).name);

        byte[] bytes = "hello from the app".getBytes(StandardCharsets.UTF_8);
        File source = File.createTempFile("upload", ".txt");
        Files.write(source.toPath(), bytes);
        UploadInfo info = new UploadInfo();
        // UploadInfo takes its ids as strings, hence the concatenation with an empty string.
        info.quqiId = "" + team;
        info.parentId = "" + folder.nodeId;
        info.name = "a.txt";
        info.suffix = "txt";
        info.size = bytes.length;
        info.path = source.getAbsolutePath();
        // initUpload answers with the token, task id and URL, and these must be set on info before
        // simpleUpload.
        UploadInitRes init = send(cb -> RequestController.INSTANCE.initUpload(info, false, cb));
        info.setCosToken(init.token);
        info.setCosTaskId(init.taskId);
        info.setUrl(init.url);
        AtomicReference<Object> uploaded = new AtomicReference<>();
        RequestController.INSTANCE.simpleUpload(info, transfer(uploaded));
        assertNotNull(await(uploaded));

        FileListRes inFolder = send(cb -> RequestController.INSTANCE.getFileList(team, folder.nodeId, 0, 0, cb));
        FileData file = inFolder.getFiles().get(0);
        // The listing shows the name without its suffix, so a.txt is listed as a.
        assertEquals("a", file.name);

        // nanoTime keeps the target name apart from files already in the temp directory.
        File target = new File(source.getParentFile(), "download-" + System.nanoTime() + ".txt");
        DownloadInfo download = new DownloadInfo();
        // The URL is built by hand from DOWNLOAD_URL with the team, tree_id 1 and the listed
        // file's nodeId.
        download.setDowUrl(ApiUrl.getUrl(ApiUrl.DOWNLOAD_URL) + "?quqi_id=" + team + "&tree_id=1&node_id=" + file.nodeId);
        download.setPath(target.getAbsolutePath());
        download.setSize(bytes.length);
        AtomicReference<Object> downloaded = new AtomicReference<>();
        RequestController.INSTANCE.downloadFile(download, transfer(downloaded));
        await(downloaded);
        // The downloaded file must match the uploaded bytes exactly.
        assertArrayEquals(bytes, Files.readAllBytes(target.toPath()));
    }
}
