package ru.brironor.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.NoSuchAlgorithmException;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.brironor.oliversbar.Crypto;

// Stand-in update host: serves the files of one folder over HTTP on loopback (JDK HttpServer),
// with a GameLauncher.xml listing them and their hashes.
public class UpdateHost {
    private final HttpServer server;

    public UpdateHost(final File root, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(root, exchange.getRequestURI().getPath());
                boolean list = exchange.getRequestURI().getPath().equals("/GameLauncher.xml");
                boolean found = list || file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath());
                byte[] body = list ? launcherXml(root).getBytes("UTF-8") : found ? Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    // GameLauncher.xml made from the folder's files: Install lists their relative paths, Hash their MD5
    static String launcherXml(File root) throws IOException {
        StringBuilder install = new StringBuilder(), hash = new StringBuilder();
        try (Stream<Path> files = Files.walk(root.toPath())) {
            for (Path path : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                String key = root.toPath().relativize(path).toString().replace('\\', '/');
                install.append("<Item key=\"").append(key).append("\"/>");
                hash.append("<Item key=\"").append(key).append("\" value=\"").append(Crypto.hash(Files.readAllBytes(path))).append("\"/>");
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        return "<GameLauncher><Install>" + install + "</Install><Hash>" + hash + "</Hash></GameLauncher>";
    }

    // The base URL, ending with '/'
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
