package stubs.driveserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Stand-in drive server (see {@link DriveServer}): endpoints of start, login and logout,
 * and the login rules DriveServer's login endpoints consult:
 * <ul>
 * <li>SMS codes: a phone that was sent {@link #FREE_CODES} codes in the last ten minutes gets the
 * next one only with a captcha ticket (err 1305 asks for it, 1306 refuses a wrong or used one).
 * The captcha page {@code /p/appCaptcha.html} issues the ticket: the app's CaptchaView loads it
 * and its "verify" link reports {@code app://operate/tencentCaptchaResult?ret=0&appid&randstr&ticket}.</li>
 * <li>Passwords: after a wrong password, a right one answers err 1230 (confirm by SMS code) until
 * the account logs in by SMS code.</li>
 * </ul>
 */
class StartRoutes implements DriveServer.Routes {

    static final int FREE_CODES = 3;
    static final long WINDOW_MILLIS = 10 * 60 * 1000;
    static final String CAPTCHA_APP_ID = "drivepro-captcha";

    /** Login state of one running server. */
    static class State {
        final Map<String, List<Long>> codeTimes = new HashMap<>();
        /** Issued captcha tickets: randstr -> ticket. */
        final Map<String, String> tickets = new HashMap<>();
        final Set<Long> owesSmsCheck = new HashSet<>();
    }

    private static final Map<DriveServer, State> STATES = new WeakHashMap<>();

    static synchronized State state(DriveServer server) {
        return STATES.computeIfAbsent(server, s -> new State());
    }

    @Override
    public Object route(DriveServer server, DriveServer.Call c) {
        switch (c.path) {
            case "/p/appCaptcha.html":
                return captchaPage(server);
            case "/auth/v1/captcha":
                return pictureCode();
            default:
                return DriveServer.NOT_MINE;
        }
    }

    /** The captcha page: a fresh ticket behind its "verify" link, and a "close" link. */
    static DriveServer.RawAnswer captchaPage(DriveServer server) {
        String randStr = UUID.randomUUID().toString().substring(0, 8);
        String ticket = UUID.randomUUID().toString().replace("-", "");
        state(server).tickets.put(randStr, ticket);
        String result = "app://operate/tencentCaptchaResult?ret=";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>安全验证</title></head><body>"
                + "<p>请点击下方按钮完成安全验证</p>"
                + "<a id=\"verify\" href=\"" + result + "0&appid=" + CAPTCHA_APP_ID + "&randstr=" + randStr + "&ticket=" + ticket + "\">验证</a> "
                + "<a id=\"close\" href=\"" + result + "2\">关闭</a></body></html>";
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        return exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        };
    }

    /** A picture code (GET_CAPTCHA_IMG) for the web pages' VerifyDialog: a fresh four-letter code and its id, drawn as SVG text. */
    static Map<String, Object> pictureCode() {
        String id = UUID.randomUUID().toString().replace("-", "");
        String code = id.replaceAll("[^a-f]", "").concat("abcd").substring(0, 4).toUpperCase();
        return DriveServer.m("id", id, "data", "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"120\" height=\"40\">"
                + "<text x=\"10\" y=\"30\" font-size=\"28\">" + code + "</text></svg>");
    }

    /** Before an SMS code is sent: beyond the free codes of the window, a valid captcha ticket is needed. */
    static void checkCaptcha(DriveServer server, DriveServer.Call c, String phone) {
        State state = state(server);
        long now = System.currentTimeMillis();
        List<Long> times = state.codeTimes.computeIfAbsent(phone, p -> new ArrayList<>());
        times.removeIf(t -> t < now - WINDOW_MILLIS);
        if (times.size() >= FREE_CODES) {
            String randStr = c.get("rand_str");
            if (randStr == null && c.get("ticket") == null && c.get("sign") == null) {
                throw new DriveServer.Failure(1305, "请先完成安全验证");
            }
            String ticket = randStr == null ? null : state.tickets.get(randStr);
            // The app names the captcha's app id "ticket" and its ticket "sign".
            if (ticket == null || !(ticket.equals(c.get("sign")) || ticket.equals(c.get("ticket")))) {
                throw new DriveServer.Failure(1306, "安全验证未通过，请重试");
            }
            state.tickets.remove(randStr);
        }
        times.add(now);
    }

    /** A wrong password: the account's next password login must be confirmed by SMS code. */
    static void passwordFailed(DriveServer server, DriveServer.Account account) {
        if (account != null) state(server).owesSmsCheck.add(account.id);
    }

    /** A right password: refused with 1230 while the account owes an SMS check. */
    static void checkPasswordLogin(DriveServer server, DriveServer.Account account) {
        if (state(server).owesSmsCheck.contains(account.id)) {
            throw new DriveServer.Failure(1230, "请通过短信验证码验证登录");
        }
    }

    /** A login by SMS code settles the owed check. */
    static void smsLoggedIn(DriveServer server, DriveServer.Account account) {
        state(server).owesSmsCheck.remove(account.id);
    }
}
