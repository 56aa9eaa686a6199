// Stand-in for org.amnezia.awg.android.backend.Statistics of the AmneziaWG Android tunnel library,
// which no reachable registry serves. The project only names the type (Backend.getStatistics).
package org.amnezia.awg.android.backend;

public final class Statistics {
    public Statistics() {
    }
}
