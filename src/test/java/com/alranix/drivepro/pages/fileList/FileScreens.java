package com.alranix.drivepro.pages.fileList;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.model.fileList.FileData;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** What a user does on the file screens of HomePage's disk tab, and what those screens show. */
public class FileScreens {

    public final Activity home;

    public FileScreens(Activity home) {
        this.home = home;
    }

    /** Clicks the view that shows the text (its nearest clickable ancestor) under root. */
    public static void press(View root, String text) {
        View view = labelled(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        StartApp.idle();
    }

    public static View labelled(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = labelled(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }


    /** "+" -> new folder -> name -> confirm; the app opens the new folder, back returns. */
    public void newFolder(String name) throws Exception {
        openNewFolderDialog();
        type(name);
        StartApp.waitFor(() -> page().nodeId != 0);
        home.onBackPressed();
        StartApp.waitFor(() -> page().nodeId == 0 && row(name) != null);
    }

    /** "+" -> new folder: the name dialog shows. */
    public void openNewFolderDialog() throws Exception {
        StartApp.find(page().getView(), "firstIcon_2").performClick();
        StartApp.idle();
        StartApp.find(popup(), "create_directory").performClick();
        StartApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("NewInputDialog"));
    }

    /** Types into the showing input dialog and confirms. */
    public static void type(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) StartApp.find(dialog.getWindow().getDecorView(), "editText")).setText(text);
        StartApp.find(dialog.getWindow().getDecorView(), "tvDown").performClick();
        StartApp.idle();
    }

    public void select(String name) {
        row(name).performLongClick();
        StartApp.idle();
    }

    /** Taps an action of the bottom menu that selection shows. */
    public void menu(String action) throws InterruptedException {
        View item = item(StartApp.find(page().getView(), "operationRecycler"), action);
        assertTrue(item.isShown());
        item.performClick();
        StartApp.waitFor(() -> true);
    }

    /** The directory picker that the menu's copy or move opens. */
    public Activity picker(String action) throws Exception {
        menu(action);
        StartApp.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return StartApp.follow(home);
    }

    public static void tap(Activity screen, String text) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        StartApp.waitFor(() -> rowIn(root, text) != null);
        rowIn(root, text).performClick();
        StartApp.idle();
    }

    public static void tap(View root, String text) throws InterruptedException {
        View item = item(root, text);
        item.performClick();
        StartApp.waitFor(() -> true);
    }

    /** Hands the picker's result to HomePage, as the system does when the picker closes. */
    public void returnResult(Activity picker) {
        Shadows.shadowOf(home).receiveResult(picker.getIntent(), Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
        StartApp.idle();
    }

    // ------------------------------------------------------------------ what the screen shows

    /** The file list page on top of the disk tab. */
    public FileListPage page() {
        return top(((FragmentActivity) home).getSupportFragmentManager().getFragments());
    }

    public static FileListPage top(List<Fragment> fragments) {
        FileListPage found = null;
        for (Fragment f : fragments) {
            if (!f.isAdded() || f.isHidden()) continue;
            if (f instanceof FileListPage) found = (FileListPage) f;
            FileListPage child = top(f.getChildFragmentManager().getFragments());
            if (child != null) found = child;
        }
        return found;
    }

    public View row(String name) {
        return rowIn(page().getView(), name);
    }

    /** The names of the files and folders the list holds, top to bottom. */
    public List<String> names() {
        List<String> names = new ArrayList<>();
        for (Object item : page().presenter.getFiles()) {
            FileData file = (FileData) item;
            if (file.itemType <= 2 && !file.isDeleted() && row(file.name) != null) names.add(file.name);
        }
        return names;
    }

    /** The row of the screen's list (id recycler_view) that shows the text. */
    public static View rowIn(View root, String text) {
        return item(root, text);
    }

    /** The child of the first recycler under root that shows the text. */
    public static View item(View root, String text) {
        RecyclerView list = root instanceof RecyclerView ? (RecyclerView) root : recycler(root);
        assertNotNull(list);
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    public static RecyclerView recycler(View root) {
        if (root instanceof RecyclerView && root.isShown()) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                RecyclerView found = recycler(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public static RecyclerView laidOut(View view) {
        RecyclerView list = (RecyclerView) view;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The last shown view of that id: the picker's deepest level holds the button that acts there. */
    public static View here(Activity screen, String idName) {
        int id = screen.getResources().getIdentifier(idName, "id", screen.getPackageName());
        List<View> found = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), id, found);
        assertTrue("no @id/" + idName, !found.isEmpty());
        return found.get(found.size() - 1);
    }

    public static void collect(View view, int id, List<View> found) {
        if (!view.isShown()) return;
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    public static View popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
