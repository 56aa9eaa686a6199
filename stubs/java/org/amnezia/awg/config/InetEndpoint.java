// Stand-in for org.amnezia.awg.config.InetEndpoint of the AmneziaWG Android tunnel library, which no
// reachable registry serves: a peer's Endpoint, host:port, resolved on demand.
package org.amnezia.awg.config;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Optional;

/**
 * No equals or hashCode is defined here, unlike the library's InetEndpoint, which compares host
 * and port. Two endpoints parsed from the same text are therefore unequal here, and each counts as
 * its own entry in a hash set.
 */
public final class InetEndpoint {
    /** A resolution is reused for this long before the name is looked up again. */
    private static final long RESOLUTION_TTL_MS = 60_000L;

    private final String host;
    private final int port;
    private final boolean isResolved;
    private InetEndpoint resolved;
    private long lastResolution;

    private InetEndpoint(String host, int port, boolean isResolved) {
        this.host = host;
        this.port = port;
        this.isResolved = isResolved;
    }

    /** "host:port" or "[v6]:port". */
    public static InetEndpoint parse(String endpoint) throws BadConfigException {
        String text = endpoint.trim();
        int colon = text.lastIndexOf(':');
        if (colon <= 0) throw new BadConfigException("Missing port in endpoint \"" + text + "\"");
        String host = text.substring(0, colon);
        if (host.startsWith("[") && host.endsWith("]")) host = host.substring(1, host.length() - 1);
        else if (host.contains(":")) throw new BadConfigException("IPv6 endpoint needs brackets: \"" + text + "\"");
        int port;
        try {
            port = Integer.parseInt(text.substring(colon + 1));
        } catch (NumberFormatException e) {
            throw new BadConfigException("Invalid port in endpoint \"" + text + "\"", e);
        }
        if (host.isEmpty() || port < 0 || port > 65535) throw new BadConfigException("Invalid endpoint \"" + text + "\"");
        return new InetEndpoint(host, port, InetNetwork.isNumeric(host));
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    /** This endpoint with its host as a numeric address (IPv4 preferred), or empty if the name does not resolve. */
    public Optional<InetEndpoint> getResolved() {
        if (isResolved) return Optional.of(this);
        synchronized (this) {
            if (resolved == null || System.currentTimeMillis() - lastResolution > RESOLUTION_TTL_MS) {
                try {
                    InetAddress[] candidates = InetAddress.getAllByName(host);
                    InetAddress address = candidates[0];
                    for (InetAddress candidate : candidates) {
                        if (candidate instanceof Inet4Address) {
                            address = candidate;
                            break;
                        }
                    }
                    resolved = new InetEndpoint(address.getHostAddress(), port, true);
                    lastResolution = System.currentTimeMillis();
                } catch (UnknownHostException e) {
                    resolved = null;
                }
            }
            return Optional.ofNullable(resolved);
        }
    }

    @Override
    public String toString() {
        return (host.contains(":") ? '[' + host + ']' : host) + ':' + port;
    }
}
