/*
 * Tests HttpGetRequest against a real HTTPS server on the loopback address, so the query string
 * and headers it sends are checked end to end. Before each test, keytool makes a fresh RSA key and
 * certificate into one keystore. That store serves as the server's key and as the client's only
 * trust anchor, and the default HttpsURLConnection socket factory is swapped for one built on it.
 * stopServer restores the factory and stops the server. The /echo handler returns the raw query
 * and the first X-Key header, so one body shows both.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/** The JDK's own TLS serves both ends; Robolectric's Conscrypt provider would take over its EC parameters. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class HttpGetRequestTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpsServer server;
    private SSLSocketFactory savedFactory;
    private String base;

    /** An HTTPS server on 127.0.0.1 with a certificate made here; the client trusts only it. */
    @Before
    public void startLoopbackServer() throws Exception {
        File keys = new File(folder.getRoot(), "keys.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "local", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1",
                "-ext", "san=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", "secret", "-keypass", "secret")
                .redirectErrorStream(true).start();
        // keytool's output is drained before waitFor so a full pipe can't block it.
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, "secret".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(store, "secret".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
        // The same store feeds the trust manager, so the client accepts this certificate alone.
        tmf.init(store);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        // Port 0 lets the system pick a free port, read back below for the base URL, and a backlog
        // of 0 means the system default.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/echo", exchange -> {
            byte[] body = (exchange.getRequestURI().getRawQuery() + " "
                    + exchange.getRequestHeaders().getFirst("X-Key")).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "https://127.0.0.1:" + server.getAddress().getPort();
        // The previous default is kept so stopServer can put it back and other tests don't inherit
        // this trust.
        savedFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    @After
    public void stopServer() {
        HttpsURLConnection.setDefaultSSLSocketFactory(savedFactory);
        // stop(0) closes at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void getAppendsParamsToTheQueryAndSendsHeaders() throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("b", "2");
        params.put("c", null);
        HttpResponse response = new HttpGetRequest(base + "/echo?a=1", params)
                .addHeaderEntry(Collections.singletonMap("X-Key", "v1").entrySet().iterator().next())
                .addHeader("X-Key", "v2")
                .execute();
        assertEquals(200, response.getStatusCode());
        // The params follow the existing query in insertion order, and a null value becomes an
        // empty one. The server sees v2 as the first X-Key value.
        assertEquals("a=1&b=2&c= v2", response.getBody());
    }

    @Test
    public void anErrorStatusThrows() {
        // No context serves /missing, so the server answers 404 and execute throws IOException.
        assertThrows(IOException.class,
                () -> new HttpGetRequest(base + "/missing", Collections.emptyMap()).execute());
    }
}
