// Stand-in for org.amnezia.awg.config.Peer of the AmneziaWG Android tunnel library, which no
// reachable registry serves: one [Peer] section of a WireGuard/AmneziaWG config.
package org.amnezia.awg.config;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

/**
 * No equals or hashCode is defined here, unlike the library's Peer, which defines both over its
 * keys, endpoint, keepalive and allowed IPs. Two peers parsed from the same lines therefore
 * compare unequal here.
 */
public final class Peer {
    private final Set<InetNetwork> allowedIps = new LinkedHashSet<>();
    private InetEndpoint endpoint;
    private Integer persistentKeepalive;
    private byte[] presharedKey;
    private byte[] publicKey;

    Peer() {
    }

    void parseAttribute(String key, String value) throws BadConfigException {
        switch (key.toLowerCase(Locale.ROOT)) {
            case "allowedips":
                for (String s : Config.splitList(value)) allowedIps.add(InetNetwork.parse(s));
                break;
            case "endpoint":
                endpoint = InetEndpoint.parse(value);
                break;
            case "persistentkeepalive":
                persistentKeepalive = "off".equalsIgnoreCase(value.trim()) ? null : Config.parseInt(key, value, 0, 65535);
                break;
            case "presharedkey":
                presharedKey = Config.parseKey(key, value);
                break;
            case "publickey":
                publicKey = Config.parseKey(key, value);
                break;
            default:
                throw new BadConfigException("Unknown attribute \"" + key + "\" in [Peer]");
        }
    }

    void validate() throws BadConfigException {
        if (publicKey == null) throw new BadConfigException("[Peer] has no PublicKey");
    }

    public Set<InetNetwork> getAllowedIps() {
        return Collections.unmodifiableSet(allowedIps);
    }

    public Optional<InetEndpoint> getEndpoint() {
        return Optional.ofNullable(endpoint);
    }

    public Optional<Integer> getPersistentKeepalive() {
        return Optional.ofNullable(persistentKeepalive);
    }

    /** The backend's key=value lines for this peer; an endpoint that does not resolve is left out. */
    String toAwgUserspaceString() {
        StringBuilder sb = new StringBuilder();
        sb.append("public_key=").append(Config.toHex(publicKey)).append('\n');
        if (presharedKey != null) sb.append("preshared_key=").append(Config.toHex(presharedKey)).append('\n');
        if (endpoint != null) {
            endpoint.getResolved().ifPresent(ep -> sb.append("endpoint=").append(ep).append('\n'));
        }
        sb.append("persistent_keepalive_interval=").append(persistentKeepalive == null ? 0 : persistentKeepalive).append('\n');
        sb.append("replace_allowed_ips=true\n");
        for (InetNetwork ip : allowedIps) sb.append("allowed_ip=").append(ip).append('\n');
        return sb.toString();
    }
}
