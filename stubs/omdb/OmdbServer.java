// Stand-in for the OMDb web service (http://www.omdbapi.com/), which can't be reached here: an HTTP
// server on 127.0.0.1 over catalog.tsv (imdbID, title, year, plot) that answers ?s=<term> and
// ?i=<imdbID>, and serves poster.png as each poster; what it doesn't know it answers as OMDb does.
package omdb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OmdbServer {

    // Starts the server on a free port of 127.0.0.1 and returns its address, ending with "/"
    public static String start() throws IOException {
        List<String> catalog = Files.readAllLines(Paths.get("stubs/omdb/catalog.tsv"), StandardCharsets.UTF_8);
        byte[] poster = Files.readAllBytes(Paths.get("stubs/omdb/poster.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Every movie gets the same poster.png bytes, unlike OMDb, whose posters differ per movie.
        server.createContext("/poster/", exchange -> send(exchange, "image/png", poster));
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            // Only one name=value pair is read, its value being everything after the first "=";
            // OMDb takes several parameters, including a required API key.
            String[] parameter = URLDecoder.decode(query == null ? "" : query, "UTF-8").split("=", 2);
            JSONArray search = new JSONArray();
            JSONObject answer = null;
            try {
                for (String line : catalog) {
                    String[] movie = line.split("\t");
                    JSONObject found = new JSONObject().put("Title", movie[1]).put("Year", movie[2])
                            .put("imdbID", movie[0]).put("Poster", address + "poster/" + movie[0] + ".png");
                    if (parameter[0].equals("s") && movie[1].toLowerCase(Locale.ROOT).contains(parameter[1].toLowerCase(Locale.ROOT))) {
                        search.put(found);
                    } else if (parameter[0].equals("i") && movie[0].equals(parameter[1])) {
                        answer = found.put("Plot", movie[3]).put("Response", "True");
                    }
                }
                if (search.length() > 0) {
                    answer = new JSONObject().put("Search", search).put("Response", "True");
                } else if (answer == null) {
                    answer = new JSONObject().put("Response", "False").put("Error", "Movie not found!");
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
            send(exchange, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return address;
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
