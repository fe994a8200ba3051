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
        return login(PHONE);
    }

    /** Logs in (registering if new) and keeps that account's cookie for the next calls. */
    private long login(String phone) throws Exception {
        ok(call("POST", "/auth/v3/code", new FormBody.Builder().add("phone", phone).add("type", "login_and_register").build()));
        String code = server.lastSmsCode(phone);
        assertNotNull(code);
        Request request = new Request.Builder().url(base + "/auth/v2/person/login/phonecode")
                .post(new FormBody.Builder().add("phone", phone).add("code", code).build()).build();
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

    private static FormBody form(String... keyValues) {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) builder.add(keyValues[i], keyValues[i + 1]);
        return builder.build();
    }

    @Test
    public void joiningByInviteWaitsForTheOwnerWhenTheTeamAsksForApproval() throws Exception {
        login();
        long team = ok(call("POST", "/v1/group/normal", form("name", "club"))).getAsJsonObject("data").get("quqi_id").getAsLong();
        ok(call("PUT", "/v1/onOff/" + team, form("id", "2", "on_off", "1")));
        String url = ok(call("GET", "/v2/invitationCredential/" + team, null)).getAsJsonObject("data").get("url").getAsString();
        String code = url.replaceAll(".*code=([^&]+).*", "$1");
        login("13800000002");
        JsonObject joined = ok(call("POST", "/v2/invitationCredential/join", form("code", code))).getAsJsonObject("data");
        assertEquals(0, joined.get("status").getAsInt());
        assertEquals(1, call("GET", "/api/team/info?quqi_id=" + team, null).get("err").getAsInt());
        assertEquals(1, ok(call("GET", "/v1/group/list", null)).getAsJsonArray("data").size());
        login();
        JsonArray applies = ok(call("GET", "/v1/application/list", null)).getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, applies.size());
        ok(call("PUT", "/v1/application/" + applies.get(0).getAsJsonObject().get("application_id").getAsString(), form("pass", "1")));
        login("13800000002");
        assertEquals(2, ok(call("GET", "/v1/group/list", null)).getAsJsonArray("data").size());
    }

    @Test
    public void privateSpaceFilesAreReachedOnlyWithTheTokenItsPasswordGives() throws Exception {
        long team = login();
        ok(call("POST", "/api/secretSpace/setPassword", form("quqi_id", "" + team, "password", "123456")));
        ok(call("POST", "/api/secretSpace/open", form("quqi_id", "" + team)));
        assertEquals(1, call("POST", "/api/secretSpace/enter", form("quqi_id", "" + team, "password", "654321")).get("err").getAsInt());
        JsonObject space = ok(call("POST", "/api/secretSpace/enter", form("quqi_id", "" + team, "password", "123456"))).getAsJsonObject("data");
        String token = space.get("token").getAsString();
        long root = space.get("root_node_id").getAsLong();
        long node = ok(call("POST", "/api/dir/mkDir", form("quqi_id", "" + team, "parent_id", "0", "name", "diary"))).getAsJsonObject("data").get("node_id").getAsLong();
        ok(call("POST", "/api/secretSpace/moveIntoNodes", form("quqi_id", "" + team, "target_node_id", "" + root, "node_ids", "" + node, "token", token)));
        assertEquals(0, ok(call("GET", "/api/dir/ls?quqi_id=" + team + "&node_id=0", null)).getAsJsonObject("data").getAsJsonArray("list").size());
        assertEquals(1, call("GET", "/api/dir/ls?quqi_id=" + team + "&node_id=" + root, null).get("err").getAsInt());
        assertEquals(1, ok(call("GET", "/api/dir/ls?quqi_id=" + team + "&node_id=" + root + "&token=" + token, null))
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void walletPaysOnlyWhatItsBalanceCoversAndNobodyIsVipUnlessATestSaysSo() throws Exception {
        login();
        long team = ok(call("POST", "/v1/group/normal", form("name", "shop"))).getAsJsonObject("data").get("quqi_id").getAsLong();
        assertEquals(0, ok(call("GET", "/vipWallet/v3/vip", null)).getAsJsonObject("data").get("vip_type").getAsInt());
        String order = ok(call("POST", "/goods/placeOrder", form("quqi_id", "" + team, "goods_id", "banner-1")))
                .getAsJsonObject("data").get("orderId").getAsString();
        assertEquals(1, call("POST", "/vipWallet/v1/wallet/pay", form("order_id", order, "use_cookie", "0")).get("err").getAsInt());
        assertEquals(1, call("PUT", "/v1/group/" + team + "/illustration/gallerySelect/banner-1", null).get("err").getAsInt());
        server.setWallet(PHONE, 250, 5);
        ok(call("POST", "/vipWallet/v1/wallet/pay", form("order_id", order, "use_cookie", "1")));
        JsonObject wallet = ok(call("GET", "/vipWallet/v1/wallet", null)).getAsJsonObject("data");
        assertEquals(50, wallet.get("bean").getAsLong());
        assertEquals(1, wallet.get("cookie").getAsLong());
        ok(call("PUT", "/v1/group/" + team + "/illustration/gallerySelect/banner-1", null));
        server.setVip(PHONE, 1);
        assertEquals(1, ok(call("GET", "/vipWallet/v3/vip", null)).getAsJsonObject("data").get("vip_type").getAsInt());
    }
}
