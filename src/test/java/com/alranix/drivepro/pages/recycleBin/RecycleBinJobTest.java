/*
 * Tests the personal space's recycle bin against a stub drive server. Each test first signs in,
 * creates the folders 旧稿 and 草稿, deletes both, and opens the group settings from the disk tab's
 * popup menu; the bin opens from there. One test restores one folder and deletes the other for
 * good, then checks that only the restored one comes back to the disk list. The other test holds
 * the server's lock while ticking a row during the reload that follows a restore, and checks that
 * the tick is not kept in the new list.
 */
package com.alranix.drivepro.pages.recycleBin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.pages.fileList.FileScreens;
import com.prirevio.library.widget.batchOperationView.BatchOperationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.driveserver.DriveServer;

/**
 * The recycle bin of the personal space, reached from the disk tab's menu (群组设置 ->
 * personal space settings -> 回收站): restore one deleted folder, smash the other for good.
 */
@RunWith(RobolectricTestRunner.class)
public class RecycleBinJobTest {

    /**
     * Both fields are set only by deleteTwoFoldersAndOpenSettings, so each test calls it first,
     * and stop relies on server being set.
     */
    private DriveServer server;
    private FileScreens screens;

    @After
    public void stop() throws Exception {
        server.stop();
        StartApp.fresh();
    }

    @Test
    public void restoreOneFolderAndSmashTheOther() throws Exception {
        Activity settings = deleteTwoFoldersAndOpenSettings();
        Activity bin = StartApp.click(settings, "stateful_bottom");
        assertEquals("RecycleBinPage", bin.getClass().getSimpleName());
        StartApp.waitFor(() -> FileScreens.rowIn(bin.getWindow().getDecorView(), "草稿") != null);

        // Tapping a row in the bin ticks it, and the batch bar whose button is pressed next acts
        // on the ticked rows.
        FileScreens.rowIn(bin.getWindow().getDecorView(), "旧稿").performClick();
        StartApp.idle();
        FileScreens.press(StartApp.find(bin.getWindow().getDecorView(), "batchOperationView"), "还原");
        // the list reloads when the server's socket push says the restore is done
        StartApp.waitFor(() -> FileScreens.rowIn(bin.getWindow().getDecorView(), "旧稿") == null);
        // Restoring one folder must leave the other one in the bin.
        assertNotNull(FileScreens.rowIn(bin.getWindow().getDecorView(), "草稿"));

        FileScreens.rowIn(bin.getWindow().getDecorView(), "草稿").performClick();
        StartApp.idle();
        FileScreens.press(StartApp.find(bin.getWindow().getDecorView(), "batchOperationView"), "彻底删除");
        // Deleting for good asks for confirmation first.
        StartApp.click(bin, "tv_confirm");
        StartApp.waitFor(() -> FileScreens.rowIn(bin.getWindow().getDecorView(), "草稿") == null);

        bin.finish();
        settings.finish();
        // Closing the bin and the settings returns to the disk list, where the restored folder
        // shows again and the deleted one does not.
        StartApp.waitFor(() -> screens.row("旧稿") != null);
        assertNull(screens.row("草稿"));
    }

    @Test
    public void aRowCheckedWhileTheListReloadsIsNotKeptFromTheOldList() throws Exception {
        View bin = StartApp.click(deleteTwoFoldersAndOpenSettings(), "stateful_bottom").getWindow().getDecorView();
        StartApp.waitFor(() -> FileScreens.rowIn(bin, "草稿") != null);
        BatchOperationView bar = (BatchOperationView) StartApp.find(bin, "batchOperationView");
        FileScreens.rowIn(bin, "旧稿").performClick();
        StartApp.idle();
        FileScreens.press(bar, "还原");
        // the server answers the restore and pushes; the reload the push starts waits for the server
        Thread.sleep(1000);
        // Holding the stub server's lock, read by reflection, keeps the reload from being
        // answered, so 草稿 is ticked while the old list is still on screen.
        synchronized (ReflectionHelpers.<Object>getField(server, "lock")) {
            StartApp.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            FileScreens.rowIn(bin, "草稿").performClick();
        }
        // Once the lock is released the reload finishes, and the tick made on the old list must
        // not leave the batch bar shown.
        StartApp.waitFor(() -> FileScreens.rowIn(bin, "旧稿") == null && !bar.isBarShown());
        assertFalse(bar.isBarShown());
    }

    /** Signs in, deletes the folders 旧稿 and 草稿 from the personal space and opens its settings. */
    private Activity deleteTwoFoldersAndOpenSettings() throws Exception {
        server = StartApp.serve();
        screens = new FileScreens(StartApp.click(StartApp.home(server, "13840000020"), "mine_tab"));
        // The folders are only made once the page has a positive quqiId.
        StartApp.waitFor(() -> screens.page() != null && screens.page().quqiId > 0);
        for (String name : new String[] {"旧稿", "草稿"}) {
            screens.newFolder(name);
            screens.select(name);
            screens.menu("删除");
            // Each delete is confirmed on the home activity before the row is expected to vanish.
            StartApp.click(screens.home, "tv_confirm");
            StartApp.waitFor(() -> screens.row(name) == null);
        }
        // The top-right icon opens a popup; its 群组设置 entry starts the settings activity, which
        // follow returns.
        StartApp.find(screens.page().getView(), "iv_right_icon").performClick();
        FileScreens.press(FileScreens.popup(), "群组设置");
        return StartApp.follow(screens.home);
    }
}
