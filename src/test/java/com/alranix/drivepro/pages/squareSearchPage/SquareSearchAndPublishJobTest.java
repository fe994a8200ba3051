/*
 * Drives the square's search and publish pages end to end against a DriveServer started in each
 * test. Tests that need existing posts or files first sign in one account and create them through
 * RequestController. They then reset the app with StartApp.fresh(), log in through the UI and open
 * the page from the square toolbar with openFromSquare. Search tests type a word with type() and
 * wait on the result list. Publish tests go through pickFile, which walks CloudFilePickerActivity
 * and hands its result back to the publish page by hand.
 */
package com.alranix.drivepro.pages.squareSearchPage;

import static com.alranix.drivepro.pages.home.square.SquareJobTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.databinding.MainTabSquarePageLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.model.CreateDocRes;
import com.alranix.drivepro.model.CreateTeamRes;
import com.alranix.drivepro.model.FileShareShell;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.pages.home.square.SquareJobTest;
import com.alranix.drivepro.pages.home.square.SquarePage;
import com.alranix.drivepro.pages.publicSquare.SquarePublicPage;

import app.prefs.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.driveserver.DriveServer;

/**
 * The square's own pages: SquareSearchPage (the search button of the square's toolbar) finds
 * posts on the server by word; SquarePublicPage (its publish button) posts a file picked from the
 * cloud, with an expiry and tags, and the post comes back in the square's feed.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareSearchAndPublishJobTest {

    /**
     * Assigned at the start of every test and stopped in tearDown.
     */
    private DriveServer server;

    @After
    public void tearDown() throws Exception {
        // Null when StartApp.serve() threw before assigning it, so the guard keeps tearDown from
        // hiding that failure behind a NullPointerException.
        if (server != null) server.stop();
        // The same reset the tests use between setup and UI login, run here so the next test does
        // not start inside this test's session.
        StartApp.fresh();
    }

    @Test
    public void searchesTheSquareByWord() throws Exception {
        server = StartApp.serve();
        // Reached before any session exists and kept, so the second account can log in through it
        // after the reset below.
        Activity login = StartApp.pastIntroduction(StartApp.agree(StartApp.launch()));
        // Another user posts two files of the team 读书会.
        StartApp.signIn(server, "15970070011");
        // The team's quqiId, read from the CreateTeamRes the call answers with, is where both
        // posts go.
        long club = answer(cb -> RequestController.INSTANCE.createTeam("读书会", cb), CreateTeamRes.class).quqiId;
        post(club, "notes.txt", "读书笔记");
        post(club, "plan.txt", "跑步计划");
        // Drops the posting account's session, so the search below runs as another account and can
        // only find the posts through the server.
        StartApp.fresh();

        AppPrefs.getInstance().setSquareEntry(true);
        Activity search = openFromSquare(StartApp.logIn(login, server, "15970070012"), "rightIcon");
        assertTrue(search instanceof SquareSearchPage);
        RecyclerView results = (RecyclerView) StartApp.find(search.getWindow().getDecorView(), "recycler_view");
        // "读书" is a substring of 读书笔记 and not of 跑步计划, so exactly one of the two posts should
        // match.
        type(search, "读书");
        // Results arrive from the server after the search action, so the row is waited for before
        // the asserts.
        StartApp.waitFor(() -> StartApp.row(results, "读书笔记") != null);
        assertNotNull(StartApp.row(results, "读书笔记"));
        assertNull(StartApp.row(results, "跑步计划"));

        // The 视频 tab searches the word again among videos only: these posts are documents.
        TabLayout types = (TabLayout) StartApp.find(search.getWindow().getDecorView(), "tabLayout");
        // Tab index 1 narrows the same word to videos; both posts are text files, so the list must
        // empty and the empty view show.
        types.getTabAt(1).view.performClick();
        View empty = StartApp.find(search.getWindow().getDecorView(), "empty_view");
        StartApp.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertNull(StartApp.row(results, "读书笔记"));
        // Tab index 4 brings the post back, which shows the empty list came from the type filter
        // and not from losing the word.
        types.getTabAt(4).view.performClick();
        StartApp.waitFor(() -> StartApp.row(results, "读书笔记") != null);
        assertNotNull(StartApp.row(results, "读书笔记"));
    }

    @Test
    public void aWordNoPostHasShowsTheEmptyView() throws Exception {
        server = StartApp.serve();
        AppPrefs.getInstance().setSquareEntry(true);
        // A new account on a new server, so no posts exist and any word finds nothing.
        Activity search = openFromSquare(StartApp.home(server, "15970070013"), "rightIcon");
        View empty = StartApp.find(search.getWindow().getDecorView(), "empty_view");
        type(search, "没有的词");
        StartApp.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The empty view must carry the no-results text, not merely turn visible.
        assertTrue(StartApp.shows(empty, "没有搜索结果"));
    }

    @Test
    public void publishesACloudFileForThirtyDaysAndFindsItInTheFeed() throws Exception {
        server = StartApp.serve();
        Activity login = StartApp.pastIntroduction(StartApp.agree(StartApp.launch()));
        StartApp.signIn(server, "15970070014");
        long club = answer(cb -> RequestController.INSTANCE.createTeam("读书会", cb), CreateTeamRes.class).quqiId;
        // The file is created in the team before the UI session starts, so the picker can list it.
        answer(cb -> RequestController.INSTANCE.makeDirOrWiki(club, 0, "notes.txt", true, cb), CreateDocRes.class);
        StartApp.fresh();

        AppPrefs.getInstance().setSquareEntry(true);
        Activity home = StartApp.logIn(login, server, "15970070014");
        Activity publish = openFromSquare(home, "moreIcon");
        assertTrue(publish instanceof SquarePublicPage);
        // Picks the file from the team in CloudFilePickerActivity and delivers the picker's result
        // to the publish page.
        pickFile(publish, "读书会", "notes");
        StartApp.click(publish, "text61");   // 30 days
        ViewGroup tags = (ViewGroup) StartApp.find(publish.getWindow().getDecorView(), "flexbox_layout");
        // Tags load asynchronously, so the chip row is waited for before the first chip is
        // selected.
        StartApp.waitFor(() -> tags.getChildCount() > 0);
        tags.getChildAt(0).performClick();
        // Cleared so the toast read below can only come from this publish.
        ShadowToast.reset();
        StartApp.click(publish, "textView28");
        // Waiting for the page to finish lets the publish request complete before the toast is
        // read.
        StartApp.waitFor(publish::isFinishing);
        assertEquals("发布成功，请等待平台审核", ShadowToast.getTextOfLatestToast());

        SquarePage square = (SquarePage) StartApp.shown(home);
        // The home activity still shows the square fragment; its binding is read by reflection to
        // reach the feed list.
        MainTabSquarePageLayoutBinding binding = ReflectionHelpers.getField(square, "binding");
        // The feed is reloaded so the post made after its first load can appear.
        SquareJobTest.refresh(square);
        StartApp.waitFor(() -> StartApp.row(binding.recyclerView, "notes") != null);
        assertNotNull(StartApp.row(binding.recyclerView, "notes"));
        // The post's expiry as "my square posts" reads it.
        FileShareShell mine = answer(cb -> RequestController.INSTANCE.getMySquareList(club, null, cb), FileShareShell.class);
        // Published with the 30-day option, the post's status is expected to read as valid within
        // 29 days.
        assertEquals("29天内有效", mine.fileShareList.get(0).getStatusStr());
    }

    @Test
    public void publishingWaitsForAFileAndTakesAtMostThreeTags() throws Exception {
        server = StartApp.serve();
        AppPrefs.getInstance().setSquareEntry(true);
        Activity publish = openFromSquare(StartApp.home(server, "15970070015"), "moreIcon");
        // With no file picked, the publish button textView28 starts disabled.
        assertFalse(StartApp.find(publish.getWindow().getDecorView(), "textView28").isEnabled());

        ViewGroup tags = (ViewGroup) StartApp.find(publish.getWindow().getDecorView(), "flexbox_layout");
        // More than three tags must exist so that a fourth one can be tried.
        StartApp.waitFor(() -> tags.getChildCount() > 3);
        for (int i = 0; i < 4; i++) tags.getChildAt(i).performClick();
        // After four clicks the third tag is selected and the fourth is neither selected nor
        // enabled, so the limit is three.
        assertTrue(tags.getChildAt(2).isSelected());
        assertFalse(tags.getChildAt(3).isSelected());
        assertFalse(tags.getChildAt(3).isEnabled());
    }

    @Test
    public void backFromAFolderInThePickerShowsTheTeamsFilesAgain() throws Exception {
        server = StartApp.serve();
        Activity login = StartApp.pastIntroduction(StartApp.agree(StartApp.launch()));
        StartApp.signIn(server, "15970070016");
        long club = answer(cb -> RequestController.INSTANCE.createTeam("读书会", cb), CreateTeamRes.class).quqiId;
        // Passes false where the files above pass true; this entry is the folder the picker opens
        // into.
        answer(cb -> RequestController.INSTANCE.makeDirOrWiki(club, 0, "书单", false, cb), CreateDocRes.class);
        StartApp.fresh();

        AppPrefs.getInstance().setSquareEntry(true);
        Activity publish = openFromSquare(StartApp.logIn(login, server, "15970070016"), "moreIcon");
        Activity picker = StartApp.click(publish, "imageView22");
        RecyclerView teams = (RecyclerView) StartApp.find(picker.getWindow().getDecorView(), "recycler_view");
        StartApp.waitFor(() -> StartApp.row(teams, "读书会") != null);
        StartApp.row(teams, "读书会").performClick();
        StartApp.idle();
        // After the team is opened, the picker's shown fragment holds the team's files in its own
        // list.
        RecyclerView files = (RecyclerView) StartApp.find(StartApp.shown(picker).getView(), "recycler_view");
        StartApp.waitFor(() -> StartApp.row(files, "书单") != null);
        StartApp.row(files, "书单").performClick();
        StartApp.idle();

        // Back from the folder returns to the team's files, not to the team list.
        picker.onBackPressed();
        StartApp.idle();
        // Looked up again from the fragment shown after back, not reused from before.
        RecyclerView shown = (RecyclerView) StartApp.find(StartApp.shown(picker).getView(), "recycler_view");
        StartApp.waitFor(() -> StartApp.row(shown, "书单") != null);
        assertNotNull(StartApp.row(shown, "书单"));
        // No team row means the picker did not fall back to the team list.
        assertNull(StartApp.row(shown, "读书会"));
    }

    // ---------------------------------------------------------------- helpers

    /** A file of the team posted to the square under a title, through the app's RequestController. */
    private static void post(long team, String name, String title) throws Exception {
        // The document is created first so that its nodeId can be handed to publicSquare.
        long node = answer(cb -> RequestController.INSTANCE.makeDirOrWiki(team, 0, name, true, cb), CreateDocRes.class).nodeId;
        // The reply body is not needed, so it is decoded as a plain Object.
        answer(cb -> RequestController.INSTANCE.publicSquare(team, node, title, 0, 7, "", cb), Object.class);
    }

    /** The square tab (shown as SquareJobTest shows it), then a button of its toolbar; returns the page it opens. */
    private static Activity openFromSquare(Activity home, String button) throws Exception {
        ((HomePage) home).updateTab("mainTabSquare");
        // Lets the tab switch run on the main looper before the shown fragment's view is searched.
        StartApp.idle();
        StartApp.find(StartApp.shown(home).getView(), button).performClick();
        // follow returns the activity that the click started.
        return StartApp.follow(home);
    }

    /** Types the word into the search field and presses the keyboard's search key. */
    private static void type(Activity search, String word) {
        EditText input = (EditText) StartApp.find(search.getWindow().getDecorView(), "et_search");
        input.setText(word);
        // Sends the keyboard's search action straight to the field, so its editor action listener
        // runs as if the key were pressed.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The upload button, then the team and the file in CloudFilePickerActivity, and its confirm button. */
    private static void pickFile(Activity publish, String team, String file) throws Exception {
        Activity picker = StartApp.click(publish, "imageView22");
        // Compared by simple name, so the test needs no import of the picker class.
        assertEquals("CloudFilePickerActivity", picker.getClass().getSimpleName());
        RecyclerView teams = (RecyclerView) StartApp.find(picker.getWindow().getDecorView(), "recycler_view");
        StartApp.waitFor(() -> StartApp.row(teams, team) != null);
        // The team's row is laid out: its name has a width, beside its avatar.
        View name = StartApp.find(StartApp.row(teams, team), "tv_name");
        // A width above zero and a left edge past zero show the name is laid out beside the
        // avatar, not collapsed.
        assertTrue(name.getWidth() > 0 && name.getLeft() > 0);
        StartApp.row(teams, team).performClick();
        StartApp.idle();
        // The team's files open in the picker's own container, in place of the team list.
        View container = StartApp.find(picker.getWindow().getDecorView(), "fragment_container");
        RecyclerView files = (RecyclerView) StartApp.find(container, "recycler_view");
        StartApp.waitFor(() -> StartApp.row(files, file) != null);
        StartApp.row(files, file).performClick();
        // cornerTextView confirms the choice, and the picker finishes with the picked file as its
        // result.
        StartApp.find(picker.getWindow().getDecorView(), "cornerTextView").performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not route the finished picker's result back by itself, so it is handed
        // to the publish page's onActivityResult with the code and data the picker set.
        shadowOf(publish).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
