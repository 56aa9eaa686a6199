/*
 * Native logging package: the Seq libraries load before the native init, and setSink installs a
 * Sink that receives log lines.
 */
package io.nekohasekai.logging;

import go.Seq;

public abstract class Logging {

    static {
        Seq.touch(); // for loading the shared libs
        _init();
    }

    private Logging() { } // uninstantiable

    // touch is called from other bound packages to initialize this package
    public static void touch() {}

    private static native void _init();

    /**
     * Levels rise with severity: debug 0, info 1, error 2.
     */
    public static final int LogLevelDebug = 0;

    public static final int LogLevelError = 2;

    public static final int LogLevelInfo = 1;

    public static native void setSink(Sink sink);

    /**
     * Wraps a sink held on the native side by refnum, tracked through Seq the same way as the
     * bridge callback.
     */
    private static final class proxySink implements Seq.Proxy, Sink {
        public final int refnum;

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxySink(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        @Override public native void log(int level, String tag, String message);
    }

}
