package stubs.driveserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in drive server on its own, spoken to over HTTP the way the app's requests are. */
public class DriveServerTest {

    private static final String PHONE = "13800000001";

    private DriveServer server;
    private OkHttpClient client;
    private String base;
    private String cookie = "";

    @Before
    public void setUp() throws Exception {
        server = DriveServer.start(0);
        client = new OkHttpClient();
        base = "http://localhost:" + server.getPort();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject call(String method, String path, FormBody form) throws Exception {
        Request.Builder builder = new Request.Builder().url(base + path).header("Cookie", cookie);
        if (!method.equals("GET")) builder.method(method, form == null ? new FormBody.Builder().build() : form);
        try (Response response = client.newCall(builder.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private JsonObject ok(JsonObject envelope) {
        assertEquals(envelope.toString(), 0, envelope.get("err").getAsInt());
        return envelope;
    }

    private long login() throws Exception {
        ok(call("POST", "/auth/v3/code", new FormBody.Builder().add("phone", PHONE).add("type", "login_and_register").build()));
        String code = server.lastSmsCode(PHONE);
        assertNotNull(code);
        Request request = new Request.Builder().url(base + "/auth/v2/person/login/phonecode")
                .post(new FormBody.Builder().add("phone", PHONE).add("code", code).build()).build();
        try (Response response = client.newCall(request).execute()) {
            assertEquals(2, response.headers("Set-Cookie").size());
            StringBuilder sb = new StringBuilder();
            for (String setCookie : response.headers("Set-Cookie")) sb.append(setCookie.split(";")[0]).append(';');
            cookie = sb.toString();
            JsonObject data = ok(JsonParser.parseString(response.body().string()).getAsJsonObject()).getAsJsonObject("data");
            assertTrue(cookie.contains("passport_id=" + data.get("passport_id").getAsLong()));
            return data.get("quqi_id").getAsLong();
        }
    }

    @Test
    public void loginBySmsCodeGivesTheSessionCookie() throws Exception {
        assertEquals(98, call("GET", "/v1/group/list", null).get("err").getAsInt());
        long personalTeam = login();
        JsonArray teams = ok(call("GET", "/v1/group/list", null)).getAsJsonArray("data");
        assertEquals(personalTeam, teams.get(0).getAsJsonObject().get("quqi_id").getAsLong());
        assertEquals(PHONE, ok(call("GET", "/auth/account/info", null)).getAsJsonObject("data").get("phone").getAsString());
        assertEquals(1, call("POST", "/auth/v2/person/login/phonecode",
                new FormBody.Builder().add("phone", PHONE).add("code", "000000").build()).get("err").getAsInt());
    }

    @Test
    public void folderUploadListAndDownloadByteForByte() throws Exception {
        long team = login();
        long folder = ok(call("POST", "/api/dir/mkDir", new FormBody.Builder().add("quqi_id", "" + team)
                .add("parent_id", "0").add("name", "docs").build())).getAsJsonObject("data").get("node_id").getAsLong();
        byte[] bytes = "hello, stand-in drive".getBytes(StandardCharsets.UTF_8);
        JsonObject init = ok(call("POST", "/api/upload/v3/file/init", new FormBody.Builder().add("quqi_id", "" + team)
                .add("parent_id", "" + folder).add("file_name", "a.txt").add("size", "" + bytes.length).build()))
                .getAsJsonObject("data");
        String task = init.get("task_id").getAsString();
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("task_id", task).addFormDataPart("token", init.get("token").getAsString())
                .addFormDataPart("file", "a.txt", RequestBody.create(MediaType.parse("text/plain"), bytes)).build();
        try (Response response = client.newCall(new Request.Builder().url(base + "/upload/v1/simpleUpload")
                .header("Cookie", cookie).post(body).build()).execute()) {
            JsonObject res = ok(JsonParser.parseString(response.body().string()).getAsJsonObject());
            assertEquals("a.txt", res.getAsJsonObject("data").getAsJsonObject("data").get("node_name").getAsString());
        }
        JsonArray list = ok(call("GET", "/api/dir/ls?quqi_id=" + team + "&node_id=" + folder, null))
                .getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, list.size());
        long node = list.get(0).getAsJsonObject().get("nid").getAsLong();
        JsonObject found = ok(call("GET", "/api/search/title?quqi_id=" + team + "&keyword=A.TXT&next_id=0", null)).getAsJsonObject("data");
        assertEquals(1, found.getAsJsonArray("data").size());
        assertEquals(0, found.get("search_id").getAsInt());
        String url = base + "/api/doc/getDownload?quqi_id=" + team + "&tree_id=1&node_id=" + node;
        try (Response response = client.newCall(new Request.Builder().url(url).header("Cookie", cookie).build()).execute()) {
            assertArrayEquals(bytes, response.body().bytes());
        }
        try (Response response = client.newCall(new Request.Builder().url(url).header("Cookie", cookie)
                .header("Range", "bytes=7-").build()).execute()) {
            assertEquals(206, response.code());
            assertEquals("stand-in drive", response.body().string());
        }
    }

    @Test
    public void deleteIsPushedOnTheSocketAndRestoredFromTheRecycleBin() throws Exception {
        long team = login();
        BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        WebSocket socket = client.newWebSocket(new Request.Builder()
                .url("ws://localhost:" + server.getPort() + "/socket.io/?EIO=3&transport=websocket")
                .header("Cookie", cookie).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                frames.add(text);
            }
        });
        assertTrue(frames.poll(5, TimeUnit.SECONDS).startsWith("0{"));
        assertEquals("40", frames.poll(5, TimeUnit.SECONDS));
        socket.send("2");
        assertEquals("3", frames.poll(5, TimeUnit.SECONDS));
        long node = ok(call("POST", "/api/dir/mkDir", new FormBody.Builder().add("quqi_id", "" + team)
                .add("parent_id", "0").add("name", "old").build())).getAsJsonObject("data").get("node_id").getAsLong();
        ok(call("POST", "/api/node/batchDel", new FormBody.Builder().add("quqi_id", "" + team).add("node_ids", "" + node).build()));
        String event = frames.poll(5, TimeUnit.SECONDS);
        assertNotNull(event);
        assertTrue(event, event.startsWith("42") && event.contains("10001"));
        assertEquals(0, ok(call("GET", "/api/dir/ls?quqi_id=" + team + "&node_id=0", null)).getAsJsonObject("data").getAsJsonArray("list").size());
        assertEquals(1, ok(call("GET", "/api/del/companyRecycle?quqi_id=" + team, null)).getAsJsonObject("data").get("total_num").getAsInt());
        ok(call("POST", "/api/node/batchRestore", new FormBody.Builder().add("quqi_id", "" + team).add("node_ids", "" + node).build()));
        assertEquals(1, ok(call("GET", "/api/dir/ls?quqi_id=" + team + "&node_id=0", null)).getAsJsonObject("data").getAsJsonArray("list").size());
        socket.close(1000, "done");
    }
}
