/*
 * Exercises three collection pieces, each built directly. The first is an immutable sorted
 * multiset made from an element set plus running counts. The second is an enum-keyed map whose
 * values must also be unique. The third is ItemBundle's round trip of cues through an Android
 * Bundle. The tests check counts, range views, reversed order, the uniqueness rules, serialization
 * and which cues survive the trip.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.exoplayer2.text.Cue;
import com.google.common.collect.BoundType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CollectionPartsTest {

    enum Slot { A, B, C }

    @Test
    public void sortedMultisetCountsViewsAndDescendingOrder() {
        // counts a=2, b=3, c=1
        ArrayElementSet<String> elements = new ArrayElementSet<>(ImmutableList.of("a", "b", "c"), Ordering.natural());
        // The long array holds running totals, so an element's count is the difference of
        // neighbouring entries: b is 5 - 2 = 3, and the whole size is 6 - 0 = 6.
        SortedMultisetBase<String> multiset = new ImmutableSortedMultisetImpl<>(elements, new long[] {0, 2, 5, 6}, 0, 3);

        assertEquals(3, multiset.count("b"));
        assertEquals(0, multiset.count("z"));
        assertEquals(6, multiset.size());
        // A closed head at b covers a and b, 2 + 3 = 5. An open tail at b leaves only c, with 1.
        assertEquals(5, multiset.headMultiset("b", BoundType.CLOSED).size());
        assertEquals(1, multiset.tailMultiset("b", BoundType.OPEN).size());

        SortedMultisetBase<String> descending = multiset.descendingMultiset();
        assertEquals("c", descending.firstEntry().getElement());
        // In descending order the closed head at b covers c and b, 1 + 3 = 4.
        assertEquals(4, descending.headMultiset("b", BoundType.CLOSED).size());
        assertEquals(Arrays.asList("c", "b", "a"), descending.elementSet().asList());
        // Reversing twice gives back the very same instance, not a new view.
        assertSame(multiset, descending.descendingMultiset());
        // Entry indices follow the descending order, so index 2 is a, with count 2.
        assertEquals(2, descending.getEntry(2).getCount());
    }

    @Test
    public void enumKeyedMapKeepsValuesUniqueAndSurvivesSerialization() throws Exception {
        EnumKeyedMap<Slot, String> map = EnumKeyedMap.create(Slot.class);
        map.put(Slot.A, "x");
        map.put(Slot.B, "y");
        // put refuses a value already held under another key, and refuses a null key. forcePut
        // below moves the value to C and clears A's mapping.
        assertThrows(IllegalArgumentException.class, () -> map.put(Slot.C, "x"));
        assertThrows(NullPointerException.class, () -> map.put(null, "z"));

        map.forcePut(Slot.C, "x");
        assertNull(map.get(Slot.A));
        assertEquals("x", map.get(Slot.C));
        map.put(Slot.A, "x2");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // The copy made by copyOf is what gets serialized. It reads back equal to the map and
            // keeps Slot as its key type.
            out.writeObject(EnumKeyedMap.copyOf(map));
        }
        EnumKeyedMap<?, ?> copy = (EnumKeyedMap<?, ?>) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(map, copy);
        assertEquals(Slot.class, copy.getKeyType());
    }

    @Test
    public void itemBundleRoundTripDropsBitmapCues() {
        Cue text = new Cue.Builder().setText("hello").build();
        Cue image = new Cue.Builder().setBitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)).build();

        // Only the text cue comes back; the bitmap cue is lost in the Bundle round trip.
        Bundle bundle = new ItemBundle(ImmutableList.of(text, image)).toBundle();
        ItemBundle back = ItemBundle.CREATOR.fromBundle(bundle);

        assertEquals(1, back.items.size());
        assertEquals("hello", back.items.get(0).text.toString());
    }
}
