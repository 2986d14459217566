package app.pool;

public abstract class Releasable {
    public abstract void release();

    public Releasable() {
    }

    public static class ReleaseGuard extends Releasable {
        public volatile boolean released;

        // Throws if the pooled object was already given back to its pool
        @Override
        public void release() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }

        public ReleaseGuard() {
            super();
        }
    }
}
