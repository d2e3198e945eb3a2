package pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that build pools which create instances on demand and run a resetter on every
 * release.
 */
public abstract class FactoryPools {
    private static final String TAG = "FactoryPools";

    /**
     * One raw instance serves every T. The unchecked cast in defaultResetter cannot fail at use,
     * because reset ignores its argument.
     */
    private static final Resetter NO_OP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(Object object) {
                }
            };

    private static <T> i0.e_2 build(
            i0.e_2 pool, Factory<T> factory) {
        return build(pool, factory, FactoryPools.<T>defaultResetter());
    }

    /**
     * Every pool built here wraps the given pool in ResettingPool, so creation and reset happen in
     * one place.
     */
    private static <T> i0.e_2 build(
            i0.e_2 pool, Factory<T> factory, Resetter<T> resetter) {
        return new ResettingPool<T>(pool, factory, resetter);
    }

    @SuppressWarnings("unchecked")
    private static <T> Resetter<T> defaultResetter() {
        return (Resetter<T>) NO_OP_RESETTER;
    }

    /**
     * Uses the no-op resetter, so released objects keep whatever state they had when returned.
     */
    public static i0.e_2 create(int maxPoolSize, Factory factory) {
        return build(new i0.g_2(maxPoolSize), factory);
    }

    /**
     * Same as createList(20).
     */
    public static i0.e_2 createDefault() {
        return createList(20);
    }

    public static i0.e_2 createList(int maxPoolSize) {
        // The resetter clears each list on release, so a reused list always comes back empty.
        return build(new i0.g_2(maxPoolSize),
                new Factory<List<Object>>() {
                    @Override
                    public List<Object> create() {
                        return new ArrayList<>();
                    }
                },
                new Resetter<List<Object>>() {
                    @Override
                    public void reset(List<Object> object) {
                        object.clear();
                    }
                });
    }

    /** Allocates new instances for the pool. */
    public interface Factory<T> {
        /**
         * Returns a new instance for the pool to return when it has no available instances.
         */
        T create();
    }

    /** Called when an object is returned to the pool. */
    public interface Resetter<T> {
        void reset(T resource);
    }

    /** Implement to have fine grained control over the state of your Poolable instances. */
    public interface Poolable {
        /**
         * Returns the {@link PoolState} for this object. Implementations
         * are responsible for managing this object.
         */
        PoolState getState();
    }

    /** Wraps a pool, creating instances when it is empty and resetting them on release. */
    private static final class ResettingPool<T> implements i0.e_2 {
        private final Factory<T> factory;
        private final Resetter<T> resetter;
        private final i0.e_2 pool;

        ResettingPool(i0.e_2 pool, Factory<T> factory,
                      Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public Object b() {
            // When the wrapped pool yields null, the factory makes a fresh instance, so b() never
            // waits for a release.
            Object result = pool.b();
            if (result == null) {
                result = factory.create();
                // The check keeps the string from being built unless verbose logging is on.
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // The flag is cleared for new and reused instances alike.
            if (result instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) result).getState().setInPool(false /*isInPool*/);
            }
            return result;
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean a(Object resource) {
            // The flag is set before reset. A resource of the wrong type then fails with
            // ClassCastException inside reset, after the flag has changed.
            if (resource instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) resource).getState().setInPool(true /*isInPool*/);
            }
            resetter.reset((T) resource);
            // The object is flagged and reset even when the wrapped pool's a() returns false.
            return pool.a(resource);
        }
    }
}
