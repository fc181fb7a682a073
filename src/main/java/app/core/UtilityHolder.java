/*
 * Holds no members, and its private constructor blocks instantiation from outside.
 */
package app.core;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;

@Beta
@GwtCompatible(emulated = true)
class UtilityHolder {

    private UtilityHolder() {
    }

}
