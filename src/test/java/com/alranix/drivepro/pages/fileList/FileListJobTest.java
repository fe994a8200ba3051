package com.alranix.drivepro.pages.fileList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alranix.drivepro.StartApp;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.session.AccountManager;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.OnOffRes;
import com.alranix.drivepro.model.fileList.FileData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.driveserver.DriveServer;

/**
 * The files of the personal disk tab, managed the way a user does it: the "+" button's new
 * folder, the bottom menu of a long-pressed row (rename, copy and move through the directory
 * picker, delete, favourite).
 */
@RunWith(RobolectricTestRunner.class)
public class FileListJobTest {

    private DriveServer server;
    private FileScreens screens;

    @Before
    public void startAtTheDiskTab() throws Exception {
        server = StartApp.serve();
        screens = new FileScreens(StartApp.click(StartApp.home(server, "13840000002"), "mine_tab"));
        StartApp.waitFor(() -> screens.page() != null && screens.page().quqiId > 0);
    }

    @After
    public void stop() throws Exception {
        StartApp.stop(server);
    }

    @Test
    public void manageFoldersOfThePersonalDisk() throws Exception {
        screens.newFolder("报告");
        screens.newFolder("项目");
        assertTrue(screens.names().containsAll(List.of("报告", "项目")));

        screens.select("报告");
        screens.menu("重命名");
        FileScreens.type("周报");
        StartApp.waitFor(() -> screens.row("周报") != null);

        // a VIP for a day asked nothing yet: after the copy the rating prompt asks, and 残忍拒绝 closes it
        server.setVip("13840000002", 4);
        StartApp.click(screens.home, "me_tab");
        StartApp.waitFor(() -> AccountManager.getInstance().getVipType() == 4);
        StartApp.click(screens.home, "mine_tab");
        screens.home.getSharedPreferences("quqi_preference", 0).edit().putLong("RATING_DIALOG_SHOW_TIME", System.currentTimeMillis() - 2 * 86400000L).commit();

        // copy 周报 into 项目: the picker waits for the server's socket push that the copy is done
        screens.select("周报");
        Activity picker = screens.picker("复制到");
        FileScreens.tap(picker, "个人空间");
        FileScreens.tap(picker, "项目");
        FileScreens.here(picker, "cancelButton").performClick();
        StartApp.waitFor(picker::isFinishing);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        screens.returnResult(picker);
        View rating = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(StartApp.shows(rating, "评个分"));
        StartApp.find(rating, "reject_button").performClick();

        // moving the original into 项目 clashes with its copy: the server refuses
        screens.select("周报");
        picker = screens.picker("移动到");
        FileScreens.tap(picker, "项目");
        FileScreens.here(picker, "cancelButton").performClick();
        Activity movePicker = picker;
        StartApp.waitFor(() -> "已存在同名文件".equals(ShadowToast.getTextOfLatestToast()));
        movePicker.finish();
        screens.returnResult(movePicker);

        screens.select("周报");
        screens.menu("收藏");
        StartApp.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        screens.select("项目");
        screens.menu("删除");
        StartApp.click(screens.home, "tv_confirm");
        StartApp.waitFor(() -> screens.row("项目") == null);
        assertEquals(List.of("周报"), screens.names());
    }

