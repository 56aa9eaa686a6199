// Stand-in for org.amnezia.awg.android.backend.GoBackend of the AmneziaWG Android tunnel library,
// which no reachable registry serves. The project only constructs it, which in the library loads
// the Go backend's native library; the stand-in's backend, org.amnezia.awg.GoBackend, is plain Java,
// so there is nothing to load.
package org.amnezia.awg.android.backend;

import android.content.Context;

public final class GoBackend {
    public GoBackend(Context context) {
    }
}
