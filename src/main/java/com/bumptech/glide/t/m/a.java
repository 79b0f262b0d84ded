package com.bumptech.glide.t.m;

import android.util.Log;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.StateVerifier;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Factory methods for pools that create objects on demand and reset them when they are released.
 */
public final class a {
    /**
     * One no-op resetter shared by every pool that needs no reset. Its a() ignores the argument,
     * so the unchecked cast in c() cannot cause a ClassCastException.
     */
    private static final g_2<Object> a = new g_2<Object>() {
        @Override
        public void a(Object object) {
            // Do nothing.
        }
    };

    /**
     * Wraps the given pool so that new objects come from the factory and released ones are not reset.
     *
     * @param pool The pool that stores released objects.
     * @param factory The factory used when the pool is empty.
     */
    private static <T extends f_2> Pools.Pool<T> a(Pools.Pool<T> pool, d_2<T> factory) {
        // Pools of f_2 items only get the state flag from e_2; their contents are left as they
        // were when released.
        return b(pool, factory, c());
    }

    private static <T> Pools.Pool<T> b(Pools.Pool<T> pool, d_2<T> factory, g_2<T> resetter) {
        return new e_2<T>(pool, factory, resetter);
    }

    @SuppressWarnings("unchecked")
    private static <T> g_2<T> c() {
        // Returns the shared no-op instance for any T. The cast never fails at runtime because a()
        // never reads the object.
        return (g_2<T>) a;
    }

    /**
     * Returns a non-thread safe pool for objects that carry a state verifier.
     *
     * @param size The maximum number of objects kept in the pool.
     * @param factory The factory to create objects when the pool is empty.
     */
    public static <T extends f_2> Pools.Pool<T> d(int size, d_2<T> factory) {
        return a(new Pools.SimplePool<T>(size), factory);
    }

    /**
     * Returns a non-thread safe pool of {@link List}s holding up to 20 lists.
     *
     * @param <T> The type of objects contained in the {@link List}.
     */
    public static <T> Pools.Pool<List<T>> e() {
        // Default capacity of 20 lists.
        return f(20);
    }

    /**
     * Returns a non-thread safe pool of {@link List}s that are cleared when released.
     *
     * @param <T> The type of objects contained in the {@link List}.
     */
    public static <T> Pools.Pool<List<T>> f(int size) {
        // Released lists are emptied but keep their ArrayList capacity, so a reused list starts
        // empty and can grow again without reallocating.
        return b(new Pools.SimplePool<List<T>>(size),
                new d_2<List<T>>() {
                    @Override public List<T> a() {
                        return new ArrayList<>();
                    }
                },
                new g_2<List<T>>() {
                    @Override public void a(List<T> object) {
                        object.clear();
                    }
                });
    }

    /**
     * A pool that uses a factory to create new objects and a resetter to reset released ones.
     */
    private static final class e_2<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> c;
        private final d_2<T> a;
        private final g_2<T> b;

        e_2(Pools.Pool<T> pool, d_2<T> factory, g_2<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }

        @Override
        public boolean release(T instance) {
            // The flag is set true on release, before the resetter runs.
            if (instance instanceof f_2) {
                setRecycled(((f_2) instance).g(), true /*isRecyclable*/);
            }
            // The reset runs before the instance is offered to the wrapped pool, and it runs even
            // if that pool then declines it.
            b.a(instance);
            // This passes on the wrapped pool's result, so false means the instance was not
            // stored.
            return c.release(instance);
        }

        @Override
        public T acquire() {
            // A null from the wrapped pool means it is empty. The factory then creates the item
            // and must never return null, because result.getClass() and the caller would fail on
            // it.
            T result = c.acquire();
            if (result == null) {
                result = a.a();
                // The guard skips building the message string unless verbose logging is enabled
                // for this tag.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // The flag is cleared on every acquire, whether the item came from the pool or from
            // the factory.
            if (result instanceof f_2) {
                setRecycled(((f_2) result).g(), false /*isRecyclable*/);
            }
            return result;
        }
    }

    /**
     * StateVerifier.setRecycled is package-private in Glide's util.pool, so it is reached through
     * reflection from this package.
     */
    private static void setRecycled(StateVerifier verifier, boolean isRecycled) {
        try {
            Method method = StateVerifier.class.getDeclaredMethod("setRecycled", boolean.class);
            method.setAccessible(true);
            method.invoke(verifier, isRecycled);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Implemented by pooled items that expose a state verifier.
     */
    public interface f_2 {
        StateVerifier g();
    }

    /**
     * Resets an object before it is returned to a pool.
     *
     * @param <T> The type of object that will be reset.
     */
    public interface g_2<T> {
        void a(T object);
    }

    /**
     * Creates new objects for a pool.
     *
     * @param <T> The type of object that will be created.
     */
    public interface d_2<T> {
        T a();
    }
}
