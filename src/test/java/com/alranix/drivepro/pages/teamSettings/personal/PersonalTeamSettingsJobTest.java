/*
 * Tests the personal disk's settings screen, reached from the disk page's menu, against a new
 * DriveServer in each test. Both tests open the screen the same way, then call openGoods to show
 * the storage expansion sheet and wait until it knows the wallet balance. One test buys space and
 * checks the storage row. The other leaves the sheet waiting on a recharge and checks that it
 * leaves EventBus when the screen is destroyed.
 */
package com.alranix.drivepro.pages.teamSettings.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.pages.fileList.FileScreens;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.driveserver.DriveServer;

/**
 * The disk menu's "群组设置" opens PersonalTeamSettingsActivity for the personal disk; its
 * storage row shows the server's used/total space and buys more with biscuits (the wallet's test-only
 * setWallet), which the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalTeamSettingsJobTest {

    /**
     * Both tests use this account; the server is new in each test, so no balance or files carry
     * over.
     */
    private static final String PHONE = "15970020003";
    private DriveServer server;

    @After
    public void stop() throws Exception {
        server.stop();
        StartApp.fresh();
    }

    @Test
    public void theStorageRowBuysMoreSpaceWithBiscuits() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, PHONE);
        // 3 × 1024 × 1024 = 3,145,728 bytes, which the storage row shows as 3M against the 10G
        // total.
        server.putFile(PHONE, "big.bin", new byte[3 * 1024 * 1024]);
        FileScreens disk = new FileScreens(StartApp.click(home, "mine_tab"));
        // The disk page has loaded once its quqiId is set, and only then is its menu pressed.
        StartApp.waitFor(() -> disk.page() != null && disk.page().quqiId > 0);
        StartApp.find(disk.page().getView(), "iv_right_icon").performClick();
        FileScreens.press(FileScreens.popup(), "群组设置");
        Activity settings = StartApp.follow(home);
        assertEquals("PersonalTeamSettingsActivity", settings.getClass().getSimpleName());
        TextView storage = (TextView) StartApp.find(settings.getWindow().getDecorView(), "valueText_2");
        StartApp.waitFor(() -> "3M/10G".equals(storage.getText().toString()));
        assertEquals("3M/10G", storage.getText().toString());

        // no biscuits: the sheet sends the user to recharge
        openGoods(settings, 0);
        // With a balance of 0, pressing the goods ends in the 余额不足 toast.
        FileScreens.press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "群组空间扩容 100G存储空间");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        // The balance becomes 100, which openGoods waits to see before the goods are pressed.
        server.setWallet(PHONE, 0, 100);
        openGoods(settings, 100);
        FileScreens.press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "群组空间扩容 100G存储空间");
        // tv_confirm approves the purchase, and the total then reads 10G + 100G = 110G.
        StartApp.click(settings, "tv_confirm");
        StartApp.waitFor(() -> "3M/110G".equals(storage.getText().toString()));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("扩容成功"));
        assertEquals("3M/110G", storage.getText().toString());
    }

    @Test
    public void aSheetLeftForRechargeLetsGoWhenTheScreenCloses() throws Exception {
        server = StartApp.serve();
        FileScreens disk = new FileScreens(StartApp.click(StartApp.home(server, PHONE), "mine_tab"));
        StartApp.waitFor(() -> disk.page() != null && disk.page().quqiId > 0);
        StartApp.find(disk.page().getView(), "iv_right_icon").performClick();
        FileScreens.press(FileScreens.popup(), "群组设置");
        Activity settings = StartApp.follow(disk.home);
        openGoods(settings, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        FileScreens.press(sheet.getWindow().getDecorView(), "群组空间扩容 100G存储空间");
        // Left waiting for a recharge, the sheet is registered on EventBus.
        assertTrue(EventBus.getDefault().isRegistered(sheet));
        // Destroying the settings activity must unregister the sheet along with it.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(settings);
        assertFalse(EventBus.getDefault().isRegistered(sheet));
    }

    /** The storage row: the server's expansion goods in a sheet, once the wallet's balance is known. */
    private static void openGoods(Activity settings, float biscuits) throws Exception {
        // stateful_top is the storage row.
        StartApp.find(settings.getWindow().getDecorView(), "stateful_top").performClick();
        // The sheet counts as open once it shows and lists the 100G goods.
        StartApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && StartApp.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "群组空间扩容 100G存储空间"));
        // the sheet asks the wallet for the balance when it shows
        StartApp.waitFor(() -> biscuits == (float) ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "biscuitBalance"));
    }
}
