// Stand-in for the public TLS certificates of the app's servers: one self-signed certificate
// (localhost, 127.0.0.1) that the local stand-in servers present and that the stand-in of the native
// HTTP client (stubs.gohttpclient) trusts besides the JVM's own CAs. Test material only.
package stubs.server;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StandInTls {
    /** The certificate the stand-in servers present, PEM (also served as the obfs/cert answer). */
    public static final String CERT_PEM = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBbzCCARSgAwIBAgIIfsEFIJh6+hYwCgYIKoZIzj0EAwIwFDESMBAGA1UEAxMJ\n"
            + "bG9jYWxob3N0MCAXDTAwMDEwMTEyNTQzNFoYDzIxMDkwNzA4MTI1NDM0WjAUMRIw\n"
            + "EAYDVQQDEwlsb2NhbGhvc3QwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAASSMxVi\n"
            + "/P2AeyKzCfIUIE7yMTgTziSmYnVnKNo9+OBq8qczOLIpOS8+5vT0/NMo4p7LILBY\n"
            + "KJf03XY6UYQEzL+/o04wTDAdBgNVHQ4EFgQUTt78YgX/loYk6QvEuMQr9fsXP54w\n"
            + "GgYDVR0RBBMwEYIJbG9jYWxob3N0hwR/AAABMA8GA1UdEwEB/wQFMAMBAf8wCgYI\n"
            + "KoZIzj0EAwIDSQAwRgIhAKdbthh0dLrarnJjvFQA/xFkvNkspbGaRTf73EZGOY3W\n"
            + "AiEAijc+pOAnounN803kOs8ca06HI3N1WN+/kOAB+p/Cvn4=\n"
            + "-----END CERTIFICATE-----\n";

    private static final String KEY_PKCS8 =
            "MEECAQAwEwYHKoZIzj0CAQYIKoZIzj0DAQcEJzAlAgEBBCBPEJmVPV24EIWY3eIbfVXrE9m/5R3cwMqZLTABxylCOw==";

    private static SSLContext server;
    private static SSLContext client;

    private StandInTls() {}

    public static X509Certificate certificate() throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(CERT_PEM.getBytes(StandardCharsets.US_ASCII)));
    }

    /** The context the stand-in servers use: the certificate above and its key. */
    public static synchronized SSLContext serverContext() throws Exception {
        if (server == null) {
            PrivateKey key = KeyFactory.getInstance("EC")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(KEY_PKCS8)));
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(null, null);
            ks.setKeyEntry("standin", key, new char[0], new Certificate[] {certificate()});
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, new char[0]);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            server = ctx;
        }
        return server;
    }

    /** A client context trusting the JVM's CAs plus the stand-in certificate, hostnames checked as usual. */
    public static synchronized SSLContext clientContext() throws Exception {
        if (client == null) {
            TrustManagerFactory jvm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            jvm.init((KeyStore) null);
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(null, null);
            int i = 0;
            for (javax.net.ssl.TrustManager tm : jvm.getTrustManagers()) {
                if (tm instanceof javax.net.ssl.X509TrustManager) {
                    for (X509Certificate ca : ((javax.net.ssl.X509TrustManager) tm).getAcceptedIssuers()) {
                        ks.setCertificateEntry("ca" + i++, ca);
                    }
                }
            }
            ks.setCertificateEntry("standin", certificate());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, tmf.getTrustManagers(), null);
            client = ctx;
        }
        return client;
    }
}
