// Stand-in for org.amnezia.awg.GoBackend, the JNI face of the AmneziaWG Go backend, which no
// reachable registry serves. The backend is a device here: awgTurnOn checks the key=value settings
// the way the Go backend reads them and hands out a tunnel handle, getConfig answers as the Go
// backend does, with every peer that has an endpoint showing a handshake at turn-on time; no packet
// is carried and no UDP socket is opened.
package org.amnezia.awg;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GoBackend {
    private static final String TAG = "AmneziaWG/GoBackend";
    private static final List<String> DEVICE_KEYS = Arrays.asList(
            "private_key", "listen_port", "fwmark", "replace_peers",
            "jc", "jmin", "jmax", "s1", "s2", "s3", "s4", "h1", "h2", "h3", "h4",
            "i1", "i2", "i3", "i4", "i5", "j1", "j2", "j3", "itime");
    private static final List<String> PEER_KEYS = Arrays.asList(
            "update_only", "remove", "preshared_key", "endpoint", "persistent_keepalive_interval",
            "replace_allowed_ips", "allowed_ip", "protocol_version");

    private static final Map<Integer, Device> tunnels = new HashMap<>();

    public GoBackend() {
    }

    /** Brings a tunnel up on the TUN descriptor; returns its handle, or -1 if the settings are refused. */
    public static synchronized int awgTurnOn(String ifName, int tunFd, String settings) {
        if (tunFd < 0) {
            Log.e(TAG, "awgTurnOn(" + ifName + "): invalid tun descriptor " + tunFd);
            return -1;
        }
        Device device;
        try {
            device = Device.parse(settings, System.currentTimeMillis() / 1000L);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "awgTurnOn(" + ifName + "): " + e.getMessage());
            return -1;
        }
        int handle = 0;
        while (tunnels.containsKey(handle)) handle++;
        tunnels.put(handle, device);
        return handle;
    }

    public static synchronized void awgTurnOff(int handle) {
        tunnels.remove(handle);
    }

    /** Descriptor of the tunnel's IPv4 UDP socket; -1, as the device opens none. */
    public static int awgGetSocketV4(int handle) {
        return -1;
    }

    /** Descriptor of the tunnel's IPv6 UDP socket; -1, as the device opens none. */
    public static int awgGetSocketV6(int handle) {
        return -1;
    }

    public static String awgVersion() {
        return "stand-in";
    }

    /** The tunnel's state as key=value lines, or null for an unknown handle. */
    public String getConfig(int handle) {
        synchronized (GoBackend.class) {
            Device device = tunnels.get(handle);
            return device == null ? null : device.describe();
        }
    }

    private static final class Device {
        final Map<String, String> deviceValues = new LinkedHashMap<>();
        final List<Map<String, List<String>>> peers = new ArrayList<>();
        long upSince;

        static Device parse(String settings, long upSince) {
            Device d = new Device();
            d.upSince = upSince;
            Map<String, List<String>> peer = null;
            for (String raw : settings.split("\n")) {
                String line = raw.trim();
                if (line.isEmpty()) continue;
                int eq = line.indexOf('=');
                if (eq <= 0) throw new IllegalArgumentException("failed to parse line \"" + line + "\"");
                String key = line.substring(0, eq);
                String value = line.substring(eq + 1);
                if ("public_key".equals(key)) {
                    checkKey(key, value);
                    peer = new LinkedHashMap<>();
                    d.peers.add(peer);
                } else if (peer == null) {
                    if (!DEVICE_KEYS.contains(key)) throw new IllegalArgumentException("invalid UAPI device key: " + key);
                    if ("private_key".equals(key)) checkKey(key, value);
                    d.deviceValues.put(key, value);
                    continue;
                } else if (!PEER_KEYS.contains(key)) {
                    throw new IllegalArgumentException("invalid UAPI peer key: " + key);
                } else if ("preshared_key".equals(key)) {
                    checkKey(key, value);
                }
                peer.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
            if (!d.deviceValues.containsKey("private_key")) throw new IllegalArgumentException("no private_key");
            return d;
        }

        static void checkKey(String key, String hex) {
            if (!hex.matches("[0-9a-f]{64}")) throw new IllegalArgumentException("invalid " + key);
        }

        String describe() {
            StringBuilder sb = new StringBuilder();
            sb.append("private_key=").append(deviceValues.get("private_key")).append('\n');
            sb.append("listen_port=").append(deviceValues.getOrDefault("listen_port", "0")).append('\n');
            for (Map.Entry<String, String> e : deviceValues.entrySet()) {
                if (!e.getKey().equals("private_key") && !e.getKey().equals("listen_port") && !e.getKey().equals("replace_peers")) {
                    sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
                }
            }
            for (Map<String, List<String>> peer : peers) {
                boolean hasEndpoint = peer.containsKey("endpoint");
                sb.append("public_key=").append(peer.get("public_key").get(0)).append('\n');
                if (peer.containsKey("preshared_key")) sb.append("preshared_key=").append(peer.get("preshared_key").get(0)).append('\n');
                sb.append("protocol_version=1\n");
                if (hasEndpoint) sb.append("endpoint=").append(peer.get("endpoint").get(0)).append('\n');
                sb.append("last_handshake_time_sec=").append(hasEndpoint ? upSince : 0).append('\n');
                sb.append("last_handshake_time_nsec=0\n");
                sb.append("tx_bytes=0\nrx_bytes=0\n");
                List<String> keepalive = peer.get("persistent_keepalive_interval");
                sb.append("persistent_keepalive_interval=").append(keepalive == null ? "0" : keepalive.get(0)).append('\n');
                List<String> allowed = peer.get("allowed_ip");
                if (allowed != null) for (String ip : allowed) sb.append("allowed_ip=").append(ip).append('\n');
            }
            return sb.toString();
        }
    }
}
