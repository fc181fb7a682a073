/*
 * Returns an empty list for any arguments, ignoring both the media period and the given list.
 */
package app.core;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.source.MediaPeriod;

public final class EmptyLists {
    public static List emptyList(MediaPeriod sequence, List list) {
        return Collections.emptyList();
    }
}
