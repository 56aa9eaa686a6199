// Stand-in for org.amnezia.awg.android.backend.BackendException of the AmneziaWG Android tunnel
// library, which no reachable registry serves: a tunnel that could not be brought up, with why.
package org.amnezia.awg.android.backend;

import java.util.Arrays;

public final class BackendException extends Exception {
    public enum Reason {
        VPN_NOT_AUTHORIZED,
        DNS_RESOLUTION_FAILURE,
        TUN_CREATION_ERROR,
        GO_ACTIVATION_ERROR_CODE
    }

    private final Reason reason;
    private final Object[] format;

    public BackendException(Reason reason, Object... format) {
        super(format.length == 0 ? reason.name() : reason.name() + " " + Arrays.toString(format));
        this.reason = reason;
        this.format = format;
    }

    public Reason getReason() {
        return reason;
    }

    public Object[] getFormat() {
        return format;
    }
}
