/*
 * Drives InAppUpdateController through a flexible update, from offer to install, and through its
 * failure paths. setAllowedUpdateType makes an update available with the given allowed type. Each
 * later call moves the install state on and notifies registered listeners. getAppUpdateInfo,
 * startUpdateFlow and completeUpdate return Tasks that carry either a result or an
 * InstallException matching the current state.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InAppUpdateControllerTest {

    @Test
    public void flexibleUpdateIsAcceptedDownloadedAndInstalled() {
        InAppUpdateController controller = new InAppUpdateController(RuntimeEnvironment.getApplication());
        List<Integer> states = new ArrayList<>();
        // The listener records only the install status of each state it receives, in arrival
        // order.
        controller.registerListener(state -> states.add(state.installStatus()));

        // Only FLEXIBLE becomes allowed, as the checks below show.
        controller.setAllowedUpdateType(5, AppUpdateType.FLEXIBLE);
        AppUpdateInfo info = controller.getAppUpdateInfo().getResult();
        assertEquals(UpdateAvailability.UPDATE_AVAILABLE, info.updateAvailability());
        assertTrue(info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE));
        assertFalse(info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE));

        // With the flexible type allowed, the flow starts even with a null activity and reports
        // true.
        assertTrue(controller.startUpdateFlowForResult(info, (Activity) null,
                AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), 5));
        controller.beginDownload();
        controller.onDownloadStarted();
        controller.updateTotalBytes(100);
        // After 60 of 100 bytes, the update info reports those 60 bytes as downloaded.
        controller.updateBytesDownloaded(60);
        assertEquals(60, controller.getAppUpdateInfo().getResult().bytesDownloaded());
        controller.completeDownload();
        assertTrue(controller.completeUpdate().isSuccessful());
        controller.completeInstall();
        // Idling the main looper lets any listener calls posted to it run before the states are
        // compared.
        ShadowLooper.idleMainLooper();

        // The three DOWNLOADING entries show that each download step is reported, not only the
        // first.
        assertEquals(Arrays.asList(InstallStatus.PENDING, InstallStatus.DOWNLOADING, InstallStatus.DOWNLOADING,
                InstallStatus.DOWNLOADING, InstallStatus.DOWNLOADED, InstallStatus.INSTALLING,
                InstallStatus.INSTALLED), states);
        // Once installed, no update is available any more.
        assertEquals(UpdateAvailability.UPDATE_NOT_AVAILABLE,
                controller.getAppUpdateInfo().getResult().updateAvailability());
    }

    @Test
    public void refusedTypeAndEarlyCompleteAndSetErrorFail() {
        InAppUpdateController controller = new InAppUpdateController(RuntimeEnvironment.getApplication());
        controller.setAllowedUpdateType(1, AppUpdateType.FLEXIBLE);
        AppUpdateInfo info = controller.getAppUpdateInfo().getResult();
        Task<Integer> immediate = controller.startUpdateFlow(info, null,
                AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE));
        // Asking for IMMEDIATE when only FLEXIBLE is allowed gives a failed task with code -6
        // rather than throwing.
        assertEquals(-6, ((InstallException) immediate.getException()).getErrorCode());

        Task<Void> early = controller.completeUpdate();
        // completeUpdate before any download fails with code -7.
        assertEquals(-7, ((InstallException) early.getException()).getErrorCode());

        controller.setErrorCode(-2);
        // setErrorCode makes the next update-info task fail with that code.
        assertEquals(-2, ((InstallException) controller.getAppUpdateInfo().getException()).getErrorCode());
    }
}
