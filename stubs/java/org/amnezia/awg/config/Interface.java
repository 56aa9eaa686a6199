// Stand-in for org.amnezia.awg.config.Interface of the AmneziaWG Android tunnel library, which no
// reachable registry serves: the [Interface] section of a WireGuard/AmneziaWG config.
package org.amnezia.awg.config;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * No equals or hashCode is defined here, unlike the library's Interface, which defines both over
 * its settings. Two sections parsed from the same lines therefore compare unequal here.
 */
public final class Interface {
    /** AmneziaWG obfuscation keys: kept as written and passed on to the backend. */
    private static final List<String> AWG_KEYS = Arrays.asList(
            "jc", "jmin", "jmax", "s1", "s2", "s3", "s4", "h1", "h2", "h3", "h4",
            "i1", "i2", "i3", "i4", "i5", "j1", "j2", "j3", "itime");

    private final Set<InetNetwork> addresses = new LinkedHashSet<>();
    private final Set<InetAddress> dnsServers = new LinkedHashSet<>();
    private final Set<String> dnsSearchDomains = new LinkedHashSet<>();
    private final Set<String> excludedApplications = new LinkedHashSet<>();
    private final Set<String> includedApplications = new LinkedHashSet<>();
    private final Map<String, String> awgAttributes = new LinkedHashMap<>();
    private Integer listenPort;
    private Integer mtu;
    private byte[] privateKey;

    Interface() {
    }

    void parseAttribute(String key, String value) throws BadConfigException {
        String k = key.toLowerCase(Locale.ROOT);
        switch (k) {
            case "address":
                for (String s : Config.splitList(value)) addresses.add(InetNetwork.parse(s));
                break;
            case "dns":
                for (String s : Config.splitList(value)) {
                    if (InetNetwork.isNumeric(s)) dnsServers.add(InetNetwork.parseAddress(s));
                    else dnsSearchDomains.add(s);
                }
                break;
            case "excludedapplications":
                excludedApplications.addAll(Config.splitList(value));
                break;
            case "includedapplications":
                includedApplications.addAll(Config.splitList(value));
                break;
            case "listenport":
                listenPort = Config.parseInt(key, value, 0, 65535);
                break;
            case "mtu":
                mtu = Config.parseInt(key, value, 0, Integer.MAX_VALUE);
                break;
            case "privatekey":
                privateKey = Config.parseKey(key, value);
                break;
            default:
                if (!AWG_KEYS.contains(k)) throw new BadConfigException("Unknown attribute \"" + key + "\" in [Interface]");
                awgAttributes.put(k, value.trim());
        }
    }

    void validate() throws BadConfigException {
        if (privateKey == null) throw new BadConfigException("[Interface] has no PrivateKey");
        if (!excludedApplications.isEmpty() && !includedApplications.isEmpty()) {
            throw new BadConfigException("IncludedApplications and ExcludedApplications cannot both be set");
        }
    }

    public Set<InetNetwork> getAddresses() {
        return Collections.unmodifiableSet(addresses);
    }

    public Set<InetAddress> getDnsServers() {
        return Collections.unmodifiableSet(dnsServers);
    }

    public Set<String> getDnsSearchDomains() {
        return Collections.unmodifiableSet(dnsSearchDomains);
    }

    public Set<String> getExcludedApplications() {
        return Collections.unmodifiableSet(excludedApplications);
    }

    public Set<String> getIncludedApplications() {
        return Collections.unmodifiableSet(includedApplications);
    }

    public Optional<Integer> getListenPort() {
        return Optional.ofNullable(listenPort);
    }

    public Optional<Integer> getMtu() {
        return Optional.ofNullable(mtu);
    }

    /** The backend's key=value lines for this section (private key in hex, then the AWG keys). */
    String toAwgUserspaceString() {
        StringBuilder sb = new StringBuilder();
        sb.append("private_key=").append(Config.toHex(privateKey)).append('\n');
        if (listenPort != null) sb.append("listen_port=").append(listenPort).append('\n');
        for (Map.Entry<String, String> e : awgAttributes.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        return sb.toString();
    }
}
