package com.alranix.drivepro.pages.webView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.model.Team;

import app.prefs.AppPrefs;
import app.session.AccountManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.driveserver.DriveServer;

/**
 * The web pages and their app:// bridge. The stand-in server serves the pages the app opens;
 * the test taps their links as the WebView would, through the page's own WebViewClient.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobTest {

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

    /** Settings -> feedback page (in-app page): its openPage / operate commands open the screens they name. */
    @Test
    public void feedbackPageBridgeOpensTheNamedScreens() throws Exception {
        Activity home = StartApp.home(server, "13820000031");
        StartApp.click(home, "me_tab");
        Activity settings = StartApp.click(home, "statefulLayoutSix");
        Activity feedback = StartApp.click(settings, "itemSixth");
        assertEquals("InnerWebPageActivity", feedback.getClass().getSimpleName());
        assertTrue(loaded(feedback).contains("/p/feedback.html?type=200&quqi_id="));

        String html = page(feedback);
        // The terms link opens the host's page in the outer browser page; its title button calls back into the page.
        Activity terms = send(feedback, attr(html, "terms"));
        assertEquals("OuterWebPageActivity", terms.getClass().getSimpleName());
        assertTrue(loaded(terms).startsWith(ApiUrl.getHost() + "/p/protocol/user.html?"));
        String termsHtml = page(terms);
        send(terms, attr(termsHtml, "agreeButton"));
        TextView button = (TextView) StartApp.find(terms.getWindow().getDecorView(), "tv_right_title");
        assertEquals("同意", button.getText().toString());
        button.performClick();
        assertEquals("javascript:agreeTerms()", shadowOf(web(terms)).getLastEvaluatedJavascript());
        send(terms, attr(termsHtml, "close"));
        assertTrue(terms.isFinishing());

        assertEquals("PrivateSpaceManagementActivity", send(feedback, attr(html, "privateSpace")).getClass().getSimpleName());
        Activity outside = send(feedback, attr(html, "help"));
        assertEquals("OuterWebPageActivity", outside.getClass().getSimpleName());
        assertTrue(loaded(outside).startsWith("https://help.example.org/feedback?"));

        // The page lists the account's teams (as the server holds them); one opens in HomePage's file list.
        Team team = AccountManager.getInstance().getTeams().get(0);
        WebView web = web(feedback);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, attr(html, "team-" + team.quqiId)));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.alranix.drivepro.pages.home.HomePage", next.getComponent().getClassName());
        assertEquals(team.quqiId, next.getBundleExtra("the_bundle_data").getLong("QUQI_ID"));
        assertTrue(feedback.isFinishing());
    }

    /** An outside-link command without its address opens nothing. */
    @Test
    public void openCommandWithoutAddressOpensNothing() throws Exception {
        Activity home = StartApp.home(server, "13820000032");
        StartApp.click(home, "me_tab");
        Activity feedback = StartApp.click(StartApp.click(home, "statefulLayoutSix"), "itemSixth");
        send(feedback, "app://operate/openInInnerBrowser?url=");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(!feedback.isFinishing());
    }

    /** The page's picture-code check (/showVerifyDialog): the code typed in the dialog's four boxes goes back to the page with the picture's id. */
    @Test
    public void verifyDialogHandsTheTypedCodeToThePage() throws Exception {
        Activity home = StartApp.home(server, "13820000033");
        StartApp.click(home, "me_tab");
        Activity feedback = StartApp.click(StartApp.click(home, "statefulLayoutSix"), "itemSixth");
        send(feedback, "app://operate/showVerifyDialog");
        View verify = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WebView picture = (WebView) StartApp.find(verify, "web_view");
        StartApp.waitFor(() -> shadowOf(picture).getLastLoadData() != null);
        String code = shadowOf(picture).getLastLoadData().data.replaceAll("(?s).*<text[^>]*>(\\w+)<.*", "$1");
        ViewGroup boxes = (ViewGroup) StartApp.find(verify, "codeContainer");
        for (int i = 0; i < 4; i++) ((TextView) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        StartApp.find(verify, "confirm_button").performClick();
        assertTrue(shadowOf(web(feedback)).getLastEvaluatedJavascript().startsWith("javascript:verifyResult({ text:\"" + code + "\""));
    }

    /** Before consent, the consent dialog's policy link opens the plain web page (no app bridge). */
    @Test
    public void consentLinkOpensThePlainWebPage() throws Exception {
        Activity splash = StartApp.launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView content = linked(consent.getWindow().getDecorView());
        assertNotNull("no linked text in the consent dialog", content);
        Spanned text = (Spanned) content.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        Activity page = StartApp.follow(splash);
        assertEquals("PureWebPageActivity", page.getClass().getSimpleName());
        assertEquals(ApiUrl.getHost() + "/p/protocol/privacy.html", shadowOf(web(page)).getLastLoadedUrl());
        StartApp.find(page.getWindow().getDecorView(), "iv_left_icon").performClick();
        assertTrue(page.isFinishing());
    }

    /** The page's HTML asks the app for url (a link or a bridge command); returns the screen on top after it. */
    private static Activity send(Activity page, String url) throws Exception {
        WebView web = web(page);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        return StartApp.follow(page);
    }

    /** The page the WebView loaded, as the server serves it with the app's cookie. */
    private static String page(Activity screen) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ApiUrl.getHost() + new URL(loaded(screen)).getPath()).openConnection();
        c.setRequestProperty("Cookie", AppPrefs.getInstance().getCookie());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The href of the page's link with that id. */
    private static String attr(String html, String id) {
        Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]*)\"").matcher(html);
        assertTrue(html, m.find());
        return m.group(1).replace("&amp;", "&");
    }

    private static WebView web(Activity page) {
        return (WebView) StartApp.find(page.getWindow().getDecorView(), "web_view");
    }

    private static String loaded(Activity page) {
        return shadowOf(web(page)).getLastLoadedUrl();
    }

    private static TextView linked(View view) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned
                && ((Spanned) ((TextView) view).getText()).getSpans(0, ((TextView) view).length(), ClickableSpan.class).length > 0) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = linked(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
