/*
 * Stand-in for the vendor's update server, which can't be had here. It answers the app's update
 * check with the newest release for the asked devType in a releases file (lines of
 * "devType appVer forced file upt") and serves the files beside that file.
 * Run: java stubs/server/updateserver/UpdateServer.java PORT RELEASES
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

public class UpdateServer {

    public static HttpServer start(int port, Path releases) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/xcrm-web/appHdUpdate", ex -> {
            String devType = ex.getRequestURI().getQuery().replaceAll(".*devType=([^&]*).*", "$1");
            String[] release = Files.readAllLines(releases).stream()
                    .map(line -> line.split(" ", 5))
                    .filter(r -> r.length == 5 && r[0].equals(devType))
                    .max(Comparator.comparingInt(r -> Integer.parseInt(r[1].replace(".", ""))))
                    .orElse(null);
            String json = release == null ? "{\"status\":1}"
                    : "{\"status\":0,\"response\":{\"appVer\":\"" + release[1] + "\",\"appDownUrl\":\"http://"
                    + ex.getRequestHeaders().getFirst("Host") + "/xcrm-web/download/" + release[3]
                    + "\",\"forced\":" + release[2] + ",\"upt\":\""
                    + release[4].replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"unReadedCount\":0}}";
            send(ex, 200, json.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/xcrm-web/download/", ex -> {
            Path file = releases.resolveSibling(Path.of(ex.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(file)) {
                send(ex, 200, Files.readAllBytes(file));
            } else {
                send(ex, 404, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Path.of(args[1]));
    }
}
