package com.alranix.drivepro.pages.transferList;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

/** Steps the transfer tests share: the device's storage, a test-made file, taps in lists, results. */
public final class Transfers {

    private Transfers() {
    }

    /** The device's primary storage volume (Robolectric has none); returns its Download folder. */
    public static File storage() {
        ShadowEnvironment.addExternalDir("storage");
        File root = Environment.getExternalStorageDirectory();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("primary", root, "storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                        .setIsPrimary(true).build());
        ShadowStatFs.registerStats(root, 1 << 20, 1 << 19, 1 << 19); // 4 GiB volume, half of it free
        File download = new File(root, "Download");
        download.mkdirs();
        return download;
    }

    /** Writes size random bytes (seeded) to dir/name and returns them. */
    public static byte[] makeFile(File dir, String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        Files.write(new File(dir, name).toPath(), bytes);
        return bytes;
    }

    /** Lays the list out and clicks the row at position. */
    public static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        StartApp.idle();
    }

    /** Clicks the row showing text in the list of the picker's current folder page. */
    public static void tapInFolder(Activity picker, String text) {
        StartApp.idle();
        List<Fragment> pages = ((FragmentActivity) picker).getSupportFragmentManager().getFragments();
        RecyclerView list = (RecyclerView) StartApp.find(pages.get(pages.size() - 1).getView(), "recycler_view");
        tapRow(list, text);
    }

    /** Lays the list out (the placeholder layouts give it no height) and tells whether a row shows text. */
    public static boolean listShows(View list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return shows(list, text);
    }

    /** Clicks the row of the list that shows text. */
    public static void tapRow(RecyclerView list, String text) {
        listShows(list, text);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                StartApp.idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Whether a shown TextView under root has exactly this text. */
    public static boolean shows(View root, String text) {
        if (!root.isShown()) return false;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Hands the finished activity's result back to the one that started it, as the system does. */
    public static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        StartApp.idle();
    }
}
