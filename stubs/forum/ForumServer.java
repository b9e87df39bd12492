/*
 * Stand-in for the forum API server, which can't be had. A single-file program:
 *
 *     java stubs/forum/ForumServer.java [port [data folder]]     (defaults: 8099, stubs/forum)
 *
 * It answers /forum/welcome/getIndexList (pages "page"/"limit" over games.txt, one game's JSON a
 * line), /forum/welcome/getForumInfo (links.json) and serves the ROM files under roms/, with byte
 * ranges for resumed downloads. The app's http://forum-api.example/... urls reach it as their HTTP
 * proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForumServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/forum");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/forum/welcome/getIndexList", exchange -> {
            Map<String, String> query = query(exchange);
            int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
            int from = (Integer.parseInt(query.getOrDefault("page", "1")) - 1) * limit;
            List<String> games = Files.readAllLines(dir.resolve("games.txt"), StandardCharsets.UTF_8);
            List<String> page = games.subList(Math.min(from, games.size()), Math.min(from + limit, games.size()));
            send(exchange, 200, ("{\"code\":0,\"data\":{\"list\":[" + String.join(",", page) + "]}}")
                    .getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/forum/welcome/getForumInfo",
                exchange -> send(exchange, 200, Files.readAllBytes(dir.resolve("links.json"))));
        server.createContext("/roms/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path rom = dir.resolve("roms").resolve(path.substring(path.lastIndexOf('/') + 1));
            if (!Files.isRegularFile(rom)) {
                send(exchange, 404, "no such ROM".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] bytes = Files.readAllBytes(rom);
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null && range.matches("bytes=\\d+-")) {
                int from = Math.min(Integer.parseInt(range.substring(6, range.length() - 1)), bytes.length);
                exchange.getResponseHeaders().set("Content-Range",
                        "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
                send(exchange, 206, Arrays.copyOfRange(bytes, from, bytes.length));
            } else {
                send(exchange, 200, bytes);
            }
        });
        server.start();
        System.out.println("forum stand-in on 127.0.0.1:" + port + ", data from " + dir.toAbsolutePath());
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? parts[1] : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
