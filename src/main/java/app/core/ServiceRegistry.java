/*
 * Maps classes to Glide Encoder instances. Registrations sit in a list that is searched in order,
 * and the first whose type accepts the requested class wins; register appends to the list, and
 * registerFirst puts a new entry ahead of all earlier ones. Every public method is synchronized on
 * the registry.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;
import java.util.List;

public class ServiceRegistry {
    private final List<Registration<?>> registrations = new ArrayList();

    private static final class Registration<T> {
        private final Class<T> type;

        boolean matches(@NonNull Class<?> cls) {
            // Matches when the registered type equals the requested class or is a supertype of it,
            // so an entry for Object matches String.
            return this.type.isAssignableFrom(cls);
        }

        final Encoder<T> provider;

        Registration(@NonNull Class<T> cls, @NonNull Encoder<T> serviceProvider) {
            this.type = cls;
            this.provider = serviceProvider;
        }
    }

    @Nullable
    public synchronized <T> Encoder<T> getProvider(@NonNull Class<T> cls) {
        // List order decides which provider wins, so overlapping entries resolve to the earliest
        // one.
        for (Registration registration : this.registrations) {
            if (registration.matches(cls)) {
                return (Encoder<T>) registration.provider;
            }
        }
        // Null when no registered type is assignable from the class.
        return null;
    }

    public synchronized <T> void register(@NonNull Class<T> cls, @NonNull Encoder<T> serviceProvider) {
        this.registrations.add(new Registration(cls, serviceProvider));
    }

    public synchronized <T> void registerFirst(@NonNull Class<T> cls, @NonNull Encoder<T> serviceProvider) {
        this.registrations.add(0, new Registration(cls, serviceProvider));
    }
}
