/*
 * Stand-in for the draw API server (http://f.apiplus.net/), which these machines cannot reach.
 * It answers POST /{code}-{n}.json with the newest n draws of that code that it holds, newest
 * first, in the API's JSON: {"rows":R,"code":"ssq","data":[{"expect":..,"opencode":..,"opentime":..}]}
 * where R is the number of draws returned. The request line may carry the absolute URL, as a
 * proxied request does. Its draws come from draws.txt beside it (code|expect|opentime|opencode).
 *
 * Start from the project root: java stubs/DrawServer.java PORT [DRAWS_FILE]
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrawServer {
    private static final Pattern PATH = Pattern.compile("/([a-z0-9]+)-(\\d+)\\.json");

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        String file = args.length > 1 ? args[1] : "stubs/draws.txt";
        Map<String, List<String[]>> draws = new LinkedHashMap<>();
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] draw = line.split("\\|");
            draws.computeIfAbsent(draw[0], code -> new ArrayList<>()).add(draw);
        }
        for (List<String[]> list : draws.values()) {
            list.sort(Comparator.comparing((String[] draw) -> draw[2]).reversed());
        }

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
            if (!m.matches() || !draws.containsKey(m.group(1))) {
                send(exchange, 404, "{\"error\":\"unknown lottery code or path\"}");
                return;
            }
            List<String[]> list = draws.get(m.group(1));
            int rows = (int) Math.min(list.size(), Long.parseLong(m.group(2)));
            StringBuilder json = new StringBuilder("{\"rows\":" + rows + ",\"code\":\"" + m.group(1) + "\",\"data\":[");
            for (int i = 0; i < rows; i++) {
                String[] draw = list.get(i);
                json.append(i == 0 ? "" : ",").append("{\"expect\":\"").append(draw[1])
                        .append("\",\"opencode\":\"").append(draw[3])
                        .append("\",\"opentime\":\"").append(draw[2]).append("\"}");
            }
            send(exchange, 200, json.append("]}").toString());
        });
        server.start();
        System.out.println("DrawServer listening on 127.0.0.1:" + port);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
