// Stand-in for go.Seq, the runtime class of gomobile's Java bindings (bundled in the libbox AAR),
// which no reachable registry serves. As in gomobile, loading it loads the native library
// libgojni.so (here the C stand-in stubs/native/gojni.c) that the bound packages' native methods
// live in, and it keeps the Java objects handed to the native side by reference number.
package go;

import java.util.HashMap;
import java.util.Map;

public final class Seq {
    static {
        System.loadLibrary("gojni");
        init();
    }

    /** A Java face of an object held on the native side. */
    public interface Proxy {
        int incRefnum();
    }

    private static final Map<Integer, Object> goRefs = new HashMap<>();
    private static final Map<Integer, Integer> goRefCounts = new HashMap<>();

    private Seq() {
    }

    private static native void init();

    /** Gives the native side the application context (kept as a global reference there). */
    public static native void setContext(Object context);

    // touch is called from the bound packages to load the native library
    public static void touch() {
    }

    /** Tracks the proxy of native object refnum, created on the Java side. */
    public static synchronized void trackGoRef(int refnum, Object obj) {
        goRefs.put(refnum, obj);
    }

    /** Adds a reference to native object refnum before the proxy is handed back to native code. */
    public static synchronized void incGoRef(int refnum, Object obj) {
        goRefs.put(refnum, obj);
        goRefCounts.merge(refnum, 1, Integer::sum);
    }
}
