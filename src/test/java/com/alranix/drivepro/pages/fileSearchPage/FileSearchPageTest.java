/*
 * Drives a search through the app against a local DriveServer, which the test starts and the
 * @After method stops before resetting the app with StartApp.fresh. The user opens the personal
 * space and creates three folders, two of which share the keyword. The test then taps the search
 * box and submits the keyword. The results must list both matching folders and leave out the
 * third.
 */
package com.alranix.drivepro.pages.fileSearchPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.pages.fileList.FileScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.driveserver.DriveServer;

/** The disk tab's search box opens FileSearchPage, which finds the folders whose names hold the keyword. */
@RunWith(RobolectricTestRunner.class)
public class FileSearchPageTest {

    private DriveServer server;

    @After
    public void stop() throws Exception {
        server.stop();
        StartApp.fresh();
    }

    @Test
    public void searchTheDiskByName() throws Exception {
        server = StartApp.serve();
        FileScreens screens = new FileScreens(StartApp.click(StartApp.home(server, "13840000004"), "mine_tab"));
        // Waits for the file-list page to exist with a positive quqiId, so the folders made next
        // land in a loaded space.
        StartApp.waitFor(() -> screens.page() != null && screens.page().quqiId > 0);
        screens.newFolder("周报");
        screens.newFolder("月报");
        screens.newFolder("归档");

        StartApp.find(screens.page().getView(), "searchView").performClick();
        Activity search = StartApp.follow(screens.home);
        assertEquals("FileSearchPage", search.getClass().getSimpleName());
        EditText box = (EditText) StartApp.find(search.getWindow().getDecorView(), "et_search");
        box.setText("报");
        // Firing the IME search action submits the query the way the soft keyboard's search key
        // does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waiting on one match first means the results have arrived, so the next two checks need
        // no wait: "报" is in 周报 and 月报 but not in 归档.
        StartApp.waitFor(() -> FileScreens.rowIn(search.getWindow().getDecorView(), "月报") != null);
        assertNotNull(FileScreens.rowIn(search.getWindow().getDecorView(), "周报"));
        assertNull(FileScreens.rowIn(search.getWindow().getDecorView(), "归档"));
    }
}
