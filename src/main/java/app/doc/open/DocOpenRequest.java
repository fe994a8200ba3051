/*
 * Builds a request to open one node and sends it to the screen that fits. The caller fills fields
 * through chained setters, then calls open(), which runs checkAndOpen(false). That method stops on
 * a null activity or a banned team, then lets PathLoader confirm access; its callback,
 * applyConfirm, stores the returned fileMode and token and calls openByType. openByType routes
 * in-space nodes by fileMode and all other nodes by fileType, launching the matching activity with
 * the fields as extras.
 */
package app.doc.open;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import api.ApiPaths;
import app.event.EventMessage;
import app.event.FileLocator;
import app.filelist.FileListNavigator;
import app.filetype.FileTypeSets;
import pathloader.PathLoader;
import app.session.AccountManager;
import app.session.SessionState;
import toast.ToastUtils;
import analytics.EventTracker;
import app.util.IntentBuilder;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.pages.docPreview.PdfPreviewPage;
import com.alranix.drivepro.pages.docPreview.QuqiDocPreviewPage;
import com.alranix.drivepro.pages.docPreview.UnsupportedDocPage;
import com.alranix.drivepro.pages.docPreview.audioPlayer.AudioPlayerActivity;
import com.alranix.drivepro.pages.encryptedSpace.EncryptedSpaceActivity;
import com.alranix.drivepro.pages.privateSpace.PrivateSpaceActivity;
import com.alranix.drivepro.pages.webView.InnerWebPageActivity;
import com.alranix.drivepro.utils.bookreader.activities.BookReaderPage;

import org.greenrobot.eventbus.EventBus;

public class DocOpenRequest {
    private FragmentActivity activity;

    private boolean inSpace;
    private long teamId;
    private long nodeId;
    /**
     * -1 means no file id was given; openByType posts the locate event only when this has been
     * set.
     */
    private long fileId = -1;
    private boolean personal;
    private String squareId;
    private String dirName;
    private String fileSuffix;
    /**
     * openByType tests for 2, 3 and 5; any other value, including this default of 1, takes the
     * plain path in each check.
     */
    private int fileMode = 1;
    private String fileType;
    private String requestToken;

    private boolean fromTransferPage;

    private boolean confirmed;

    private DocOpenRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public static DocOpenRequest create(FragmentActivity activity) {
        return new DocOpenRequest(activity);
    }

    /**
     * PathLoader's callback. It overwrites the fileMode and token the caller set with the ones
     * PathLoader returns, records the success flag in confirmed and then always calls openByType.
     */
    private void applyConfirm(boolean success, int fileMode, String token) {
        this.fileMode = fileMode;
        this.requestToken = token;
        this.confirmed = success;
        openByType();
    }

    public void open() {
        checkAndOpen(false);
    }

    /**
     * With checked true, PathLoader is skipped and the node opens with the fields exactly as set;
     * with false, PathLoader runs first and the open happens later in applyConfirm.
     */
    public void checkAndOpen(boolean checked) {
        if (activity == null) {
            return;
        }

        Team t = AccountManager.getInstance().findTeam(teamId);
        // A team that is not found is not blocked here; only a team that is found and banned shows
        // the toast and stops.
        if (t != null && t.isBanned()) {
            ToastUtils.show(activity, R.string.team_frozen);
            return;
        }

        if (checked) {
            openByType();
            return;
        }

        // PathLoader gets the current fileMode and token as input, and applyConfirm replaces both
        // with its result before routing.
        new PathLoader.PathLoaderBuilder(activity, teamId, nodeId)
                .setFileMode(fileMode)
                .setRequestToken(requestToken)
                .setCallback(this::applyConfirm)
                .start();
    }