    /** The disk menu's sort choices reorder the list as the server sorts it; the choice is kept locally and by the server. */
    @Test
    public void theSortMenuOrdersTheList() throws Exception {
        for (String name : new String[] {"b.txt", "a.txt", "c.txt"}) server.putFile("13840000002", name, new byte[8]);

        sortBy("按名称倒序");
        StartApp.waitFor(() -> files().equals(List.of("c.txt", "b.txt", "a.txt")));
        assertEquals(List.of("c.txt", "b.txt", "a.txt"), files());

        sortBy("按时间升序");
        StartApp.waitFor(() -> files().equals(List.of("b.txt", "a.txt", "c.txt")));
        assertEquals(List.of("b.txt", "a.txt", "c.txt"), files());
        assertEquals(2, AccountManager.getInstance().getSortMode());
        AtomicReference<String> kept = new AtomicReference<>();
        RequestController.INSTANCE.getOnOff(new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                kept.set(((OnOffRes) response.data).onOff);
            }

            @Override
            public void onFailure(int code, String message) {
                kept.set(message);
            }

            @Override
            public void onException(Throwable t, String message) {
                kept.set(message);
            }
        });
        StartApp.waitFor(() -> kept.get() != null);
        assertEquals('2', kept.get().charAt(5));
    }

    /** The header's team id: a tap copies it. */
    @Test
    public void aTapOnTheTeamIdCopiesIt() throws Exception {
        android.widget.TextView id = (android.widget.TextView) StartApp.find(StartApp.find(screens.page().getView(), "toolbar"), "secondText");
        assertEquals("群组ID: " + screens.page().quqiId, id.getText().toString());
        id.performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) screens.home.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(String.valueOf(screens.page().quqiId), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    /** The header's notices button, always there for the owner, opens the team's notices as its admin. */
    @Test
    public void theNoticesButtonOpensTheNotices() throws Exception {
        View notices = StartApp.find(StartApp.find(screens.page().getView(), "toolbar"), "rightIcon");
        assertEquals(View.VISIBLE, notices.getVisibility());
        assertTrue(notices.getWidth() > 0 && notices.getHeight() > 0);
        notices.performClick();
        Activity page = StartApp.follow(screens.home);
        assertEquals("InnerWebPageActivity", page.getClass().getSimpleName());
        assertTrue(page.getIntent().getStringExtra("WEB_PAGE_URL").endsWith("/p/notify.html?is_admin=1&quqi_id=" + screens.page().quqiId));
    }

    /**
     * Folders and a file deleted, a new folder under a deleted one's name, then from the recycle bin a restore
     * (the server renames the clashing folder) and a smash: though the app replays its own changes of the last
     * minute over the server's list, the reloaded list shows what the server's root holds, and after a rename
     * the name the server gave.
     */
    @Test
    public void afterRestoresAndASmashTheListShowsTheServersFolder() throws Exception {
        screens.newFolder("旧照片");
        screens.newFolder("临时文件");
        server.putFile("13840000002", "废弃草稿.zip", new byte[8]);
        sortBy("按名称排序");
        StartApp.waitFor(() -> screens.row("废弃草稿.zip") != null);
        for (String name : new String[] {"旧照片", "临时文件", "废弃草稿.zip"}) {
            screens.select(name);
            screens.menu("删除");
            StartApp.click(screens.home, "tv_confirm");
            StartApp.waitFor(() -> screens.row(name) == null);
        }
        screens.newFolder("旧照片");

        StartApp.find(screens.page().getView(), "iv_right_icon").performClick();
        FileScreens.press(FileScreens.popup(), "群组设置");
        Activity settings = StartApp.follow(screens.home);
        Activity binPage = StartApp.click(settings, "stateful_bottom");
        View bin = binPage.getWindow().getDecorView();
        StartApp.waitFor(() -> FileScreens.rowIn(bin, "废弃草稿.zip") != null);
        FileScreens.rowIn(bin, "旧照片").performClick();
        FileScreens.rowIn(bin, "废弃草稿.zip").performClick();
        StartApp.idle();
        FileScreens.press(StartApp.find(bin, "batchOperationView"), "还原");
        StartApp.waitFor(() -> FileScreens.rowIn(bin, "旧照片") == null && FileScreens.rowIn(bin, "废弃草稿.zip") == null);
        FileScreens.rowIn(bin, "临时文件").performClick();
        StartApp.idle();
        FileScreens.press(StartApp.find(bin, "batchOperationView"), "彻底删除");
        StartApp.click(binPage, "tv_confirm");
        StartApp.waitFor(() -> FileScreens.rowIn(bin, "临时文件") == null);
        binPage.finish();
        settings.finish();

        // reloaded through the sort menu, the list holds the server's root (the folder made a moment ago on top)
        reload("按名称倒序");
        assertEquals(List.of("废弃草稿.zip", "旧照片", "旧照片(1)"), shown());

        // the new folder renamed: reloaded, the list shows the name the server holds
        screens.select("旧照片");
        screens.menu("重命名");
        FileScreens.type("新照片");
        StartApp.waitFor(() -> screens.row("新照片") != null);
        reload("按名称排序");
        assertEquals(List.of("废弃草稿.zip", "新照片", "旧照片(1)"), shown());
    }

    /** Reloads the list through the sort menu and waits for its rows to come anew. */
    private void reload(String choice) throws InterruptedException {
        List<Object> before = new java.util.ArrayList<>(screens.page().presenter.getFiles());
        sortBy(choice);
        StartApp.waitFor(() -> java.util.Collections.disjoint(before, screens.page().presenter.getFiles()));
    }

    /** The folders and files the list holds (files with their extension), sorted. */
    private List<String> shown() {
        List<String> names = new java.util.ArrayList<>();
        for (Object item : screens.page().presenter.getFiles()) {
            FileData file = (FileData) item;
            boolean bare = file.isDir() || file.getExt() == null || file.getExt().isEmpty();
            if (file.itemType <= 2 && !file.isDeleted()) names.add(bare ? file.getName() : file.getName() + "." + file.getExt());
        }
        java.util.Collections.sort(names);
        return names;
    }

    /** The files of the list, top to bottom, as their rows show them (name and extension). */
    private List<String> files() {
        List<String> names = new java.util.ArrayList<>();
        for (Object item : screens.page().presenter.getFiles()) {
            FileData file = (FileData) item;
            if (!file.isDir() && screens.row(file.getName() + "." + file.getExt()) != null) names.add(file.getName() + "." + file.getExt());
        }
        return names;
    }

    private void sortBy(String choice) {
        StartApp.find(screens.page().getView(), "iv_right_icon").performClick();
        FileScreens.press(FileScreens.popup(), choice);
    }
}
