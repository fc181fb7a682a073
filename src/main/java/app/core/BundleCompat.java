package app.core;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.DoNotInline;
import androidx.annotation.OptIn;
import androidx.annotation.RequiresApi;
import androidx.core.os.BuildCompat;

import java.util.ArrayList;

/**
 * Helper for accessing framework Bundle APIs at runtime.
 */
public final class BundleCompat {

    /**
     * Returns the value associated with the given key, or null if no mapping of the desired type
     * exists for the given key or a null value is explicitly associated with the key.
    */
    @SuppressLint({"ArrayReturn", "NullableCollection"})
    @OptIn(markerClass = BuildCompat.PrereleaseSdkCheck.class)
    public static @Nullable Parcelable[] getParcelableArray(
            @NonNull Bundle bundle,
            @Nullable String key,
            @NonNull Class<? extends Parcelable> clazz) {
        // From API 33 the Bundle lookup checks the class. Older releases fall back to the untyped
        // call.
        if (Build.VERSION.SDK_INT >= 33) {
            return Api33Impl.getParcelableArray(bundle, key, clazz);
        } else {
            // From android.os.Bundle#getParcelableArray(String).
            @SuppressLint("BanParcelableUsage")
            Parcelable[] parcelableArray = bundle.getParcelableArray(key);
            // Below API 33 clazz is not checked, so the array may hold Parcelables of other types.
            return parcelableArray;
        }
    }


    /**
     * Returns the value associated with the given key, or null if no mapping of the desired type
     * exists for the given key or a null value is explicitly associated with the key.
     *
     * @param <T> Generic type of the return value. Bundle cannot verify the value at compile-time.
     */
    @OptIn(markerClass = BuildCompat.PrereleaseSdkCheck.class)
    @Nullable
    public static <T> SparseArray<T> getSparseParcelableArray(
            @NonNull Bundle bundle,
            @Nullable String key,
            @NonNull Class<? extends T> clazz) {
        if (Build.VERSION.SDK_INT >= 33) {
            return Api33Impl.getSparseParcelableArray(bundle, key, clazz);
        } else {
            // From android.os.Bundle#getSparseParcelableArray(String).
            @SuppressWarnings({"deprecation", "unchecked"})
            SparseArray<T> array = (SparseArray<T>) bundle.getSparseParcelableArray(key);
            // This cast is unchecked, because elements are not verified against clazz. A wrong
            // type only fails with ClassCastException when an element is read.
            return array;
        }
    }



    /**
     * Returns the value associated with the given key, or null if no mapping of the desired type
     * exists for the given key or a null value is explicitly associated with the key.
    */
    @Nullable
    @OptIn(markerClass = BuildCompat.PrereleaseSdkCheck.class)
    @SuppressWarnings("unchecked")
    public static <T> T getParcelable(
            @NonNull Bundle bundle, @Nullable String key, @NonNull Class<T> clazz) {
        if (Build.VERSION.SDK_INT >= 33) {
            return Api33Impl.getParcelable(bundle, key, clazz);
        } else {
            // android.os.Bundle lacks type verification, do it manually in Compat.
            final Parcelable parcelable = bundle.getParcelable(key);
            // A missing key gives null, and isInstance(null) is false, so null is returned. A
            // value of another type also yields null instead of a cast failure.
            return !clazz.isInstance(parcelable) ? null : (T) parcelable;
        }
    }

    /**
     * Returns the value associated with the given key, or null if no mapping of the desired type
     * exists for the given key or a null value is explicitly associated with the key.
     */
    @SuppressLint({"ConcreteCollection", "NullableCollection"})
    @Nullable
    @OptIn(markerClass = BuildCompat.PrereleaseSdkCheck.class)
    public static <T> ArrayList<T> getParcelableArrayList(
            @NonNull Bundle bundle, @Nullable String key, @NonNull Class<? extends T> clazz) {
        if (Build.VERSION.SDK_INT >= 33) {
            return Api33Impl.getParcelableArrayList(bundle, key, clazz);
        } else {
            // From android.os.Bundle#getParcelableArrayList(String).
            @SuppressWarnings({"deprecation", "unchecked"})
            ArrayList<T> val = (ArrayList<T>) bundle.getParcelableArrayList(key);
            // This is an unchecked cast like the sparse array case, so a mismatched element type
            // fails only when an element is used.
            return val;
        }
    }

    /**
     * Static helpers only; this class is never instantiated.
     */
    private BundleCompat() {}

    /**
     * The API 33 Bundle methods live in this nested class and are reached only after the version
     * check above.
     */
    @RequiresApi(33)
    static class Api33Impl {
        private Api33Impl() {
        }

        @DoNotInline
        static <T> T[] getParcelableArray(@NonNull Bundle bundle, @Nullable String key, @NonNull Class<T> clazz) {
            return bundle.getParcelableArray(key, clazz);
        }

        @DoNotInline
        static <T> SparseArray<T> getSparseParcelableArray(
                @NonNull Bundle bundle, @Nullable String key, @NonNull Class<? extends T> clazz) {
            return bundle.getSparseParcelableArray(key, clazz);
        }

        @DoNotInline
        static <T> T getParcelable(
                @NonNull Bundle bundle, @Nullable String key, @NonNull Class<T> clazz) {
            // Returns null when the stored value is not an instance of clazz.
            return bundle.getParcelable(key, clazz);
        }

        @DoNotInline
        static <T> ArrayList<T> getParcelableArrayList(
                @NonNull Bundle bundle, @Nullable String key, @NonNull Class<? extends T> clazz) {
            return bundle.getParcelableArrayList(key, clazz);
        }


    }
}
