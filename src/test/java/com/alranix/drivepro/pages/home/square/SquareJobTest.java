/*
 * Robolectric tests of the square feed, each starting its own DriveServer stub. The data the
 * viewer must find is made through the app's RequestController, with answer turning each callback
 * into a blocking result. In the first test another user makes it, logged in without screens,
 * before StartApp.fresh and the viewer's login through the login screen; in the second the viewer
 * makes it himself from his shared team. Both switch the square entry on in AppPrefs before
 * HomePage shows the mainTabSquare tab, then reach SquarePage's private binding by reflection to
 * read its feed.
 */
package com.alranix.drivepro.pages.home.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.databinding.MainTabSquarePageLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.SimpleHttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.CreateDocRes;
import com.alranix.drivepro.model.CreateTeamRes;
import com.alranix.drivepro.pages.home.HomePage;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import app.prefs.AppPrefs;
import app.session.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.driveserver.DriveServer;

/**
 * The square: another user's post in the feed of the SquarePage tab (shown when the square
 * entry is on, as HomePage's updateTab("mainTabSquare") shows it); like it, join its team, ask
 * its publisher to be a friend, join a recommended team.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareJobTest {

    private DriveServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        StartApp.fresh();
    }

    @Test
    public void likesJoinsAndAsksThePublisherFromTheFeed() throws Exception {
        server = StartApp.serve();
        // The login screen is opened now and kept for the viewer's login, which comes after the
        // other user's data is in place.
        Activity login = StartApp.pastIntroduction(StartApp.agree(StartApp.launch()));
        // Another user posts a file of the team 读书会 and opens 跑步群 to the recommendations.
        logIn("13880000012");
        long club = answer(cb -> RequestController.INSTANCE.createTeam("读书会", cb), CreateTeamRes.class).quqiId;
        long run = answer(cb -> RequestController.INSTANCE.createTeam("跑步群", cb), CreateTeamRes.class).quqiId;
        answer(cb -> RequestController.INSTANCE.setTeamControlSwitch(run, 4, true, cb), Object.class);
        // The file made in the reading club gives the node id that publicSquare posts.
        long notes = answer(cb -> RequestController.INSTANCE.makeDirOrWiki(club, 0, "notes.txt", true, cb), CreateDocRes.class).nodeId;
        answer(cb -> RequestController.INSTANCE.publicSquare(club, notes, "读书笔记", 0, 7, "3", cb), Object.class);
        StartApp.fresh();

        // Set before the login so the home page is built with the square entry on.
        AppPrefs.getInstance().setSquareEntry(true);
        Activity home = StartApp.logIn(login, server, "13880000011");
        ((HomePage) home).updateTab("mainTabSquare");
        StartApp.idle();
        SquarePage square = (SquarePage) StartApp.shown(home);
        MainTabSquarePageLayoutBinding binding = ReflectionHelpers.getField(square, "binding");
        RecyclerView feed = binding.recyclerView;
        StartApp.waitFor(() -> StartApp.row(feed, "notes") != null);

        StartApp.find(StartApp.row(feed, "notes"), "tv_like").performClick();
        // The condition never holds: the wait only lets the like request and its queued work run
        // before the refresh reloads the feed.
        StartApp.waitFor(() -> false);
        refresh(square);
        // The reload rebuilds the rows, so the row is looked up again until its like view is
        // selected.
        StartApp.waitFor(() -> StartApp.row(feed, "notes") != null && StartApp.find(StartApp.row(feed, "notes"), "tv_like").isSelected());
        assertEquals("1", ((TextView) StartApp.find(StartApp.row(feed, "notes"), "tv_like")).getText().toString());

        StartApp.find(StartApp.row(feed, "notes"), "tv_join").performClick();
        StartApp.waitFor(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());

        // On another user's post the date view opens the friend-request dialog, confirmed below.
        StartApp.find(StartApp.row(feed, "notes"), "tv_date").performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        StartApp.find(ask.getWindow().getDecorView(), "tv_confirm").performClick();
        StartApp.waitFor(() -> "已发送好友请求，请等待对方接受".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已发送好友请求，请等待对方接受", ShadowToast.getTextOfLatestToast());

        RecyclerView teams = binding.toolbar.recyclerView;
        StartApp.waitFor(() -> StartApp.row(teams, "跑步群") != null);
        // Clears the earlier join toast, so the wait below can only end on the answer to this
        // second join.
        ShadowToast.reset();
        StartApp.find(StartApp.row(teams, "跑步群"), "tv_join").performClick();
        StartApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownPostOffersNoFriendRequest() throws Exception {
        server = StartApp.serve();
        AppPrefs.getInstance().setSquareEntry(true);
        Activity home = StartApp.home(server, "13880000013");
        // Posting from the viewer's own shared team makes him the publisher, the case in which no
        // friend request is offered.
        long mine = AccountManager.getInstance().getSharedTeamId();
        long doc = answer(cb -> RequestController.INSTANCE.makeDirOrWiki(mine, 0, "diary.txt", true, cb), CreateDocRes.class).nodeId;
        answer(cb -> RequestController.INSTANCE.publicSquare(mine, doc, "日记", 0, 7, "", cb), Object.class);
        ((HomePage) home).updateTab("mainTabSquare");
        StartApp.idle();
        SquarePage square = (SquarePage) StartApp.shown(home);
        MainTabSquarePageLayoutBinding binding = ReflectionHelpers.getField(square, "binding");
        StartApp.waitFor(() -> StartApp.row(binding.recyclerView, "diary") != null);
        View footer = StartApp.row(binding.recyclerView, "在电脑上访问网页版");
        // Equal heights mean the footer row holds nothing beyond its title view.
        assertEquals("the feed's last row is its text alone", StartApp.find(footer, "title").getHeight(), footer.getHeight());

        // The latest dialog before the tap; had the tap opened a new one, the assertSame below
        // would fail.
        Dialog before = ShadowDialog.getLatestDialog();
        StartApp.find(StartApp.row(binding.recyclerView, "diary"), "tv_date").performClick();
        StartApp.idle();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    // ---------------------------------------------------------------- helpers

    /** SMS-code login through the app's RequestController (the other user, who needs no screens). */
    private void logIn(String phone) throws Exception {
        // The code must be requested first: the stub records it, and lastSmsCode reads it back for
        // the login call.
        answer(cb -> RequestController.INSTANCE.getVerify(phone, "login_and_register", null, null, null, cb), Object.class);
        answer(cb -> RequestController.INSTANCE.loginByVerifyCode(phone, server.lastSmsCode(phone), cb), Object.class);
    }

    /**
     * Turns a callback request into a blocking call. out gets the response on a fresh success, or
     * a text such as "401 msg" on failure or exception; a cached success and onSameData leave it
     * empty, so the wait goes on. The assertion's message is that text, and the response's data is
     * cast to type, with Object.class taking any data.
     */
    public static <T> T answer(Consumer<SimpleHttpCallback> request, Class<T> type) throws Exception {
        AtomicReference<Object> out = new AtomicReference<>();
        request.accept(new SimpleHttpCallback() {
            public void onSuccess(ESResponse r, boolean cache) { if (!cache) out.set(r); }
            public void onFailure(int err, String msg) { out.set(err + " " + msg); }
            public void onException(Throwable t, String msg) { out.set(t + " " + msg); }
            public void onSameData() { }
        });
        StartApp.waitFor(() -> out.get() != null);
        assertTrue(String.valueOf(out.get()), out.get() instanceof ESResponse);
        return type.cast(((ESResponse) out.get()).data);
    }

    /** A pull on the feed: the refresh listener the page gave its SwipeRefreshLayout. */
    public static void refresh(SquarePage square) {
        // No touch gesture runs here, so the refresh is started by calling the listener the page
        // set, read from the layout's private mListener field.
        SwipeRefreshLayout pull = (SwipeRefreshLayout) StartApp.find(square.getView(), "refreshLayout");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
    }

}
