// Stand-in for the S3 service (the real one can't be had here): an HTTP server on the loopback address
// that stores each object PUT at /bucket/key in a folder and serves it back on GET.
package s3server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class S3Server {
    public static HttpServer start(int port, File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> {
            File file = new File(dir, ex.getRequestURI().getPath());
            byte[] body = new byte[0];
            int code = 200;
            if (ex.getRequestMethod().equals("PUT")) {
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), ex.getRequestBody().readAllBytes());
            } else if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else {
                code = 404;
            }
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return server;
    }

    /** Usage: S3Server PORT FOLDER */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("S3 stand-in at http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
    }
}
