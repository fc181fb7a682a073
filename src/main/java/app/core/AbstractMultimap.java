/*
 * Empty generic abstract class; its private constructor blocks instantiation and any outside
 * subclass.
 */
package app.core;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;

@Beta
@GwtCompatible(emulated = true)
abstract class AbstractMultimap<K, V>
{
    private AbstractMultimap() {
    }
}
