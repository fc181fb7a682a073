/*
 * Wraps a TokenContents built from the signatures that PackageIdentity returns for publicKey and a
 * PackageManager. create returns null when that lookup yields null or building the contents throws
 * IOException. toBytes and fromBytes convert through TokenContents serialization. verify hands the
 * stored contents back to PackageIdentity.matchesToken for the comparison.
 */
package app.core;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.List;

public final class Token {

    private static final String TAG = "Token";

    @NonNull
    private final TokenContents token;

    private Token(@NonNull TokenContents signature) {
        this.token = signature;
    }

    @Nullable
    public static Token create(@NonNull String publicKey, @NonNull PackageManager packageManager) {
        // A null list means no signatures were found, so no token is created.
        List signatures = PackageIdentity.getSignatures(publicKey, packageManager);
        if (signatures == null) {
            return null;
        }
        try {
            return new Token(TokenContents.create(publicKey, signatures));
        } catch (IOException e) {
            // The IOException is logged and reported to the caller only as a null result.
            Log.e(TAG, "Exception when creating token.", e);
            return null;
        }
    }

    @NonNull
    public static Token fromBytes(@NonNull byte[] tokenBytes) {
        return new Token(TokenContents.deserialize(tokenBytes));
    }

    public @NonNull
    byte[] toBytes() {
        return token.serialize();
    }

    public boolean verify(@NonNull String publicKey, @NonNull PackageManager packageManager) {
        return PackageIdentity.matchesToken(publicKey, packageManager, token);
    }
}
