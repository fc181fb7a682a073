/*
 * Implements AppUpdateManager entirely in memory, so the update flow moves only when calls are
 * made on this object. Public setters decide what getAppUpdateInfo reports. A start call that
 * passes handleUpdateAvailability marks a type as in progress. Then beginDownload,
 * onDownloadStarted, the byte updates, completeDownload, completeUpdate and finally
 * completeInstall or failInstall move installState on, while onDownloadCancelled and failDownload
 * abort a download. Most steps act only from particular states and are otherwise ignored, and each
 * step that ends a flow sets its final state, publishes it for a flexible flow, then drops back to
 * UNKNOWN.
 */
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
 * while updateTypeInProgress is 0, the flexible type.
 */
public class InAppUpdateController implements AppUpdateManager {
    /**
     * Created once from the constructor's context; receives listener registration and
     * unregistration and every published InstallState.
     */
    private final com.google.android.play.core.appupdate.zzc appUpdateManager;
    private final Context appContext;
    /**
     * Raw list of boxed AppUpdateType values; each allow call replaces its contents, and
     * getAppUpdateInfo creates PendingIntents only for the types it contains.
     */
    private final List allowedUpdateTypes = new ArrayList();
    /**
     * Flow through the methods: 0, then 1 (beginDownload), 2 (onDownloadStarted), 11
     * (completeDownload), 3 (completeUpdate), then 4 or 5, and back to 0.
     */
    private @InstallStatus
    int installState = InstallStatus.UNKNOWN;
    /**
     * 0 means no error. The flow methods never reset it, so a nonzero value keeps failing
     * getAppUpdateInfo and completeUpdate until setErrorCode is called again.
     */
    private @InstallErrorCode
    int errorCode = 0;
    /**
     * Set by allowAllUpdateTypes and setAllowedUpdateType and cleared by clearUpdateRequest and
     * completeInstall; while false, getUpdateAvailability reports no update and the staleness and
     * priority setters do nothing.
     */
    private boolean updateRequested = false;
    private int availableVersionCode = 0;
    private @Nullable
    Integer clientVersionStalenessDays = null;
    private int updatePriority = 0;
    private long bytesDownloaded = 0;
    private long totalBytesToDownload = 0;
    /**
     * Each flag is set by a successful handleUpdateAvailability for its type; either one lets
     * beginDownload proceed, but beginDownload clears only the flexible one.
     */
    private boolean flexibleUpdateAvailable = false;
    private boolean immediateUpdateAvailable = false;
    /**
     * Null when no flow is running; the boxed equals checks made before publishing are false for
     * null, so nothing is published then.
     */
    private @Nullable
    @AppUpdateType
    Integer updateTypeInProgress;
    /**
     * True from a successful completeUpdate until failInstall or completeInstall.
     */
    private boolean installRequested = false;

    /**
     * Every broadcast PendingIntent here is immutable; Android rejects PendingIntents without a
     * mutability flag for apps targeting recent API levels.
     */
    private static int getPendingIntentFlags() {
        return PendingIntent.FLAG_IMMUTABLE;
    }

    // 1: no update offered, 2: update available, 3: update flow in progress
    @UpdateAvailability
    private int getUpdateAvailability() {
        // Before any allow call, or after clearUpdateRequest or completeInstall, installState is
        // not consulted at all.
        if (!updateRequested) {
            return UpdateAvailability.UPDATE_NOT_AVAILABLE;
        }
        // Idle and finished states count as available so a new flow can start; PENDING,
        // DOWNLOADING, DOWNLOADED and INSTALLING report a flow in progress instead.
        if (installState == InstallStatus.UNKNOWN
                || installState == InstallStatus.INSTALLED
                || installState == InstallStatus.FAILED
                || installState == InstallStatus.CANCELED) {
            return UpdateAvailability.UPDATE_AVAILABLE;
        }

        return UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS;
    }