    /**
     * inSpace is tested first, so for in-space nodes fileType is ignored. The fileType checks then
     * run in order and the first match wins; anything unmatched falls through to the unsupported
     * page.
     */
    public void openByType() {
        if (inSpace) {
            if (fileMode == 2) {
                // Both space screens are started for a result with the same request code, 218, so
                // the caller's result handler sees one code for either.
                IntentBuilder.create()
                        .putLong("QUQI_ID", this.teamId)
                        .putLong("NODE_ID", this.nodeId)
                        .putString("DIR_NAME", this.dirName)
                        .putBoolean("DIR_IS_COLLECT", false)
                        .putString("REQUEST_TOKEN", requestToken)
                        .startActivityForResult(activity, PrivateSpaceActivity.class, 218);
                // The transition override follows the start call so the slide animation applies to
                // the activity just launched.
                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } else if (fileMode == 3) {
                IntentBuilder.create()
                        .putLong("QUQI_ID", this.teamId)
                        .putLong("NODE_ID", this.nodeId)
                        .putString("DIR_NAME", this.dirName)
                        .putBoolean("DIR_IS_COLLECT", false)
                        .putString("REQUEST_TOKEN", requestToken)
                        .putBoolean("IS_FROM_TRANSFER_PAGE", this.fromTransferPage)
                        .startActivityForResult(activity, EncryptedSpaceActivity.class, 218);
                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } else {
                // Every other fileMode, including the default 1, opens the plain file list for
                // this directory.
                FileListNavigator.create(teamId)
                        .setNodeId(nodeId)
                        .setDirName(dirName)
                        .setRequestToken(requestToken)
                        .buildArgs()
                        .launchContainer(activity);
            }
        } else if (FileTypeSets.isCloudTableType(fileType)) {
            // Each file branch sets this flag before launching its page; the in-space branches
            // leave it untouched.
            SessionState.getInstance().docPageOpened = true;

            // The locate event goes out only for a team file (not personal), with fileMode other
            // than 2 and a file id that was set.
            if (!personal && fileMode != 2 && fileId != -1) {
                EventBus.getDefault().post(new EventMessage(509, new FileLocator(teamId, fileId, nodeId)));
            }

            // fileMode 5 leaves the account's current team as it was.
            if (fileMode != 5) {
                AccountManager.getInstance().setCurrentTeamId(teamId);
            }
            // Only dirName is URL-encoded. Example: teamId 7, nodeId 42, dirName "a b", personal
            // false, fileMode 1, token "t" gives
            // TABLE_PAGE_URL?quqi_id=7&node_id=42&node_name=a%20b&is_personal=false&isPrivateSpace=false&token=t.
            // isPrivateSpace is true for any fileMode other than 1 and 5.
            IntentBuilder.create()
                    .putString("WEB_PAGE_URL", ApiPaths.TABLE_PAGE_URL
                            + "?quqi_id=" + teamId
                            + "&node_id=" + nodeId
                            + "&node_name=" + Uri.encode(dirName)
                            + "&is_personal=" + personal
                            + "&isPrivateSpace=" + (fileMode != 1 && fileMode != 5)
                            + "&token=" + requestToken
                    )
                    .putString("REQUEST_TOKEN", requestToken)
                    .putLong("QUQI_ID", teamId)
                    .putInt("fileMode", fileMode)
                    .putString("FILE_TYPE", fileType)
                    .startActivityTo(activity, InnerWebPageActivity.class);
        } else if (FileTypeSets.isCloudTextType(fileType)) {
            SessionState.getInstance().docPageOpened = true;

            IntentBuilder.create()
                    .putLong("QUQI_ID", teamId)
                    .putLong("NODE_ID", nodeId)
                    .putString("DIR_NAME", dirName)
                    .putString("REQUEST_TOKEN", requestToken)
                    .putInt("fileMode", fileMode)
                    .putString("FILE_TYPE", fileType)
                    .startActivityTo(activity, QuqiDocPreviewPage.class);
        } else if (FileTypeSets.isAudioType(fileType)) {
            SessionState.getInstance().docPageOpened = true;

            IntentBuilder.create()
                    .putLong("QUQI_ID", teamId)
                    .putLong("NODE_ID", nodeId)
                    .putInt("TREE_ID", 1)
                    .putString("DIR_NAME", dirName)
                    .putString("REQUEST_TOKEN", requestToken)
                    .putInt("fileMode", fileMode)
                    .startActivityTo(activity, AudioPlayerActivity.class);
        } else if (FileTypeSets.isDocumentType(fileType)) {
            SessionState.getInstance().docPageOpened = true;

            // This analytics event fires only when the launching activity is the encrypted space
            // screen; the ebook branch does the same with its own event name.
            if (activity instanceof EncryptedSpaceActivity) {
                EventTracker.trackEvent(activity, "encrytedSpace_PDF_click");
            }

            IntentBuilder.create()
                    .putLong("QUQI_ID", teamId)
                    .putLong("NODE_ID", nodeId)
                    .putInt("TREE_ID", 1)
                    .putString("FILE_TYPE", fileType)
                    .putString("DIR_NAME", dirName)
                    .putString("FILE_SUFFIX", fileSuffix)
                    .putString("REQUEST_TOKEN", requestToken)
                    .putInt("fileMode", fileMode)
                    .putString("SQUARE_ID", squareId)
                    .startActivityTo(activity, PdfPreviewPage.class);
        } else if (FileTypeSets.isEbookType(fileType)) {
            SessionState.getInstance().docPageOpened = true;

            if (activity instanceof EncryptedSpaceActivity) {
                EventTracker.trackEvent(activity, "encrytedSpace_Book_click");
            }

            IntentBuilder.create()
                    .putLong("QUQI_ID", teamId)
                    .putLong("NODE_ID", nodeId)
                    .putString("DIR_NAME", dirName)
                    .putString("FILE_TYPE", fileType)
                    .putString("FILE_SUFFIX", fileSuffix)
                    .putString("REQUEST_TOKEN", requestToken)
                    .putInt("fileMode", fileMode)
                    .putString("SQUARE_ID", squareId)
                    .startActivityTo(activity, BookReaderPage.class);
        } else {
            // Fallback for any fileType that none of the sets above matched.
            SessionState.getInstance().docPageOpened = true;

            IntentBuilder.create()
                    .putLong("QUQI_ID", teamId)
                    .putLong("NODE_ID", nodeId)
                    .putInt("TREE_ID", 1)
                    .putString("DIR_NAME", dirName)
                    .putString("FILE_TYPE", fileType)
                    .putString("REQUEST_TOKEN", requestToken)
                    .putInt("fileMode", fileMode)
                    .startActivityTo(activity, UnsupportedDocPage.class);
        }
    }

