/*
 * Holds an immutable list of ExoPlayer Cue objects and converts it to and from an Android Bundle
 * under a single key. toBundle drops every cue that carries a bitmap, so a round trip through
 * toBundle and CREATOR keeps only the cues without a bitmap, in their original order.
 */
package app.core;

import android.os.Bundle;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.util.BundleableUtil;

public final class ItemBundle implements Bundleable {


    private static final int ITEMS_KEY_INDEX = 0;

    public static final ItemBundle EMPTY = new ItemBundle(ImmutableList.of());

    public final ImmutableList<Cue> items;

    public ItemBundle(List<Cue> items) {
        // copyOf detaches items from the caller's list; Guava throws on a null list or a null
        // element.
        this.items = ImmutableList.copyOf(items);
    }

    /** Returns only the cues that have no bitmap. */
    private static ImmutableList<Cue> filterOutBitmapCues(List<Cue> cues) {
        ImmutableList.Builder<Cue> listBuilder = ImmutableList.builder();
        for (int i = 0; i < cues.size(); i++) {
            if (cues.get(i).bitmap == null) {
                listBuilder.add(cues.get(i));
            }
        }
        return listBuilder.build();
    }

    // Bundleable implementation

    public static final Creator<ItemBundle> CREATOR =
            bundle -> {
                // A bundle with nothing under the key, such as an empty Bundle, reads back as an
                // empty list instead of failing.
                ArrayList<Bundle> items = bundle.getParcelableArrayList(keyForIndex(ITEMS_KEY_INDEX));
                ImmutableList<Cue> cues =
                        items == null
                                ? ImmutableList.of()
                                : BundleableUtil.fromBundleList(Cue.CREATOR, items);
                return new ItemBundle(cues);
            };

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(
                keyForIndex(ITEMS_KEY_INDEX), BundleableUtil.toBundleArrayList(filterOutBitmapCues(items)));
        return bundle;
    }

    private static String keyForIndex(int index) {
        // Index 0 in base 36 gives the key "0".
        return Integer.toString(index, Character.MAX_RADIX);
    }
}
