/*
 * Supplies a Dagger MembersInjector that injects nothing. One enum singleton is cast to any type
 * T, which works because injectMembers only rejects a null instance and never touches the object's
 * type.
 */
package app.core;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

public final class MembersInjectors {

    private MembersInjectors() {
    }

    public static <T> MembersInjector<T> noOpInjector() {
        return (MembersInjector<T>) NoOpMembersInjector.INSTANCE;
    }

    private enum NoOpMembersInjector implements MembersInjector<Object> {
        INSTANCE;

        @Override
        public void injectMembers(Object instance) {
            Preconditions.checkNotNull(instance, "Cannot inject members into a null reference");
        }
    }
}