    /**
     * With true, openByType routes by fileMode and ignores fileType.
     */
    public DocOpenRequest setInSpace(boolean inSpace) {
        this.inSpace = inSpace;
        return this;
    }

    /**
     * This may be replaced by PathLoader's result when open() is used.
     */
    public DocOpenRequest setFileMode(int fileMode) {
        this.fileMode = fileMode;
        return this;
    }

    public DocOpenRequest setFileType(String fileType) {
        this.fileType = fileType;
        return this;
    }

    public DocOpenRequest setFromTransferPage(boolean fromTransferPage) {
        this.fromTransferPage = fromTransferPage;
        return this;
    }


    public DocOpenRequest setDirName(String dirName) {
        this.dirName = dirName;
        return this;
    }

    public DocOpenRequest setNodeId(long nodeId) {
        this.nodeId = nodeId;
        return this;
    }

    /**
     * Needed only for the locate event in the cloud table branch.
     */
    public DocOpenRequest setFileId(long fileId) {
        this.fileId = fileId;
        return this;
    }

    public DocOpenRequest setPersonal(boolean personal) {
        this.personal = personal;
        return this;
    }

    public DocOpenRequest setTeamId(long teamId) {
        this.teamId = teamId;
        return this;
    }

    /**
     * Passed only to the PDF and ebook pages.
     */
    public DocOpenRequest setSquareId(String squareId) {
        this.squareId = squareId;
        return this;
    }

    public DocOpenRequest setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
        return this;
    }

    /**
     * Sent to PathLoader as input and replaced by its result when open() is used.
     */
    public DocOpenRequest setRequestToken(String requestToken) {
        this.requestToken = requestToken;
        return this;
    }
}
