package app.core;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.common.IntentSenderForResultStarter;
import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallErrorCode;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps all update state in memory, and the public methods drive it. Listeners are notified only
 * while resultCode is 0, the flexible type.
 */
public class InAppUpdateController implements AppUpdateManager {
    private final com.google.android.play.core.appupdate.zzc appUpdateManager;
    private final Context appContext;
    /**
     * Holds update type ints: 0 for flexible, 1 for immediate.
     */
    private final List allowedUpdateTypes = new ArrayList();
    /**
     * Flow through the methods: 0, then 1 (beginDownload), 2 (onDownloadStarted), 11
     * (cancelDownload), 3 (completeUpdate), then 4 or 5, and back to 0.
     */
    private @InstallStatus
    int installState = 0;
    private @InstallErrorCode
    int errorCode = 0;
    private boolean updateRequested = false;
    private int requestCode = 0;
    private @Nullable
    Integer availableVersion = null;
    private int availabilityCode = 0;
    private long bytesDownloaded = 0;
    private long totalBytesToDownload = 0;
    private boolean flexibleUpdateAvailable = false;
    private boolean immediateUpdateAvailable = false;
    private @Nullable
    @AppUpdateType
    Integer resultCode;
    private boolean installRequested = false;

    private static int getPendingIntentFlags() {
        return 67108864;
    }

    // 1: no update offered, 2: update available, 3: update flow in progress
    @UpdateAvailability
    private int getUpdateAvailability() {
        if (!updateRequested) {
            return 1;
        }
        // Idle or a finished flow counts as available; any other state counts as in progress.
        if (installState == 0
                || installState == 4
                || installState == 5
                || installState == 6) {
            return 2;
        }

        return 3;
    }

    /**
     * Sends a snapshot of the current fields. Callers that reset to 0 afterwards publish first, so
     * listeners see the end state and not 0.
     */
    private void publishInstallState() {
        appUpdateManager.zzd(
                InstallState.zza(installState,
                        bytesDownloaded,
                        totalBytesToDownload,
                        errorCode,
                        appContext.getPackageName()));
    }

    public InAppUpdateController(Context context) {
        appUpdateManager = new com.google.android.play.core.appupdate.zzc(context);
        appContext = context;
    }

