/*
 * Stand-in for the app's own API server, which can't be had here: it answers every request of the
 * app from a folder of files that the user writes. Plain Java on the JDK alone:
 *
 *     java stubs/server/ApiServer.java DATA_DIR [PORT]
 *
 * listens on 127.0.0.1:PORT (default 8973, the port of the app's setting sina973.server). The
 * request's path is mirrored as folders under DATA_DIR, the query string ignored: a file at exactly
 * that path is sent as it is (a page, an image, a game's package); else the content of PATH.json is
 * sent as the "data" of the envelope the app's engine reads ({"result":"200","message":"",
 * "data":...}); a path with neither answers success with no data. Each request is printed on one
 * line: method, path, query and a POST's form fields.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public class ApiServer {

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubs/server/ApiServer.java DATA_DIR [PORT]");
            System.exit(2);
        }
        final File root = new File(args[0]).getCanonicalFile();
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8973;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(root, exchange));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("serving " + root + " on http://127.0.0.1:" + port + "/");
    }

    private static void answer(File root, HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            byte[] form = read(exchange.getRequestBody());
            System.out.println(exchange.getRequestMethod() + " " + path
                    + (query != null ? " ?" + URLDecoder.decode(query, "UTF-8") : "")
                    + (form.length > 0 ? " form: " + fields(exchange, form) : ""));
            File file = new File(root, path).getCanonicalFile();
            File json = new File(file.getPath() + ".json");
            byte[] body;
            String type = "application/json; charset=utf-8";
            if (!file.getPath().startsWith(root.getPath())) {
                body = envelope("null");
            } else if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                String guessed = Files.probeContentType(file.toPath());
                type = guessed != null ? guessed : "application/octet-stream";
            } else if (json.isFile()) {
                body = envelope(new String(Files.readAllBytes(json.toPath()), "UTF-8").trim());
            } else {
                body = envelope("null");
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } finally {
            exchange.close();
        }
    }

    private static byte[] envelope(String data) throws IOException {
        return ("{\"result\":\"200\",\"message\":\"\",\"data\":" + (data.isEmpty() ? "null" : data) + "}")
                .getBytes("UTF-8");
    }

    /** A POST's form fields as text; a multipart body shows only its size. */
    private static String fields(HttpExchange exchange, byte[] form) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            return "(multipart, " + form.length + " bytes)";
        }
        return URLDecoder.decode(new String(form, "UTF-8"), "UTF-8");
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