    private void publishInstallState() {
        // Snapshots the current state, byte counts and error code with the app's package name;
        // every caller checks for the flexible type first, so immediate flows publish nothing.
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
        // A configured error takes precedence over every other field.
        if (errorCode != 0) {
            return Tasks.forException(new InstallException(errorCode));
        } else {
            // All four intents stay null unless an update is available, so with no request, or
            // during a running flow, the info carries no intents.
            PendingIntent flexibleImmediateIntent = null;
            PendingIntent immediateImmediateIntent = null;
            PendingIntent flexibleDeferredIntent = null;
            PendingIntent immediateDeferredIntent = null;
            if (getUpdateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (allowedUpdateTypes.contains(AppUpdateType.FLEXIBLE)) {
                    // Each intent is a broadcast with request code 0 and an empty Intent.
                    flexibleDeferredIntent = PendingIntent.getBroadcast(appContext, 0, new Intent(), getPendingIntentFlags());
                    flexibleImmediateIntent = PendingIntent.getBroadcast(appContext, 0, new Intent(), getPendingIntentFlags());
                }

                if (allowedUpdateTypes.contains(AppUpdateType.IMMEDIATE)) {
                    immediateDeferredIntent = PendingIntent.getBroadcast(appContext, 0, new Intent(), getPendingIntentFlags());
                    immediateImmediateIntent = PendingIntent.getBroadcast(appContext, 0, new Intent(), getPendingIntentFlags());
                }
            }

            // Availability is evaluated again from the same fields, so it matches the check above;
            // the remaining fixed arguments are passed as given.
            return Tasks.forResult(AppUpdateInfo.zzb(appContext.getPackageName(),
                    availableVersionCode,
                    getUpdateAvailability(),
                    installState,
                    clientVersionStalenessDays,
                    updatePriority,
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
        } else if (installState == InstallStatus.DOWNLOADED) {
            installState = InstallStatus.INSTALLING;
            installRequested = true;
            if (((Integer) AppUpdateType.FLEXIBLE).equals(updateTypeInProgress)) {
                publishInstallState();
            }

            return Tasks.forResult(null);
        } else {
            // A second call while INSTALLING fails with code -8 and any other state fails with
            // ERROR_DOWNLOAD_NOT_PRESENT; neither changes any field.
            return installState == InstallStatus.INSTALLING ? Tasks.forException(new InstallException(-8))
                    : Tasks.forException(new InstallException(InstallErrorCode.ERROR_DOWNLOAD_NOT_PRESENT));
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
        // Passing 0 clears the error; the value is not checked against the InstallErrorCode range.
        this.errorCode = errorCode;
    }

    public void allowAllUpdateTypes(int availableVersionCode) {
        // Replaces any earlier allowed types; staleness and priority keep their previous values.
        updateRequested = true;
        allowedUpdateTypes.clear();
        allowedUpdateTypes.add(AppUpdateType.FLEXIBLE);
        allowedUpdateTypes.add(AppUpdateType.IMMEDIATE);
        this.availableVersionCode = availableVersionCode;
    }

    public void setAllowedUpdateType(int availableVersionCode, @AppUpdateType int updateType) {
        updateRequested = true;
        allowedUpdateTypes.clear();
        allowedUpdateTypes.add(updateType);
        this.availableVersionCode = availableVersionCode;
    }

    /**
     * Leaves allowedUpdateTypes, availableVersionCode and updatePriority as they were; only the
     * staleness value is dropped together with the request.
     */
    public void clearUpdateRequest() {
        updateRequested = false;
        clientVersionStalenessDays = null;
    }

    /**
     * Ignored unless an update was requested, as is setUpdatePriority.
     */
    public void setClientVersionStalenessDays(@Nullable Integer clientVersionStalenessDays) {
        if (updateRequested) {
            this.clientVersionStalenessDays = clientVersionStalenessDays;
        }
    }

    public void setUpdatePriority(int updatePriority) {
        if (updateRequested) {
            this.updatePriority = updatePriority;
        }
    }

    /**
     * Reads as a || (b && c). On success updateTypeInProgress records the chosen type, 1 for immediate and 0
     * for flexible; on failure the state is left unchanged.
     */
    private boolean handleUpdateAvailability(AppUpdateInfo appUpdateInfo, AppUpdateOptions options) {
        // The first test checks the exact options; the second accepts options equal to their
        // type's defaults when that type itself is allowed, and both routes record the same type.
        if (appUpdateInfo.isUpdateTypeAllowed(options)
                || AppUpdateOptions.defaultOptions(options.appUpdateType()).equals(options)
                && appUpdateInfo.isUpdateTypeAllowed(options.appUpdateType())) {
            // Any type other than IMMEDIATE is handled as flexible.
            if (options.appUpdateType() == AppUpdateType.IMMEDIATE) {
                immediateUpdateAvailable = true;
                updateTypeInProgress = AppUpdateType.IMMEDIATE;
            } else {
                flexibleUpdateAvailable = true;
                updateTypeInProgress = AppUpdateType.FLEXIBLE;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, ActivityResultLauncher<IntentSenderRequest> launcher, AppUpdateOptions options) {
        // The launcher is never used and nothing is launched; the result only says whether
        // handleUpdateAvailability accepted the type.
        return handleUpdateAvailability(appUpdateInfo, options);
    }

    @Override
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, @AppUpdateType int updateType, Activity activity, int requestCode) {
        // The int type is wrapped in options built with no further settings; activity and
        // requestCode are ignored.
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

    @Override
    public final Task<Integer> startUpdateFlow(AppUpdateInfo appUpdateInfo, Activity activity, AppUpdateOptions options) {
        // Acceptance becomes a Task holding RESULT_OK and rejection becomes
        // ERROR_INSTALL_NOT_ALLOWED; no activity is started.
        return handleUpdateAvailability(appUpdateInfo, options)
                ? Tasks.forResult(Activity.RESULT_OK)
                : Tasks.forException(new InstallException(InstallErrorCode.ERROR_INSTALL_NOT_ALLOWED));
    }

    @Override
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, @AppUpdateType int updateType, IntentSenderForResultStarter launcher, int requestCode) {
        // Same as the Activity overload: the launcher and requestCode are ignored.
        return handleUpdateAvailability(appUpdateInfo, AppUpdateOptions.newBuilder(updateType).build());
    }

    public void beginDownload() {
        // Needs an accepted start call first. For an immediate flow the flag stays set, so a
        // second call puts installState back to PENDING from whatever state it is in.
        if (flexibleUpdateAvailable || immediateUpdateAvailable) {
            flexibleUpdateAvailable = false;
            installState = InstallStatus.PENDING;
            if (((Integer) AppUpdateType.FLEXIBLE).equals(updateTypeInProgress)) {
                publishInstallState();
            }
        }
    }

    public void onDownloadStarted() {
        if (installState == InstallStatus.PENDING) {
            installState = InstallStatus.DOWNLOADING;
            if (((Integer) AppUpdateType.FLEXIBLE).equals(updateTypeInProgress)) {
                publishInstallState();
            }
        }
    }

    public void updateBytesDownloaded(long bytesDownloaded) {
        if (installState == InstallStatus.DOWNLOADING) {
            // Counts above the total are dropped, so updateTotalBytes must come first: with the
            // total at 0, updateBytesDownloaded(100) is ignored, while after updateTotalBytes(500)
            // it is stored. A count equal to the total is accepted.
            if (bytesDownloaded > totalBytesToDownload) {
                return;
            }

            this.bytesDownloaded = bytesDownloaded;
            if (((Integer) AppUpdateType.FLEXIBLE).equals(updateTypeInProgress)) {
                publishInstallState();
            }
        }
    }

    public void updateTotalBytes(long totalBytesToDownload) {
        if (installState == InstallStatus.DOWNLOADING) {
            // The new total is not compared with bytesDownloaded, so lowering it below the current
            // count keeps that count.
            this.totalBytesToDownload = totalBytesToDownload;
            if (((Integer) AppUpdateType.FLEXIBLE).equals(updateTypeInProgress)) {
                publishInstallState();
            }
        }
    }

    public void onDownloadCancelled() {
        if (installState == InstallStatus.PENDING || installState == InstallStatus.DOWNLOADING) {
            // Listeners of a flexible flow see CANCELED, but the state then drops to UNKNOWN, so a
            // later getAppUpdateInfo reports UNKNOWN; the byte counts are kept.
            installState = InstallStatus.CANCELED;
            if (((Integer) AppUpdateType.FLEXIBLE).equals(updateTypeInProgress)) {
                publishInstallState();
            }
            // Cleared only after publishing, because the publish check reads it.
            updateTypeInProgress = null;
            immediateUpdateAvailable = false;
            installState = InstallStatus.UNKNOWN;
        }
    }

    public void completeDownload() {
        // PENDING is accepted too, so onDownloadStarted can be skipped.
        if (installState == InstallStatus.DOWNLOADING
                || installState == InstallStatus.PENDING) {
            installState = InstallStatus.DOWNLOADED;
            // The counters are zeroed before publishing, so the DOWNLOADED snapshot reports 0 of 0
            // bytes.
            bytesDownloaded = 0;
            totalBytesToDownload = 0;

            if (((Integer) AppUpdateType.FLEXIBLE).equals(updateTypeInProgress)) {
                publishInstallState();
            } else if (((Integer) AppUpdateType.IMMEDIATE).equals(updateTypeInProgress)) {
                // An immediate flow goes straight on to INSTALLING. The returned Task is
                // discarded, and with a nonzero errorCode the state stays DOWNLOADED.
                completeUpdate();
            }
        }
    }

    public void resetUpdateFlags() {
        // Acts only while a start flag is still set, which for a flexible flow means before
        // beginDownload; installRequested and the byte counts are left as they are, and nothing is
        // published.
        if (flexibleUpdateAvailable || immediateUpdateAvailable) {
            flexibleUpdateAvailable = false;
            immediateUpdateAvailable = false;
            updateTypeInProgress = null;
            installState = InstallStatus.UNKNOWN;
        }
    }

    public void failInstall() {
        // Only reachable after completeUpdate. It uses the same publish-then-reset order as
        // onDownloadCancelled, and also clears installRequested.
        if (installState == InstallStatus.INSTALLING) {
            installState = InstallStatus.FAILED;
            if (((Integer) AppUpdateType.FLEXIBLE).equals(updateTypeInProgress)) {
                publishInstallState();
            }

            updateTypeInProgress = null;
            installRequested = false;
            immediateUpdateAvailable = false;
            installState = InstallStatus.UNKNOWN;
        }
    }

    /**
     * Leaving state 3 this way also clears the request, version code, staleness and priority.
     */
    public void completeInstall() {
        if (installState == InstallStatus.INSTALLING) {
            installState = InstallStatus.INSTALLED;
            // Every request field is reset here, so a new allow call is needed before
            // getAppUpdateInfo reports another update.
            updateRequested = false;
            availableVersionCode = 0;
            clientVersionStalenessDays = null;
            updatePriority = 0;
            bytesDownloaded = 0;
            totalBytesToDownload = 0;
            immediateUpdateAvailable = false;
            installRequested = false;
            // INSTALLED is published with zeroed byte counts, before the type is cleared.
            if (((Integer) AppUpdateType.FLEXIBLE).equals(updateTypeInProgress)) {
                publishInstallState();
            }

            updateTypeInProgress = null;
            installState = InstallStatus.UNKNOWN;
        }
    }

    public void failDownload() {
        // Same sequence as onDownloadCancelled, with FAILED as the state that listeners of a
        // flexible flow see.
        if (installState == InstallStatus.PENDING || installState == InstallStatus.DOWNLOADING) {
            installState = InstallStatus.FAILED;
            if (((Integer) AppUpdateType.FLEXIBLE).equals(updateTypeInProgress)) {
                publishInstallState();
            }

            updateTypeInProgress = null;
            immediateUpdateAvailable = false;
            installState = InstallStatus.UNKNOWN;
        }
    }

    public boolean isImmediateUpdateAvailable() {
        return immediateUpdateAvailable;
    }

    public boolean isFlexibleUpdateAvailable() {
        return flexibleUpdateAvailable;
    }

    public @Nullable
    @AppUpdateType Integer getUpdateTypeInProgress() {
        return updateTypeInProgress;
    }

    public boolean isInstallRequested() {
        return installRequested;
    }
}
