/*
 * Drives the disk tab's new-folder dialog through FileScreens against a DriveServer stub: an empty
 * name is refused in the app before any request is made, and a name already used in the root is
 * refused by the server. The test starts the server itself, and stop shuts it down, then calls
 * StartApp.fresh so the next test begins anew.
 */
package com.alranix.drivepro.pages.fileList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alranix.drivepro.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.driveserver.DriveServer;

/** The rules for a new folder's name: the app refuses an empty one, the server a name its folder has. */
@RunWith(RobolectricTestRunner.class)
public class FolderNameRulesTest {

    private DriveServer server;

    @After
    public void stop() throws Exception {
        server.stop();
        StartApp.fresh();
    }

    @Test
    public void folderNamesTheAppAndTheServerRefuse() throws Exception {
        server = StartApp.serve();
        FileScreens screens = new FileScreens(StartApp.click(StartApp.home(server, "13840000003"), "mine_tab"));
        // A positive quqiId means the disk page has loaded, so the "+" button can be used.
        StartApp.waitFor(() -> screens.page() != null && screens.page().quqiId > 0);
        screens.openNewFolderDialog();
        // An empty name gets a toast while the dialog stays open, so the dialog is dismissed here
        // before the next one opens.
        FileScreens.type("");
        assertEquals("文件夹名不能为空!", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // newFolder opens the new folder and backs out to the root, so the second dialog works
        // where 资料 already exists.
        screens.newFolder("资料");
        screens.openNewFolderDialog();
        FileScreens.type("资料");
        StartApp.waitFor(() -> "已存在同名文件".equals(ShadowToast.getTextOfLatestToast()));
        // nodeId still 0 means the app opened no folder: the refused name left the list at the
        // root.
        assertEquals(0, screens.page().nodeId);
    }
}
