// Stand-in for org.amnezia.awg.config.Config of the AmneziaWG Android tunnel library, which no
// reachable registry serves. Parses a wg-quick style WireGuard/AmneziaWG config ([Interface] and
// [Peer] sections) for real and writes the key=value form the backend takes.
package org.amnezia.awg.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Config {
    private static final Pattern ATTRIBUTE = Pattern.compile("^\\s*([A-Za-z0-9]+)\\s*=\\s*(.*?)\\s*$");
    private static final int KEY_LENGTH = 32;

    private final Interface interfaze;
    private final List<Peer> peers;

    private Config(Interface interfaze, List<Peer> peers) {
        this.interfaze = interfaze;
        this.peers = Collections.unmodifiableList(peers);
    }

    public static Config parse(InputStream stream) throws IOException, BadConfigException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        Interface interfaze = null;
        List<Peer> peers = new ArrayList<>();
        Peer peer = null;
        boolean inInterface = false;
        String line;
        while ((line = reader.readLine()) != null) {
            int comment = line.indexOf('#');
            if (comment >= 0) line = line.substring(0, comment);
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.startsWith("[")) {
                if ("[Interface]".equalsIgnoreCase(line)) {
                    if (interfaze != null) throw new BadConfigException("More than one [Interface] section");
                    interfaze = new Interface();
                    inInterface = true;
                    peer = null;
                } else if ("[Peer]".equalsIgnoreCase(line)) {
                    peer = new Peer();
                    peers.add(peer);
                    inInterface = false;
                } else {
                    throw new BadConfigException("Unknown section " + line);
                }
                continue;
            }
            Matcher m = ATTRIBUTE.matcher(line);
            if (!m.matches()) throw new BadConfigException("Syntax error in line \"" + line + "\"");
            if (inInterface) interfaze.parseAttribute(m.group(1), m.group(2));
            else if (peer != null) peer.parseAttribute(m.group(1), m.group(2));
            else throw new BadConfigException("Attribute outside a section: \"" + line + "\"");
        }
        if (interfaze == null) throw new BadConfigException("Missing [Interface] section");
        interfaze.validate();
        for (Peer p : peers) p.validate();
        return new Config(interfaze, peers);
    }

    public Interface getInterface() {
        return interfaze;
    }

    public List<Peer> getPeers() {
        return peers;
    }

    /** The config as the backend's key=value lines (keys in hex), as the wg tool writes them. */
    public String toAwgUserspaceString() {
        StringBuilder sb = new StringBuilder(interfaze.toAwgUserspaceString());
        sb.append("replace_peers=true\n");
        for (Peer peer : peers) sb.append(peer.toAwgUserspaceString());
        return sb.toString();
    }

    static List<String> splitList(String value) {
        List<String> out = new ArrayList<>();
        for (String s : value.split(",")) {
            String t = s.trim();
            if (!t.isEmpty()) out.add(t);
        }
        return out;
    }

    static int parseInt(String key, String value, int min, int max) throws BadConfigException {
        try {
            int n = Integer.parseInt(value.trim());
            if (n >= min && n <= max) return n;
        } catch (NumberFormatException e) {
            throw new BadConfigException("Invalid " + key + " \"" + value + "\"", e);
        }
        throw new BadConfigException("Invalid " + key + " \"" + value + "\"");
    }

    static byte[] parseKey(String key, String value) throws BadConfigException {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(value.trim());
        } catch (IllegalArgumentException e) {
            throw new BadConfigException("Invalid " + key, e);
        }
        if (bytes.length != KEY_LENGTH) throw new BadConfigException("Invalid " + key + ": not " + KEY_LENGTH + " bytes");
        return bytes;
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        return sb.toString();
    }
}
