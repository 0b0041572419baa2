/*
 * Stand-in for the app's PHP server: serves /koneksi/data_gejala.php and /koneksi/pengetahuan.php on
 * 127.0.0.1, building both answers from a knowledge-base data file on each request.
 * Start: java stubs/PakarServer.java <port> [data file, default stubs/pakar.txt]
 * Data file lines: G|id|name (symptom), P|id|name|pengendalian (disease), R|disease id|symptom id|mb|md (rule).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

public class PakarServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/pakar.txt"));
    }

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/koneksi/data_gejala.php", ex -> answer(ex, gejala(data)));
        server.createContext("/koneksi/pengetahuan.php", ex -> answer(ex, pengetahuan(data)));
        server.start();
        return server;
    }

    static String gejala(Path data) throws IOException {
        StringJoiner result = new StringJoiner(",", "{\"result\":[", "]}");
        for (String[] g : rows(Files.readAllLines(data), "G")) {
            result.add("{\"id_gejala\":" + q(g[1]) + ",\"nama_gejala\":" + q(g[2]) + "}");
        }
        return result.toString();
    }

    static String pengetahuan(Path data) throws IOException {
        StringJoiner result = new StringJoiner(",", "[", "]");
        List<String> lines = Files.readAllLines(data);
        List<String[]> rules = rows(lines, "R");
        for (String[] p : rows(lines, "P")) {
            StringJoiner gejala = new StringJoiner(",", "[", "]");
            for (String[] r : rules) {
                if (r[1].equals(p[1])) {
                    gejala.add("{\"id_gejala\":" + q(r[2]) + ",\"mb\":" + Double.parseDouble(r[3])
                            + ",\"md\":" + Double.parseDouble(r[4]) + "}");
                }
            }
            result.add("{\"id_penyakit\":" + q(p[1]) + ",\"nama_penyakit\":" + q(p[2])
                    + ",\"pengendalian\":" + q(p[3]) + ",\"data_gejala\":" + gejala + "}");
        }
        return result.toString();
    }

    static List<String[]> rows(List<String> lines, String kind) {
        List<String[]> rows = new ArrayList<>();
        for (String line : lines) {
            if (line.startsWith(kind + "|")) {
                rows.add(line.trim().split("\\|"));
            }
        }
        return rows;
    }

    static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void answer(HttpExchange ex, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
