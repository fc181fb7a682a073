/*
 * Wraps an app-update InstallStateUpdatedListener so that it can take itself out of use: each
 * state update goes first to the wrapped listener, and once a terminal status arrives the supplied
 * dispose action is called with this wrapper. What disposal means is left to that action. The
 * wrapper holds only its two final references and keeps no state between updates.
 */
package app.core;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class DisposableInstallListener implements InstallStateUpdatedListener {
    @NotNull
    private final InstallStateUpdatedListener listener;
    @NotNull
    private final Function1<DisposableInstallListener, Unit> disposeAction;

    @Override
    public final void onStateUpdate(@NotNull InstallState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // Forwarding comes before the terminal check, so the wrapped listener also receives the
        // final state that triggers disposal.
        this.listener.onStateUpdate(state);
        int installStatus = state.installStatus();
        boolean isTerminalState;
        // These states end the listening; the listener then disposes itself.
        isTerminalState = (installStatus == InstallStatus.CANCELED)
                || (installStatus == InstallStatus.DOWNLOADED)
                || (installStatus == InstallStatus.FAILED)
                || (installStatus == InstallStatus.UNKNOWN);
        if (isTerminalState) {
            // Disposal can run on every terminal update it receives; nothing here marks the
            // wrapper as already disposed.
            this.disposeAction.invoke(this);
        }
    }

    @NotNull
    public final Function1<DisposableInstallListener, Unit> getDisposeAction() {
        return this.disposeAction;
    }

    @NotNull
    public final InstallStateUpdatedListener getListener() {
        return this.listener;
    }

    public DisposableInstallListener(@NotNull InstallStateUpdatedListener listener, @NotNull Function1<? super DisposableInstallListener, Unit> disposeAction) {
        super();
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(disposeAction, "disposeAction");
        this.listener = listener;
        // The cast narrows the "? super" wildcard to the field's exact type; invoke is only ever
        // given this wrapper, which matches either type.
        this.disposeAction = (Function1) disposeAction;
    }
}
