/*
 * Builds a Firebase Component that provides a fresh anonymous TypeToken instance under the
 * TypeToken type.
 */
package app.core;

import com.google.firebase.components.Component;

public class TypeTokens {

    private TypeTokens() {}

    interface TypeToken {}

    public static Component<?> typeToken() {
        return Component.of(new TypeToken() {}, TypeToken.class);
    }
}
