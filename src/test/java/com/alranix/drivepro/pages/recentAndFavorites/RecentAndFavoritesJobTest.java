/*
 * Drives the recent-and-favourites page end to end through Robolectric, against a stub drive
 * server. Setup puts three files on the server for one phone number. It favourites plan.zip from
 * the disk tab's list, then opens draft.zip and notes.zip in the preview so the server records
 * them as browsed. Each test opens the page from the me tab. The list helper finds the recent or
 * favourites fragment by its isRecent flag and wraps its RecyclerView in Rows, which finds a row
 * by the name it shows.
 */
package com.alranix.drivepro.pages.recentAndFavorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.pages.docPreview.UnsupportedDocPage;
import com.alranix.drivepro.pages.fileList.FileScreens;
import com.alranix.drivepro.pages.recentAndFavorites.recent.RecentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.driveserver.DriveServer;

/**
 * The Me tab's "recent / favourites" row opens RecentAndFavoritesPage; its first tab lists the
 * files the server recorded as opened, its second the files favourited from the disk's list.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentAndFavoritesJobTest {

    /**
     * The app signs in with this number, and every putFile call stores the file under it.
     */
    private static final String PHONE = "15970020001";
    private DriveServer server;
    private FileScreens disk;

    @Before
    public void favouriteOneFileAndOpenTwo() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, PHONE);
        server.putFile(PHONE, "plan.zip", new byte[100]);
        server.putFile(PHONE, "notes.zip", new byte[200]);
        server.putFile(PHONE, "draft.zip", new byte[300]);
        disk = new FileScreens(StartApp.click(home, "mine_tab"));
        // Waiting for a row, and not only for the page, makes sure the server's listing has
        // arrived before rows are selected or clicked.
        StartApp.waitFor(() -> disk.page() != null && disk.row("notes.zip") != null);

        disk.select("plan.zip");
        disk.menu("收藏");
        // Waiting for the toast makes sure the favourite request was answered before any file is
        // opened.
        StartApp.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // Only these two files are opened, so plan.zip is a favourite but never recent; the first
        // test relies on this split.
        openFromTheList("draft.zip");
        openFromTheList("notes.zip");
    }

    /** Opens the file from the disk's list: the server records it as browsed when the preview asks for its details. */
    private void openFromTheList(String name) throws Exception {
        disk.row(name).performClick();
        // A click only queues the preview's intent on the shadow application, so follow has
        // nothing to build until one is queued.
        StartApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity preview = StartApp.follow(disk.home);
        assertTrue(preview instanceof UnsupportedDocPage);
        // The preview shows the name once it has the file's details, which is when the server
        // records the file as browsed.
        StartApp.waitFor(() -> StartApp.shows(preview.getWindow().getDecorView(), name));
        assertTrue(StartApp.shows(preview.getWindow().getDecorView(), name));
        // Finishing the preview leaves the disk list in front for the next open.
        preview.finish();
    }

    @After
    public void stop() throws Exception {
        // An @After method runs even when a test fails, so every test starts with its own server
        // and reset app state.
        server.stop();
        StartApp.fresh();
    }

    @Test
    public void theMeTabShowsTheOpenedFileUnderRecentAndTheFavouritedOneUnderFavourites() throws Exception {
        Activity page = open();
        StartApp.waitFor(() -> list(page, true).shows("notes.zip"));
        assertNotNull(list(page, true).row("notes.zip"));
        assertNotNull(list(page, true).row("draft.zip"));
        // plan.zip was favourited but never opened, so it must not be listed as recent.
        assertNull(list(page, true).row("plan.zip"));

        ((androidx.viewpager.widget.ViewPager) StartApp.find(page.getWindow().getDecorView(), "view_pager")).setCurrentItem(1);
        StartApp.waitFor(() -> list(page, false).shows("plan.zip"));
        assertNotNull(list(page, false).row("plan.zip"));
        // notes.zip was opened but never favourited.
        assertNull(list(page, false).row("notes.zip"));
    }

    /**
     * Ticking a record enters batch mode; back only leaves it (the page stays); the bottom tab
     * removes the ticked record from the server's list, the other list keeps its own.
     */
    @Test
    public void aTickedRecordIsDeletedFromTheServersRecentListTheOthersStay() throws Exception {
        Activity page = open();
        StartApp.waitFor(() -> list(page, true).shows("notes.zip"));
        // The row's check box is tapped, not the row itself, and this alone turns batch mode on.
        StartApp.find(list(page, true).row("notes.zip"), "iv_check").performClick();
        StartApp.idle();
        assertTrue(((RecentAndFavoritesPage) page).isBatchMode());
        // Back during batch mode must only leave batch mode; the next assertion checks that the
        // page is not finishing.
        page.onBackPressed();
        StartApp.idle();
        assertTrue(!((RecentAndFavoritesPage) page).isBatchMode() && !page.isFinishing());

        // Batch mode was left, so the record is ticked again before it is deleted.
        StartApp.find(list(page, true).row("notes.zip"), "iv_check").performClick();
        StartApp.idle();

        FileScreens.press(page.getWindow().getDecorView(), "删除");
        StartApp.waitFor(() -> list(page, true).row("notes.zip") == null);
        assertTrue(!((RecentAndFavoritesPage) page).isBatchMode());
        assertNotNull(list(page, true).row("draft.zip"));

        // what the server now holds, as a fresh page shows it
        page.finish();
        // A new page loads both lists from the server, so these checks show what the server kept,
        // not what the old adapter still holds.
        Activity again = open();
        StartApp.waitFor(() -> list(again, false).shows("plan.zip"));
        assertNotNull(list(again, false).row("plan.zip"));
        StartApp.waitFor(() -> list(again, true).shows("draft.zip"));
        assertNotNull(list(again, true).row("draft.zip"));
        assertNull(list(again, true).row("notes.zip"));
    }

    private Activity open() throws Exception {
        StartApp.click(disk.home, "me_tab");
        Activity page = StartApp.click(disk.home, "statefulLayoutFive");
        assertEquals("RecentAndFavoritesPage", page.getClass().getSimpleName());
        return page;
    }

    /** The list of the recent (true) or favourites (false) tab. */
    private static Rows list(Activity page, boolean recent) {
        for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            // Both tabs are RecentFragment instances, told apart by isRecent; a fragment whose
            // view is not made yet is skipped.
            if (f instanceof RecentFragment && ((RecentFragment) f).isRecent == recent && f.getView() != null) {
                return new Rows((RecyclerView) StartApp.find(f.getView(), "recycler_view"));
            }
        }
        // With no matching fragment, Rows holds null, so row returns null and shows returns false,
        // and waitFor keeps polling instead of failing.
        return new Rows(null);
    }

    private static class Rows {
        final RecyclerView list;

        Rows(RecyclerView list) {
            this.list = list;
        }

        View row(String name) {
            if (list == null) return null;
            // Only the RecyclerView's current children are searched, after FileScreens.laidOut, so
            // a row that is not laid out counts as absent.
            FileScreens.laidOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (FileScreens.shows(list.getChildAt(i), name)) return list.getChildAt(i);
            }
            return null;
        }

        boolean shows(String name) {
            return row(name) != null;
        }
    }
}
