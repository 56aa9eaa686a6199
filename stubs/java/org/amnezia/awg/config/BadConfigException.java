// Stand-in for org.amnezia.awg.config.BadConfigException of the AmneziaWG Android tunnel library,
// which no reachable registry serves: a WireGuard/AmneziaWG config that does not parse.
package org.amnezia.awg.config;

public class BadConfigException extends Exception {
    public BadConfigException(String message) {
        super(message);
    }

    public BadConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
