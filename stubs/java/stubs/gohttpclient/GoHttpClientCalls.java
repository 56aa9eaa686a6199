// Stand-in for the Go HTTP engine behind libgohttpclient.so: stubs/native/gohttpclient.c hands every
// external function of com.zaltanor.gohttpclient.GoHttpClient to the static method of the same
// name here. Clients, requests, responses and streams are opaque handles, as in the real library;
// the HTTP(S) itself is done by HttpURLConnection. The TLS profile, ECH, fragmentation and OOB
// options of configure() are kept (configOf) but a JDK client cannot apply them.
package stubs.gohttpclient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import stubs.server.StandInTls;

public final class GoHttpClientCalls {
    static {
        // Lets a request pinned to an IP still send the URL's host in the Host header.
        System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
    }

    private static final int CHUNK = 32 * 1024;
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();
    /** The engine's prefix for connection and transfer failures (NetworkDiagnostics gates on it). */
    private static final String NETWORK = "network: ";

    private static final class Client {
        volatile String config = "";
        volatile boolean shut;
        final AtomicLong dialFailures = new AtomicLong();
        volatile String lastDialError = "";
    }

    private static final class Request {
        String url, method, resolvedIP;
        byte[] body;
        Map<String, String> headers;
        int timeoutSec, idleTimeoutSec;
    }

    private static class Response {
        HttpURLConnection conn;
        int status;
        String proto;
        byte[] body;
    }

    private static final class Stream extends Response {
        InputStream in;
        byte[] chunk = new byte[0];
        long read;
        long contentLength;
    }

    private GoHttpClientCalls() {}

