/*
 * Wraps an androidx Pools.Pool so that acquire falls back to a Factory when the pool is empty, and
 * release runs a Resetter before handing the object back. For Poolable objects the pool also sets
 * the released flag of their ReleaseGuard. It clears the flag on acquire and sets it on release,
 * so a ReleaseGuard.release call made after the object was returned throws. create builds such a
 * pool over a SynchronizedPool with a reset step that does nothing.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import app.common.CommonUtils;

final public class FactoryPools {
    /**
     * Shared do-nothing Resetter, assigned in the static block below and used by create.
     */
    public static final Resetter<Object> noopResetter;

    public interface Poolable {
        Releasable getReleasable();
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Pools.Pool<T> pool;
        public final Resetter<T> resetter;

        public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = (T)this.pool.acquire();
            if (result == null) {
                result = (T)this.factory.create();
                // Level 2 is Log.VERBOSE, so new creations are logged only when verbose logging is
                // enabled for this tag.
                if (Log.isLoggable("FactoryPools", 2)) {
                    StringBuilder builder = CommonUtils.newBuilder("Created new ");
                    builder.append(result.getClass());
                    Log.v("FactoryPools", builder.toString());
                }
            }
            // The cast requires getReleasable to return a ReleaseGuard; any other Releasable
            // causes a ClassCastException.
            if (result instanceof Poolable) {
                ((Releasable.ReleaseGuard)((Poolable)result).getReleasable()).released = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Releasable.ReleaseGuard)((Poolable)instance).getReleasable()).released = true;
            }
            // Reset runs before the object re-enters the pool, so the next acquire gets a cleared
            // object. The pool returns false when it is full, and the object is then simply
            // dropped.
            this.resetter.reset(instance);
            return this.pool.release(instance);
        }
    }

    public static <T extends Poolable> Pools.Pool<T> create(int size, Factory<T> factory) {
        // size is the pool capacity; objects released beyond it are discarded rather than kept.
        Pools.SynchronizedPool pool = new Pools.SynchronizedPool(size);
        Resetter noop = (Resetter) noopResetter;
        return new FactoryPool(pool, factory, noop);
    }

    static {
        noopResetter = new Resetter() {
            @Override // app.pool.FactoryPools.Resetter
            public void reset(Object object) {
            }
        };
    }
}
