// Stand-in for org.amnezia.awg.android.backend.Tunnel of the AmneziaWG Android tunnel library,
// which no reachable registry serves: a named tunnel a Backend brings up and down.
package org.amnezia.awg.android.backend;

public interface Tunnel {
    enum State {
        DOWN,
        TOGGLE,
        UP
    }

    String getName();
}