    private static long put(Object o) {
        long h = NEXT.getAndIncrement();
        HANDLES.put(h, o);
        return h;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(long h, Class<T> type) {
        Object o = HANDLES.get(h);
        if (!type.isInstance(o)) throw new IllegalArgumentException("invalid " + type.getSimpleName() + " handle " + h);
        return (T) o;
    }

    // --- Client lifecycle ---
    public static long newClient() { return put(new Client()); }

    public static void freeClient(long client) { HANDLES.remove(client); }

    public static void configure(long client, String optsJson) { get(client, Client.class).config = optsJson; }

    public static void shutdown(long client) { get(client, Client.class).shut = true; }

    /** The last options configure() was given for this client (for tests). */
    public static String configOf(long client) { return get(client, Client.class).config; }

    /** The config of every live client (for tests: the app holds one). */
    public static List<String> configs() {
        List<String> out = new java.util.ArrayList<>();
        for (Object o : HANDLES.values()) if (o instanceof Client) out.add(((Client) o).config);
        return out;
    }

    public static String dialFailureStats(long client) {
        Client c = get(client, Client.class);
        if (c.dialFailures.get() == 0) return "";
        return GSON.toJson(Map.of("dial_failures", c.dialFailures.get(), "last_error", c.lastDialError));
    }

    // --- Request ---
    public static long newRequest(String url, String method, byte[] body, String headersJson, String resolvedIP,
            int timeoutSec, int idleTimeoutSec) {
        Request r = new Request();
        r.url = url;
        r.method = method;
        r.body = body;
        r.headers = headersJson == null || headersJson.isEmpty() ? Collections.emptyMap()
                : GSON.fromJson(headersJson, new TypeToken<Map<String, String>>() {}.getType());
        r.resolvedIP = resolvedIP == null ? "" : resolvedIP;
        r.timeoutSec = timeoutSec;
        r.idleTimeoutSec = idleTimeoutSec;
        return put(r);
    }

    public static void freeRequest(long req) { HANDLES.remove(req); }

    public static long doRequest(long client, long req) {
        Response resp = new Response();
        open(get(client, Client.class), get(req, Request.class), resp);
        try (InputStream in = body(resp.conn)) {
            resp.body = in == null ? new byte[0] : in.readAllBytes();
        } catch (IOException e) {
            throw new RuntimeException(NETWORK + e, e);
        }
        return put(resp);
    }

    // --- Response ---
    public static void freeResponse(long resp) {
        Object r = HANDLES.remove(resp);
        if (r instanceof Response) ((Response) r).conn.disconnect();
    }

    public static int respStatus(long resp) { return get(resp, Response.class).status; }

    public static String respProto(long resp) { return get(resp, Response.class).proto; }

    public static byte[] respBody(long resp) { return get(resp, Response.class).body; }

    public static String respHeader(long resp, String key) { return header(get(resp, Response.class), key); }

    // --- Streaming ---
    public static long doStream(long client, long req) {
        Stream s = new Stream();
        open(get(client, Client.class), get(req, Request.class), s);
        try {
            s.in = body(s.conn);
        } catch (IOException e) {
            throw new RuntimeException(e.toString(), e);
        }
        s.contentLength = s.conn.getContentLengthLong();
        return put(s);
    }

    public static boolean streamNext(long stream) {
        Stream s = get(stream, Stream.class);
        if (s.in == null) return false;
        byte[] buf = new byte[CHUNK];
        try {
            int n = s.in.read(buf);
            if (n <= 0) return false;
            s.chunk = n == buf.length ? buf : java.util.Arrays.copyOf(buf, n);
            s.read += n;
            return true;
        } catch (IOException e) {
            throw new RuntimeException(e.toString(), e);
        }
    }

    public static byte[] streamChunk(long stream) { return get(stream, Stream.class).chunk; }

    public static int streamStatus(long stream) { return get(stream, Stream.class).status; }

    public static String streamProto(long stream) { return get(stream, Stream.class).proto; }

    public static String streamHeader(long stream, String key) { return header(get(stream, Stream.class), key); }

    public static long streamContentLength(long stream) { return get(stream, Stream.class).contentLength; }

    public static long streamBytesRead(long stream) { return get(stream, Stream.class).read; }

    public static void freeStream(long stream) {
        Object o = HANDLES.remove(stream);
        if (o instanceof Stream) {
            Stream s = (Stream) o;
            try {
                if (s.in != null) s.in.close();
            } catch (IOException ignored) {
            }
            s.conn.disconnect();
        }
    }

    // --- HTTP ---

    /** Sends the request and reads the status line; failures come out as RuntimeException, as from the engine. */
    private static void open(Client client, Request r, Response out) {
        if (client.shut) throw new IllegalStateException("client is shut down");
        try {
            URL target = new URL(r.url);
            String host = target.getHost();
            boolean pinned = !r.resolvedIP.isEmpty() && !r.resolvedIP.equalsIgnoreCase(host);
            URL connectTo = target;
            if (pinned) {
                String ip = r.resolvedIP.contains(":") ? "[" + r.resolvedIP + "]" : r.resolvedIP;
                connectTo = new URL(target.getProtocol(), ip, target.getPort(), target.getFile());
            }
            HttpURLConnection c = (HttpURLConnection) connectTo.openConnection(Proxy.NO_PROXY);
            if (c instanceof HttpsURLConnection) {
                SSLSocketFactory f = StandInTls.clientContext().getSocketFactory();
                ((HttpsURLConnection) c).setSSLSocketFactory(pinned ? new NamedHostFactory(f, host) : f);
            }
            int timeoutMs = r.timeoutSec * 1000;
            c.setConnectTimeout(timeoutMs);
            c.setReadTimeout(r.idleTimeoutSec > 0 ? r.idleTimeoutSec * 1000 : timeoutMs);
            c.setRequestMethod(r.method);
            if (pinned) c.setRequestProperty("Host", target.getPort() == -1 ? host : host + ":" + target.getPort());
            for (Map.Entry<String, String> h : r.headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
            if (r.body != null) {
                c.setDoOutput(true);
                c.setFixedLengthStreamingMode(r.body.length);
            }
            try {
                c.connect();
            } catch (IOException e) {
                client.dialFailures.incrementAndGet();
                client.lastDialError = e.toString();
                throw e;
            }
            if (r.body != null) {
                try (OutputStream os = c.getOutputStream()) {
                    os.write(r.body);
                }
            }
            out.conn = c;
            out.status = c.getResponseCode();
            String statusLine = c.getHeaderField(0);
            // HttpURLConnection speaks only HTTP/1.x, so this never gives the "HTTP/2.0" that Go's
            // net/http reports for an HTTP/2 response. When the status line is missing or does not
            // start with "HTTP/", the value falls back to "HTTP/1.1".
            out.proto = statusLine != null && statusLine.startsWith("HTTP/") ? statusLine.split(" ", 2)[0] : "HTTP/1.1";
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException((e instanceof IOException ? NETWORK : "") + e, e);
        }
    }

    private static InputStream body(HttpURLConnection c) throws IOException {
        return c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
    }

    private static String header(Response r, String key) {
        String v = r.conn.getHeaderField(key);
        return v == null ? "" : v;
    }

    /**
     * Layers TLS on the socket connected to the pinned IP as if it were connected to the URL's host:
     * SNI and the certificate check use that host. It makes no unconnected sockets, so
     * HttpsURLConnection connects a plain socket first and layers TLS through this factory.
     */
    private static final class NamedHostFactory extends SSLSocketFactory {
        private final SSLSocketFactory d;
        private final String host;

        NamedHostFactory(SSLSocketFactory d, String host) {
            this.d = d;
            this.host = host;
        }

        @Override public Socket createSocket(Socket s, String h, int port, boolean autoClose) throws IOException {
            SSLSocket ss = (SSLSocket) d.createSocket(s, host, port, autoClose);
            SSLParameters p = ss.getSSLParameters();
            p.setEndpointIdentificationAlgorithm("HTTPS");
            ss.setSSLParameters(p);
            return ss;
        }

        @Override public String[] getDefaultCipherSuites() { return d.getDefaultCipherSuites(); }
        @Override public String[] getSupportedCipherSuites() { return d.getSupportedCipherSuites(); }
        @Override public Socket createSocket(String h, int port) throws IOException { return d.createSocket(h, port); }
        @Override public Socket createSocket(String h, int port, java.net.InetAddress la, int lp) throws IOException {
            return d.createSocket(h, port, la, lp);
        }
        @Override public Socket createSocket(java.net.InetAddress a, int port) throws IOException { return d.createSocket(a, port); }
        @Override public Socket createSocket(java.net.InetAddress a, int port, java.net.InetAddress la, int lp) throws IOException {
            return d.createSocket(a, port, la, lp);
        }
    }
}
