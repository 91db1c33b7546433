// Stand-in of the update server: HTTPS on 127.0.0.1:443, answering GET /legacy/update.php with the version it was given.
package standin;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/** Its certificate comes from the key store that -Djavax.net.ssl.keyStore names: stubs/update.p12. */
public class UpdateServer {

    public final AtomicInteger requests = new AtomicInteger();
    public final HttpsServer server;

    public UpdateServer(String version) throws Exception {
        final byte[] body = (version + "\n").getBytes(StandardCharsets.UTF_8);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/legacy/update.php", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(body);
            }
        });
        server.start();
    }

    public static void main(String[] args) throws Exception {
        new UpdateServer(args[0]);
        System.out.println("Serving " + args[0] + " on port 443");
    }
}
