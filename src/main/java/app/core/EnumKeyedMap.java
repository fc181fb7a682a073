/*
 * A map keyed by one enum type that keeps its entries in two backing maps handed to DelegatingMap:
 * an EnumMap and a HashMap sized for the enum's constants. The key class is held separately so the
 * maps can be rebuilt after deserialization, and copyOf uses a key type deduced from its source
 * map. Null keys are rejected, and put and forcePut only pass through to the parent.
 */
package app.core;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

@NonNullDefaults
@GwtCompatible(emulated = true)
public final class EnumKeyedMap<K extends Enum<K>, V> extends DelegatingMap<K, V> {
    @GwtIncompatible
    private static final long serialVersionUID = 0;
    /**
     * Transient, so writeObject saves it by hand and readObject restores it before the backing
     * maps are rebuilt.
     */
    private transient Class<K> keyType;

    public static <K extends Enum<K>, V> EnumKeyedMap<K, V> create(Class<K> cls) {
        return new EnumKeyedMap<>(cls);
    }

    public static <K extends Enum<K>, V> EnumKeyedMap<K, V> copyOf(Map<K, ? extends V> map) {
        // Creates an empty map for the deduced key class, then copies every entry through putAll.
        EnumKeyedMap<K, V> copy = create(MapUtils.deduceKeyType(map));
        copy.putAll(map);
        return copy;
    }

    private EnumKeyedMap(Class<K> cls) {
        // The HashMap gets an expected size of one entry per enum constant.
        super(new EnumMap(cls), Maps.newHashMapWithExpectedSize(cls.getEnumConstants().length));
        this.keyType = cls;
    }

    public Class<K> getKeyType() {
        return this.keyType;
    }

    @Override
    K checkKey(K k) {
        // Any null key fails here with a NullPointerException.
        return Preconditions.checkNotNull(k);
    }

    @Override
    @CheckForNull
    @CanIgnoreReturnValue
    public V forcePut(K k, @Nullable V v) {
        return super.forcePut(k, v);
    }

    @Override
    @CheckForNull
    @CanIgnoreReturnValue
    public V put(K k, @Nullable V v) {
        return super.put(k, v);
    }

    @GwtIncompatible
    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        // Write order is default fields, then key class, then entries; readObject reads them back
        // in the same order.
        objectOutputStream.defaultWriteObject();
        objectOutputStream.writeObject(this.keyType);
        MapSerializer.writeMap(this, objectOutputStream);
    }

    @GwtIncompatible
    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        objectInputStream.defaultReadObject();
        Class<K> cls = (Class) objectInputStream.readObject();
        this.keyType = cls;
        // Backing maps must exist before readMap refills them; capacity is constants times 3/2, so
        // 4 constants give 6.
        setDelegate(new EnumMap(cls), new HashMap<>(this.keyType.getEnumConstants().length * 3 / 2));
        MapSerializer.readMap(this, objectInputStream);
    }
}
