// Stand-in for org.amnezia.awg.android.util.RootShell of the AmneziaWG Android tunnel library,
// which no reachable registry serves. The project only names its exception type.
package org.amnezia.awg.android.util;

public final class RootShell {
    private RootShell() {
    }

    public static class RootShellException extends Exception {
        public RootShellException(String message) {
            super(message);
        }
    }
}
