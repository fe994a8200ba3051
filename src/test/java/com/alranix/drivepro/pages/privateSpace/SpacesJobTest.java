/*
 * Exercises a person's private space and a team's encrypted space through the app's screens under
 * Robolectric, against a stub drive server that is started and stopped around each test. Setup
 * goes partly straight to the server, through Peer calls and test-only setters such as setVip,
 * setSuperGroup and setWallet, and partly through the UI; each test then checks the result both on
 * screen and on the server. openSpace fills the fields me, personal, token, spaceRoot and folders,
 * which the move and delete tests use later for their server checks. Waiting is done by polling:
 * laidOut and item lay the first shown RecyclerView out at 1080x1920 so its view holders exist,
 * settle idles repeatedly, and answered waits for the next started activity before following it.
 */
package com.alranix.drivepro.pages.privateSpace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.pages.messages.Peer;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;

import java.util.concurrent.atomic.AtomicReference;

import app.session.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.driveserver.DriveServer;

/** The private space of a person and the encrypted space of a team. */
@RunWith(RobolectricTestRunner.class)
public class SpacesJobTest {

    /**
     * Replaced for each test in setUp, so accounts and spaces do not carry over between tests.
     */
    private DriveServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.serve();
    }

    @After
    public void tearDown() throws Exception {
        StartApp.stop(server);
    }

    @Test
    public void aVipSetsThePasswordOpensTheSpaceAndEntersIt() throws Exception {
        // The login password is set on the server so that the verify screen later accepts
        // "login123".
        server.setPassword("13890000001", "login123");
        server.setVip("13890000001", 1);
        Activity home = StartApp.home(server, "13890000001");
        Activity settings = openPersonalSettings(home);
        // The returned activity is the one the click starts, checked by class name below.
        Activity management = StartApp.click(settings, "stateful_relative");
        assertEquals("PrivateSpaceManagementActivity", management.getClass().getSimpleName());

        // No password yet: the switch asks for one, through the login password check.
        ((CompoundButton) StartApp.find(management.getWindow().getDecorView(), "switchButton2")).setChecked(true);
        // With no space password yet, turning the switch on leads through the verify screen that
        // tv_action opens.
        Activity verify = StartApp.click(management, "tv_action");
        ((TextView) StartApp.find(verify.getWindow().getDecorView(), "et_input")).setText("login123");
        // answered clicks and then waits until the server's answer has started the next screen,
        // here the password setting page.
        Activity pwdSetting = answered(verify, "tv_right_title");
        assertEquals("PrivateSpacePwdSettingActivity", pwdSetting.getClass().getSimpleName());
        ((TextView) StartApp.find(pwdSetting.getWindow().getDecorView(), "passwordInput")).setText("246810");
        // The password is entered twice; only the second confirm, made through answered, returns
        // to the management page.
        StartApp.click(pwdSetting, "confirmText");
        ((TextView) StartApp.find(pwdSetting.getWindow().getDecorView(), "passwordInput")).setText("246810");
        management = answered(pwdSetting, "confirmText");
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        ((CompoundButton) StartApp.find(management.getWindow().getDecorView(), "switchButton2")).setChecked(true);
        // The space is open once the server has answered: the page then shows its password row.
        Activity opened = management;
        // opened is a separate, never-reassigned variable because management is assigned again
        // above and so can't be used in the lambda.
        StartApp.waitFor(() -> opened.findViewById(2131363682).isShown());
        assertTrue(opened.findViewById(2131363682).isShown());

        // Back on the personal disk, the space's row asks for its password and opens it.
        home = StartApp.launch();
        StartApp.click(home, "mine_tab");
        // The disk tab fills from the server, so its answers are given time to arrive before the
        // list is read.
        settle();
        assertTrue(shows(item(StartApp.shown(home).getView(), 0), "私密空间")); // the way in reads as such
        item(StartApp.shown(home).getView(), 0).performClick();
        // Clicking the space's row opens a password dialog rather than a new screen, so the dialog
        // is taken from ShadowDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) StartApp.find(dialog.getWindow().getDecorView(), "editText")).setText("246810");
        Activity space = answered(home, StartApp.find(dialog.getWindow().getDecorView(), "tvDown"));
        assertEquals("PrivateSpaceActivity", space.getClass().getSimpleName());

        // A folder of the personal disk moves in through the cloud file picker.
        AtomicReference<Object> made = new AtomicReference<>();
        // Makes a folder at the root (parent 0) of the personal disk through the app's own request
        // layer; on failure made holds a message, which the assertion then prints.
        RequestController.INSTANCE.makeDir(AccountManager.getInstance().getSharedTeamId(), 0, "日记", null, callback(made));
        StartApp.waitFor(() -> made.get() != null);
        assertTrue(String.valueOf(made.get()), made.get() instanceof ESResponse);
        Activity picker = StartApp.click(space, "uploadButton");
        settle();
        // Ticks the first entry of the picker and confirms with cornerTextView; the picker
        // finishing marks the move as done.
        StartApp.find(item(picker.getWindow().getDecorView(), 0), "iv_check").performClick();
        StartApp.find(picker.getWindow().getDecorView(), "cornerTextView").performClick();
        StartApp.waitFor(picker::isFinishing);
        settle();
        // After the move, the folder is the first entry of the space's list.
        assertTrue(shows(item(space.getWindow().getDecorView(), 0), "日记"));
    }

    /** The move out: a folder of the space is ticked, the operations bar's "转出" moves it to the personal disk's root. */
    @Test
    public void aTickedFolderMovesOutOfTheSpaceThroughTheOperationsBar() throws Exception {
        Activity space = openSpace("13890000031", "票据");
        // The operations bar and the cancel action are both hidden until something is ticked.
        View bar = StartApp.find(space.getWindow().getDecorView(), "empty_view");
        assertTrue(!bar.isShown());
        View cancel = StartApp.find(space.getWindow().getDecorView(), "leftActionText");
        assertTrue(!cancel.isShown()); // the select bar's 取消 waits for a tick

        // A long click ticks the first folder and brings up both bars.
        item(space.getWindow().getDecorView(), 0).performLongClick();
        StartApp.idle();
        assertTrue(bar.isShown() && cancel.isShown());
        RecyclerView operations = (RecyclerView) StartApp.find(bar, "operations_recycler_view");
        StartApp.row(operations, "转出").performClick();
        Activity picker = StartApp.follow(space);
        assertEquals("CloudDirectoryPickerActivity", picker.getClass().getSimpleName());
        settle();
        // In this picker, cancelButton is what completes the move to the root shown; the toast
        // below confirms it.
        StartApp.find(picker.getWindow().getDecorView(), "cancelButton").performClick();
        StartApp.waitFor(picker::isFinishing);
        assertEquals("转出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!shows(space.getWindow().getDecorView(), "票据"));
        // The personal disk's root, listed by the server, must now hold the folder.
        assertTrue(String.valueOf(Peer.data(me.call("GET", "/api/dir/ls", "quqi_id", personal, "node_id", 0)).get("list")).contains("票据"));
    }

    /** The move within the space: the bar's "移动到" and the picker put a ticked folder into another folder of the space. */
    @Test
    public void aTickedFolderMovesIntoAnotherFolderOfTheSpace() throws Exception {
        Activity space = openSpace("13890000041", "收据", "票据");
        // With two folders, the row is found by its text rather than by its position.
        row(space.getWindow().getDecorView(), "票据").performLongClick();
        StartApp.idle();
        StartApp.row((RecyclerView) StartApp.find(space.getWindow().getDecorView(), "operations_recycler_view"), "移动到").performClick();
        Activity picker = StartApp.follow(space);
        settle();
        row(picker.getWindow().getDecorView(), "收据").performClick();
        settle();
        // The cancelButton is searched only under contentContainerView.
        StartApp.find(StartApp.find(picker.getWindow().getDecorView(), "contentContainerView"), "cancelButton").performClick();
        StartApp.waitFor(picker::isFinishing);
        assertEquals("移动成功", ShadowToast.getTextOfLatestToast());
        // Robolectric does not hand a finished activity's result back by itself, so the picker's
        // result code and intent are passed to the space by hand; the space then refreshes, and
        // its list is laid out again before the check.
        shadowOf(space).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        StartApp.idle();
        laidOut(space.getWindow().getDecorView());
        assertTrue(!shows(space.getWindow().getDecorView(), "票据"));
        // Lists the inside of "收据" by the node id recorded in openSpace, using the space token,
        // and expects the moved folder there.
        Object inside = Peer.data(me.call("GET", "/api/dir/ls", "quqi_id", personal, "node_id", folders.get("收据"), "token", token)).get("list");
        assertTrue(String.valueOf(inside), String.valueOf(inside).contains("票据"));
    }

    /** The space's delete: the warning's "继续删除" (its cancel button) smashes the ticked folder on the server. */
    @Test
    public void aTickedFolderIsDeletedFromTheSpaceAfterTheWarning() throws Exception {
        Activity space = openSpace("13890000051", "收据", "票据");
        row(space.getWindow().getDecorView(), "票据").performLongClick();
        StartApp.idle();
        StartApp.row((RecyclerView) StartApp.find(space.getWindow().getDecorView(), "operations_recycler_view"), "删除").performClick();
        StartApp.idle();
        StartApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tv_cancel").performClick();
        // laidOut is called inside the wait, so every poll looks at a freshly laid-out list.
        StartApp.waitFor(() -> !shows(laidOut(space.getWindow().getDecorView()), "票据"));
        assertTrue(shows(space.getWindow().getDecorView(), "收据"));
        // The space root, listed with the token, keeps the other folder and no longer has the
        // deleted one.
        Object left = Peer.data(me.call("GET", "/api/dir/ls", "quqi_id", personal, "node_id", spaceRoot, "token", token)).get("list");
        assertTrue(String.valueOf(left), String.valueOf(left).contains("收据") && !String.valueOf(left).contains("票据"));
    }

    /**
     * The user as a Peer; set by openSpace.
     */
    private Peer me;
    /**
     * The personal team id, read from AccountManager once the user has logged in.
     */
    private long personal;
    /**
     * The token that entering the space returns; space listings and moves pass it.
     */
    private Object token;
    /**
     * The space's root node, as returned when entering it.
     */
    private long spaceRoot;
    /**
     * Folder name to node id, as made on the personal disk before being moved in; a repeated name
     * keeps only the last id.
     */
    private final java.util.Map<String, Long> folders = new java.util.HashMap<>();

    /** A VIP whose private space (password 135790) holds these folders logs in and opens it from the personal disk. */
    private Activity openSpace(String phone, String... names) throws Exception {
        // VIP status, the space password and opening the space are all set on the server before
        // the app logs in.
        server.setVip(phone, 1);
        me = new Peer(server, phone);
        Peer.data(me.call("POST", "/api/secretSpace/setPassword", "password", "135790"));
        Peer.data(me.call("POST", "/api/secretSpace/open"));
        Activity home = StartApp.home(server, phone);
        personal = AccountManager.getInstance().getSharedTeamId();
        java.util.Map<String, Object> entered = Peer.data(me.call("POST", "/api/secretSpace/enter", "password", "135790"));
        token = entered.get("token");
        // JSON numbers arrive as Number, so the node id is read through longValue().
        spaceRoot = ((Number) entered.get("root_node_id")).longValue();
        for (String name : names) {
            // Each folder is made at the personal disk's root (parent 0), then moved into the
            // space with the token.
            long folder = ((Number) Peer.data(me.call("POST", "/api/dir/mkDir", "quqi_id", personal, "parent_id", 0, "name", name)).get("node_id")).longValue();
            Peer.data(me.call("POST", "/api/secretSpace/moveIntoNodes", "node_ids", folder, "token", token));
            folders.put(name, folder);
        }

        StartApp.click(home, "mine_tab");
        settle();
        // The first entry of the personal disk tab is the way into the space; it asks for the
        // password in a dialog.
        item(StartApp.shown(home).getView(), 0).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) StartApp.find(dialog, "editText")).setText("135790");
        return answered(home, StartApp.find(dialog, "tvDown"));
    }

    /** A callback that keeps the answer (or the failure's message) for the test. */
    private static HttpCallback callback(AtomicReference<Object> answer) {
        // Each outcome sets the reference, so a wait on it also ends on failure; onException
        // stores String.valueOf(throwable), which is "null" rather than null when no throwable is
        // given.
        return new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCacheData) {
                answer.set(response);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                answer.set(msg);
            }

            @Override
            public void onException(Throwable throwable, String msg) {
                answer.set(String.valueOf(throwable));
            }
        };
    }

    /** Clicks the view, or else the first view inside it that listens to clicks (a swipe row's content). */
    private static boolean tap(View view) {
        // Searches depth first and checks each view before its children, so the outermost view
        // with a click listener is clicked; it returns false if none has one.
        if (view.hasOnClickListeners()) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    /** The row of the first list under root that shows the text. */
    private static View row(View root, String text) throws InterruptedException {
        // Called for its wait: once it returns, the list is laid out and position 0 is bound.
        item(root, 0);
        RecyclerView list = recycler(root);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Positions laid out beyond the 1920-pixel height have no holder and are skipped; if
            // no bound row shows the text, the AssertionError names it.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && shows(holder.itemView, text)) return holder.itemView;
        }
        throw new AssertionError("no row " + text);
    }

    /** Clicks the view and waits for the screen that the server's answer opens. */
    private static Activity answered(Activity screen, Object view) throws Exception {
        (view instanceof View ? (View) view : StartApp.find(screen.getWindow().getDecorView(), (String) view)).performClick();
        // Waits until the click has started an activity; following it before that would find
        // nothing.
        StartApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return StartApp.follow(screen);
    }

    /** The item view at that adapter position of the first list under root. */
    private static View item(View root, int position) throws InterruptedException {
        // The list fills when the server's answer arrives.
        StartApp.waitFor(() -> laidOut(root) != null && laidOut(root).findViewHolderForAdapterPosition(position) != null);
        RecyclerView list = laidOut(root);
        assertNotNull("no list", list);
        // Safe to dereference because the wait above only ends once the holder exists.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView laidOut(View root) {
        RecyclerView list = recycler(root);
        if (list == null) return null;
        // Measuring at an exact 1080x1920 makes the list bind rows even though no real window lays
        // it out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static RecyclerView recycler(View root) {
        // isShown requires the view and all its ancestors to be visible, so lists on hidden tabs
        // or pages are passed over; the first shown list in depth-first order wins.
        if (root instanceof RecyclerView && root.isShown()) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void anOwnerEntersTheTeamsEncryptedSpaceAndGivesItAPassword() throws Exception {
        Activity home = StartApp.home(server, "13890000011");
        AtomicReference<Object> made = new AtomicReference<>();
        // Creates the team as the logged-in user through the app's request layer, then marks it on
        // the server so it gets an encrypted space.
        RequestController.INSTANCE.createTeam("保密组", callback(made));
        StartApp.waitFor(() -> made.get() != null);
        long team = ((com.alranix.drivepro.model.CreateTeamRes) ((ESResponse) made.get()).data).quqiId;
        server.setSuperGroup(team);

        home = StartApp.launch();
        StartApp.click(home, "home_tab");
        settle();
        // row returns the item view, and tap clicks it or its first clickable descendant.
        tap(row(StartApp.shown(home).getView(), "保密组"));
        settle();
        assertTrue(shows(item(StartApp.shown(home).getView(), 0), "保密空间")); // the way in reads as such
        // answered accepts the view itself as well as an id name.
        Activity space = answered(home, item(StartApp.shown(home).getView(), 0));
        assertEquals("EncryptedSpaceActivity", space.getClass().getSimpleName());

        // Its settings give it a password, which the server then asks of the members.
        Activity settings = StartApp.click(space, "settings_btn");
        StartApp.click(settings, "item_password");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) StartApp.find(dialog, "et_password")).setText("1357");
        StartApp.find(dialog, "tv_confirm").performClick();
        StartApp.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The server's status field arrives as a Double, so it is compared with 2.0.
        assertEquals(2.0, Peer.data(new Peer(server, "13890000011").call("GET", "/api/groupParadise/status", "quqi_id", team)).get("status"));
    }

    @Test
    public void aMemberIsAskedForThePasswordAndAWrongOneIsRefused() throws Exception {
        Peer owner = new Peer(server, "13890000021");
        long team = ((Number) Peer.data(owner.call("POST", "/v1/group/normal", "name", "保密组")).get("quqi_id")).longValue();
        server.setSuperGroup(team);
        // The owner sets the password on the server before the member is added and logs in.
        Peer.data(owner.call("POST", "/api/groupParadise/setPassword", "quqi_id", team, "password", "2468"));
        server.addMember(team, "13890000022");

        Activity home = StartApp.home(server, "13890000022");
        StartApp.click(home, "home_tab");
        settle();
        tap(row(StartApp.shown(home).getView(), "保密组"));
        settle();
        item(StartApp.shown(home).getView(), 0).performClick();
        // The id is looked up by name at run time so the wait can use Dialog.findViewById.
        int input = home.getResources().getIdentifier("et_password", "id", home.getPackageName());
        StartApp.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(input) != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) StartApp.find(dialog, "et_password")).setText("1111");
        StartApp.find(dialog, "tv_confirm").performClick();
        // Waits until the server's refusal has filled the tip.
        StartApp.waitFor(() -> ((TextView) StartApp.find(dialog, "tv_tip")).length() > 0);
        assertEquals("密码错误", ((TextView) StartApp.find(dialog, "tv_tip")).getText().toString());

        ((TextView) StartApp.find(dialog, "et_password")).setText("2468");
        // The same dialog, now with the right password, leads into the space.
        Activity space = answered(home, StartApp.find(dialog, "tv_confirm"));
        assertEquals("EncryptedSpaceActivity", space.getClass().getSimpleName());
    }

    /** Paid entry (ESChargeEntryDialog): a member whose wallet holds too few biscuits is sent to recharge and stays out; with enough he pays and enters. */
    @Test
    public void aMemberPaysHisWayInOnlyWithEnoughBiscuits() throws Exception {
        Peer owner = new Peer(server, "15970010071");
        long team = ((Number) Peer.data(owner.call("POST", "/v1/group/normal", "name", "付费组")).get("quqi_id")).longValue();
        server.setSuperGroup(team);
        // Switches the team to paid entry at a price of 5.
        Peer.data(owner.call("POST", "/api/v1/groupParadise/accessModeSwitch", "quqi_id", team, "price", 5));
        server.addMember(team, "15970010072");
        server.setWallet("15970010072", 0, 2); // test-only: 2 biscuits, the entry costs 5

        Activity home = StartApp.home(server, "15970010072");
        StartApp.click(home, "home_tab");
        settle();
        tap(row(StartApp.shown(home).getView(), "付费组"));
        settle();
        item(StartApp.shown(home).getView(), 0).performClick();
        int pay = home.getResources().getIdentifier("tv_pay", "id", home.getPackageName());
        // Waits for the dialog's pay button to show the label for a balance that is too low.
        StartApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(pay) != null
                && "曲奇饼余额不足".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(pay)).getText().toString()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The required amount shown ends with the price, 5.
        assertTrue(((TextView) StartApp.find(dialog.getWindow().getDecorView(), "tv_required_biscuit")).getText().toString().endsWith("5"));

        dialog.findViewById(pay).performClick();
        StartApp.idle();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // Paying with too few biscuits brings a toast and closes the dialog without opening the
        // space.
        assertTrue(!dialog.isShowing());
        Peer member = new Peer(server, "15970010072");
        // Entering straight through the server is refused as well; the raw err field is a Double.
        assertEquals(10001.0, member.call("POST", "/api/v2/groupParadise/enter", "quqi_id", team, "password", "").get("err"));
        // The wallet still holds 2, so nothing was charged.
        assertEquals(2.0, Peer.data(member.call("GET", "/vipWallet/v1/wallet")).get("cookie"));

        // With enough biscuits the same row pays the entry and opens the space; the server keeps the rest.
        server.setWallet("15970010072", 0, 7); // test-only
        // After the balance is raised to 7, the same row opens the dialog again.
        item(StartApp.shown(home).getView(), 0).performClick();
        StartApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(pay) != null
                && "慷慨赞助".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(pay)).getText().toString()));
        Activity space = answered(home, ShadowDialog.getLatestDialog().findViewById(pay));
        assertEquals("EncryptedSpaceActivity", space.getClass().getSimpleName());
        // The server keeps 7 minus the price of 5, leaving 2.
        assertEquals(2.0, Peer.data(member.call("GET", "/vipWallet/v1/wallet")).get("cookie"));
    }

    /** The personal disk tab, its menu, "群组设置". */
    private static Activity openPersonalSettings(Activity home) throws Exception {
        StartApp.click(home, "mine_tab");
        View disk = StartApp.shown(home).getView();
        settle();
        StartApp.find(disk, "iv_right_icon").performClick();
        // The menu opens in its own window, so the window manager's view list is read by
        // reflection and the most recently added view, the menu, is searched.
        java.util.List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        assertTrue("no menu item", clickText(windows.get(windows.size() - 1), "群组设置"));
        Activity settings = StartApp.follow(home);
        assertEquals("PersonalTeamSettingsActivity", settings.getClass().getSimpleName());
        settle();
        return settings;
    }

    /** Lets the server's answers arrive. */
    private static void settle() throws InterruptedException {
        // Forty rounds of idling plus a 10 ms real sleep give answers that come back in real time
        // a chance to arrive.
        for (int i = 0; i < 40; i++) {
            StartApp.idle();
            Thread.sleep(10);
        }
    }

    private static boolean shows(View root, String text) {
        // Matches any visible TextView whose text contains the given text.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Clicks the first view under root that shows this text. */
    private static boolean clickText(View root, String text) {
        // Needs an exact match and, unlike shows, does not check visibility; performClick returns
        // false when no listener is set, and the search then goes on to later views.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
