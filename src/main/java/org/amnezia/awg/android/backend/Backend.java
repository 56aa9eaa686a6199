package org.amnezia.awg.android.backend;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Set;

import org.amnezia.awg.android.util.RootShell;
import org.amnezia.awg.config.Config;
import org.amnezia.awg.util.NonNullForAll;

@NonNullForAll
public interface Backend {
    Set<String> getRunningTunnelNames();

    /**
     * Change the state of a tunnel.
     *
     * @param tunnel   The tunnel to control the state of.
     * @param state    The new state for this tunnel.
     * @param config   The configuration for this tunnel, may be null.
     * @return The new state of this tunnel.
     */
    Tunnel.State setState(Tunnel tunnel, Tunnel.State state, @Nullable Config config)
            throws IOException, BackendException, RootShell.RootShellException;

    Tunnel.State getState(Tunnel tunnel);

    Statistics getStatistics(Tunnel tunnel);

    /**
     * Can go through a root shell, so it declares RootShellException as well as I/O and backend
     * failures.
     */
    String getVersion() throws IOException, BackendException, RootShell.RootShellException;
}
