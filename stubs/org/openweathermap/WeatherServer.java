// Stand-in for the OpenWeatherMap server (api.openweathermap.org), which can't be reached here: answers the app's
// current-weather call GET /data/2.5/weather?q=CITY&units=metric&APPID=KEY on 127.0.0.1 for the cities in cities.csv.
package org.openweathermap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WeatherServer {
    public static final String DEFAULT_DATA_FILE = "stubs/org/openweathermap/cities.csv";

    private final HttpServer server;
    private final Map<String, String[]> cities = new HashMap<>();

    private WeatherServer(String dataFile, int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] row = line.split(",");
            if (row.length == 3 && !line.startsWith("#")) {
                cities.put(row[0].trim().toLowerCase(Locale.ROOT), new String[]{row[0].trim(), row[1].trim(), row[2].trim()});
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    // Starts on 127.0.0.1 with an ephemeral port.
    public static WeatherServer start(String dataFile) throws IOException {
        return new WeatherServer(dataFile, 0);
    }

    // The value for the app's "WEATHER_BASE_URL" setting, e.g. http://127.0.0.1:40123
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String city = null;
        String query = exchange.getRequestURI().getRawQuery();
        if ("GET".equals(exchange.getRequestMethod()) && "/data/2.5/weather".equals(exchange.getRequestURI().getPath()) && query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("q=")) {
                    city = URLDecoder.decode(pair.substring(2), "UTF-8").split(",")[0].trim().toLowerCase(Locale.ROOT);
                }
            }
        }
        String[] row = city == null ? null : cities.get(city);
        int status = row == null ? 404 : 200;
        String body = row == null ? "{\"cod\":\"404\",\"message\":\"city not found\"}"
                : "{\"weather\":[{\"main\":\"" + row[1] + "\",\"description\":\"" + row[1].toLowerCase(Locale.ROOT) + "\"}],"
                + "\"main\":{\"temp\":" + row[2] + "},\"name\":\"" + row[0] + "\",\"cod\":200}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // java -cp target/classes org.openweathermap.WeatherServer [dataFile] [port]: runs until killed, prints its base URL.
    public static void main(String[] args) throws IOException {
        WeatherServer server = new WeatherServer(args.length > 0 ? args[0] : DEFAULT_DATA_FILE,
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(server.baseUrl());
    }
}
