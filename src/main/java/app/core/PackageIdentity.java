/*
 * Hashes each signing certificate of a named package and checks whether a TokenContents built from
 * the name and those hashes equals a given token. Both steps report failure as null or false
 * instead of throwing.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * SHA-256 fingerprints of the certificates a package is signed with.
 */
final class PackageIdentity {

    private PackageIdentity() {
    }

    /**
     * Null when the package is not installed.
     */
    @SuppressLint("PackageManagerGetSignatures")
    static List<byte[]> getSignatures(String name, PackageManager packageManager) {
        try {
            PackageInfo info = packageManager.getPackageInfo(name, PackageManager.GET_SIGNATURES);
            List<byte[]> fingerprints = new ArrayList<>();
            MessageDigest digest = MessageDigest.getInstance("SHA256");
            for (Signature signature : info.signatures) {
                // digest() resets the MessageDigest after each hash, so one instance serves every
                // certificate.
                fingerprints.add(digest.digest(signature.toByteArray()));
            }
            return fingerprints;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * False when the package is missing or the token cannot be built; true only when the built
     * token equals the one given.
     */
    static boolean matchesToken(String name, PackageManager packageManager, TokenContents token) {
        List<byte[]> fingerprints = getSignatures(name, packageManager);
        if (fingerprints == null) {
            return false;
        }
        try {
            return TokenContents.create(name, fingerprints).equals(token);
        } catch (IOException e) {
            return false;
        }
    }
}