    @Override
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        // A nonzero error code fails every query until it is set back to 0.
        if (errorCode != 0) {
            return Tasks.forException(new InstallException(errorCode));
        } else {
            PendingIntent flexibleImmediateIntent = null;
            PendingIntent immediateImmediateIntent = null;
            PendingIntent flexibleDeferredIntent = null;
            PendingIntent immediateDeferredIntent = null;
            // Intents are built only when an update is available and its type is allowed; the
            // others stay null.
            if (getUpdateAvailability() == 2) {
                if (allowedUpdateTypes.contains(0)) {
                    flexibleDeferredIntent = PendingIntent.getBroadcast(appContext, 0, new Intent(), getPendingIntentFlags());
                    flexibleImmediateIntent = PendingIntent.getBroadcast(appContext, 0, new Intent(), getPendingIntentFlags());
                }

                if (allowedUpdateTypes.contains(1)) {
                    immediateDeferredIntent = PendingIntent.getBroadcast(appContext, 0, new Intent(), getPendingIntentFlags());
                    immediateImmediateIntent = PendingIntent.getBroadcast(appContext, 0, new Intent(), getPendingIntentFlags());
                }
            }

            return Tasks.forResult(AppUpdateInfo.zzb(appContext.getPackageName(),
                    requestCode,
                    getUpdateAvailability(),
                    installState,
                    availableVersion,
                    availabilityCode,
                    bytesDownloaded,
                    totalBytesToDownload,
                    0L,
                    0L,
                    immediateDeferredIntent,
                    flexibleDeferredIntent,
                    immediateImmediateIntent,
                    flexibleImmediateIntent,
                    new HashMap()));
        }
    }

    @Override
    public Task<Void> completeUpdate() {
        if (errorCode != 0) {
            return Tasks.forException(new InstallException(errorCode));
        } else if (installState == 11) {
            installState = 3;
            installRequested = true;
            if (((Integer)0).equals(resultCode)) {
                publishInstallState();
            }

            return Tasks.forResult(null);
        } else {
            return installState == 3 ? Tasks.forException(new InstallException(-8))
                    : Tasks.forException(new InstallException(-7));
        }
    }

    @Override
    public void registerListener(InstallStateUpdatedListener listener) {
        appUpdateManager.zzb(listener);
    }

    @Override
    public void unregisterListener(InstallStateUpdatedListener listener) {
        appUpdateManager.zzc(listener);
    }

    public void setErrorCode(@InstallErrorCode int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Marks an update as requested and replaces the allowed types with both.
     */
    public void allowAllUpdateTypes(int requestCode) {
        updateRequested = true;
        allowedUpdateTypes.clear();
        allowedUpdateTypes.add(0);
        allowedUpdateTypes.add(1);
        this.requestCode = requestCode;
    }

    public void setAllowedUpdateType(int requestCode, @AppUpdateType int updateType) {
        updateRequested = true;
        allowedUpdateTypes.clear();
        allowedUpdateTypes.add(updateType);
        this.requestCode = requestCode;
    }

    public void clearUpdateRequest() {
        updateRequested = false;
        availableVersion = null;
    }

    /**
     * Ignored unless an update was requested, as is setAvailabilityCode.
     */
    public void setAvailableVersion(@Nullable Integer availableVersion) {
        if (updateRequested) {
            this.availableVersion = availableVersion;
        }
    }

    public void setAvailabilityCode(int availabilityCode) {
        if (updateRequested) {
            this.availabilityCode = availabilityCode;
        }
    }

    /**
     * Reads as a || (b && c). On success resultCode records the chosen type, 1 for immediate and 0
     * for flexible; on failure the state is left unchanged.
     */
    private boolean handleUpdateAvailability(AppUpdateInfo appUpdateInfo, AppUpdateOptions options) {
        if (appUpdateInfo.isUpdateTypeAllowed(options)
                || AppUpdateOptions.defaultOptions(options.appUpdateType()).equals(options)
                && appUpdateInfo.isUpdateTypeAllowed(options.appUpdateType())) {
            if (options.appUpdateType() == 1) {
                immediateUpdateAvailable = true;
                resultCode = 1;
            } else {
                flexibleUpdateAvailable = true;
                resultCode = 0;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, ActivityResultLauncher<IntentSenderRequest> launcher, AppUpdateOptions options) {
        return handleUpdateAvailability(appUpdateInfo, options);
    }

    @Override
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, @AppUpdateType int updateType, Activity activity, int requestCode) {
        return handleUpdateAvailability(appUpdateInfo, AppUpdateOptions.newBuilder(updateType).build());
    }

    @Override
    public final boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, Activity activity, AppUpdateOptions options, int requestCode) {
        return handleUpdateAvailability(appUpdateInfo, options);
    }

    @Override
    public final boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, IntentSenderForResultStarter launcher, AppUpdateOptions options, int requestCode) {
        return handleUpdateAvailability(appUpdateInfo, options);
    }

    /**
     * Gives -1 when accepted and fails with error -6 otherwise. Like the other overloads, it
     * ignores the activity, launcher and request code.
     */
    @Override
    public final Task<Integer> startUpdateFlow(AppUpdateInfo appUpdateInfo, Activity activity, AppUpdateOptions options) {
        return handleUpdateAvailability(appUpdateInfo, options)
                ? Tasks.forResult(-1)
                : Tasks.forException(new InstallException(-6));
    }

    @Override
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, @AppUpdateType int updateType, IntentSenderForResultStarter launcher, int requestCode) {
        return handleUpdateAvailability(appUpdateInfo, AppUpdateOptions.newBuilder(updateType).build());
    }

    /**
     * Clears only the flexible flag; the immediate flag stays set.
     */
    public void beginDownload() {
        if (flexibleUpdateAvailable || immediateUpdateAvailable) {
            flexibleUpdateAvailable = false;
            installState = 1;
            if (((Integer) 0).equals(resultCode)) {
                publishInstallState();
            }
        }
    }

    public void onDownloadStarted() {
        if (installState == 1) {
            installState = 2;
            if (((Integer) 0).equals(resultCode)) {
                publishInstallState();
            }
        }
    }

    /**
     * Values above the current total are ignored, so updateTotalBytes must run first.
     */
    public void updateBytesDownloaded(long bytesDownloaded) {
        if (installState == 2) {
            if (bytesDownloaded > totalBytesToDownload) {
                return;
            }

            this.bytesDownloaded = bytesDownloaded;
            if (((Integer) 0).equals(resultCode)) {
                publishInstallState();
            }
        }
    }

    public void updateTotalBytes(long totalBytesToDownload) {
        if (installState == 2) {
            this.totalBytesToDownload = totalBytesToDownload;
            if (((Integer) 0).equals(resultCode)) {
                publishInstallState();
            }
        }
    }

    public void onDownloadCancelled() {
        if (installState == 1 || installState == 2) {
            installState = 6;
            if (((Integer) 0).equals(resultCode)) {
                publishInstallState();
            }
            resultCode = null;
            immediateUpdateAvailable = false;
            installState = 0;
        }
    }

    /**
     * Moves to 11 and zeroes the counters. For the immediate type it goes on to completeUpdate,
     * ending in 3.
     */
    public void cancelDownload() {
        if (installState == 2
                || installState == 1) {
            installState = 11;
            bytesDownloaded = 0;
            totalBytesToDownload = 0;

            if (((Integer) 0).equals(resultCode)) {
                publishInstallState();
            } else if (((Integer) 1).equals(resultCode)) {
                completeUpdate();
            }
        }
    }

    public void resetUpdateFlags() {
        if (flexibleUpdateAvailable || immediateUpdateAvailable) {
            flexibleUpdateAvailable = false;
            immediateUpdateAvailable = false;
            resultCode = null;
            installState = 0;
        }
    }

    public void completeInstall() {
        if (installState == 3) {
            installState = 5;
            if (((Integer) 0).equals(resultCode)) {
                publishInstallState();
            }

            resultCode = null;
            installRequested = false;
            immediateUpdateAvailable = false;
            installState = 0;
        }
    }

    /**
     * Leaving state 3 this way also clears the request, version and availability code.
     */
    public void resetInstallState() {
        if (installState == 3) {
            installState = 4;
            updateRequested = false;
            requestCode = 0;
            availableVersion = null;
            availabilityCode = 0;
            bytesDownloaded = 0;
            totalBytesToDownload = 0;
            immediateUpdateAvailable = false;
            installRequested = false;
            if (((Integer)0).equals(resultCode)) {
                publishInstallState();
            }

            resultCode = null;
            installState = 0;
        }
    }

    public void failInstall() {
        if (installState == 1 || installState == 2) {
            installState = 5;
            if (((Integer)0).equals(resultCode)) {
                publishInstallState();
            }

            resultCode = null;
            immediateUpdateAvailable = false;
            installState = 0;
        }
    }

    public boolean isImmediateUpdateAvailable() {
        return immediateUpdateAvailable;
    }

    public boolean isFlexibleUpdateAvailable() {
        return flexibleUpdateAvailable;
    }

    public @Nullable
    @AppUpdateType Integer getResultCode() {
        return resultCode;
    }

    public boolean isInstallRequested() {
        return installRequested;
    }
}
