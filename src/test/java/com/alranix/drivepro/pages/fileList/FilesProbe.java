package com.alranix.drivepro.pages.fileList;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.driveserver.DriveServer;

@RunWith(RobolectricTestRunner.class)
public class FilesProbe {
    DriveServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        StartApp.fresh();
    }

    static FileListPage page(Activity a) {
        return find(((FragmentActivity) a).getSupportFragmentManager().getFragments());
    }

    static FileListPage find(List<Fragment> fragments) {
        FileListPage found = null;
        for (Fragment f : fragments) {
            if (!f.isAdded() || f.isHidden()) continue;
            if (f instanceof FileListPage) found = (FileListPage) f;
            FileListPage child = find(f.getChildFragmentManager().getFragments());
            if (child != null) found = child;
        }
        return found;
    }

    static View row(View root, String recyclerId, String text) {
        RecyclerView rv = (RecyclerView) StartApp.find(root, recyclerId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (hasText(rv.getChildAt(i), text)) return rv.getChildAt(i);
        }
        return null;
    }

    static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void input(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) StartApp.find(d.getWindow().getDecorView(), "editText")).setText(text);
        StartApp.find(d.getWindow().getDecorView(), "tvDown").performClick();
        StartApp.idle();
    }

    void newFolder(Activity home, String name) throws Exception {
        long before = page(home).nodeId;
        StartApp.find(page(home).getView(), "firstIcon_2").performClick();
        StartApp.idle();
        StartApp.find(popup().getContentView(), "create_directory").performClick();
        StartApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("NewInputDialog"));
        input(name);
        StartApp.waitFor(() -> page(home).nodeId != before);
    }

    static void menu(Activity home, String action) {
        View bar = StartApp.find(page(home).getView(), "operationRecycler");
        System.out.println("MENU " + bar.isShown());
        View item = row(page(home).getView(), "operationRecycler", action);
        System.out.println("ITEM " + item);
        item.performClick();
        StartApp.idle();
    }

    @Test
    public void explore() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.click(StartApp.home(server, "13840000001"), "mine_tab");
        StartApp.waitFor(() -> page(home) != null);
        FileListPage p = page(home);
        System.out.println("PAGE " + p + " q=" + p.quqiId + " n=" + p.nodeId + " g=" + p.groupType);
        newFolder(home, "报告");
        p = page(home);
        System.out.println("PAGE " + p + " q=" + p.quqiId + " n=" + p.nodeId + " g=" + p.groupType);
        home.onBackPressed();
        StartApp.idle();
        Activity h = home;
        StartApp.waitFor(() -> page(h).nodeId == 0 && row(page(h).getView(), "recycler_view", "报告") != null);
        p = page(home);
        System.out.println("PAGE " + p + " q=" + p.quqiId + " n=" + p.nodeId + " g=" + p.groupType);
        newFolder(home, "项目");
        home.onBackPressed();
        StartApp.waitFor(() -> page(h).nodeId == 0 && row(page(h).getView(), "recycler_view", "项目") != null);
        p = page(home);
        StartApp.show(home, "list");
        row(p.getView(), "recycler_view", "报告").performLongClick();
        StartApp.idle();
        StartApp.show(home, "selected");
        menu(home, "重命名");
        input("周报");
        StartApp.waitFor(() -> row(page(h).getView(), "recycler_view", "周报") != null);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        row(p.getView(), "recycler_view", "周报").performLongClick();
        StartApp.idle();
        menu(home, "移动到");
        StartApp.idle();
        Activity picker = StartApp.follow(home);
        StartApp.waitFor(() -> row(picker.getWindow().getDecorView(), "recycler_view", "项目") != null);
        row(picker.getWindow().getDecorView(), "recycler_view", "项目").performClick();
        StartApp.idle();
        StartApp.waitFor(() -> false);
        StartApp.show(picker, "picker2");
        StartApp.click(picker, "cancelButton");
        StartApp.waitFor(() -> picker.isFinishing());
        System.out.println("FINISH " + picker.isFinishing() + " " + ShadowToast.getTextOfLatestToast());
        Shadows.shadowOf(home).receiveResult(picker.getIntent(), Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        StartApp.idle();
        StartApp.show(home, "aftermove");
        // copy
        row(page(h).getView(), "recycler_view", "项目").performLongClick();
        StartApp.idle();
        menu(home, "复制到");
        StartApp.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity picker2 = StartApp.follow(home);
        StartApp.waitFor(() -> false);
        StartApp.show(picker2, "copy1");
    }

    static Activity home0(Activity a) { return a; }
}
