/*
 * Exposes native bridge operations to Java as static methods. The start methods take a remote
 * address and a ProtectCallback and return an int, and the other calls take an int fd to activate,
 * query, kick, rebind, peek or stop a bridge. Loading the class loads the Seq libraries and the
 * Logging package before the native init runs.
 */
package io.nekohasekai.awgbridge;

import go.Seq;

import io.nekohasekai.logging.Logging;

public abstract class Awgbridge {

    static {
        Seq.touch(); // for loading the shared libs
        Logging.touch();
        // Runs last so the shared libraries and the logging package are ready before native setup.
        _init();
    }

    private Awgbridge() { } // uninstantiable

    // touch is called from other bound packages to initialize this package
    public static void touch() {}

    private static native void _init();

    public static native void activateBridge(int fd);

    public static native String bridgeStatus(int fd);

    public static native Exception getErrBindNotPeekable();

    public static native void kickBridge(int fd);

    public static native int peekBridgeFd(int fd);

    public static native void rebindBridge(int fd);

    public static native void setErrBindNotPeekable(Exception v);

    public static native int startAwgBridge(String remoteAddr, ProtectCallback protectCallback);

    /**
     * Like startAwgBridge, but also takes the listen address and port.
     */
    public static native int startAwgBridgeWithAddr(String remoteAddr, String listenAddr, int listenPort, ProtectCallback protectCallback);

    public static native void stopAwgBridge(int fd);

    /**
     * Java face of a callback held on the native side, known by refnum; construction registers it
     * with Seq, and incRefnum adds a reference each time it is handed out.
     */
    private static final class proxyProtectCallback implements Seq.Proxy, ProtectCallback {
        public final int refnum;

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyProtectCallback(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        @Override public native void protect(int fd);
    }

}
