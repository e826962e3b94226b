/*
 * Stand-in for the program's update server, http://updates.example/degreeupdate.dat, which can't
 * be reached here. It serves the version it is given, as three Integers written with
 * ObjectOutputStream (major, minor, bugfix), at /degreeupdate.dat on 127.0.0.1 only.
 *
 * Run: java stubs/UpdateServer.java MAJOR MINOR BUGFIX [PORT]   (PORT 0 takes a free port)
 * The program reaches it through Java's proxy settings:
 *     java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT -jar target/degree-calculator.jar
 * A request through a proxy carries the whole URL; the stand-in answers it by its path.
 */

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class UpdateServer {

    public static void main(String[] args) throws IOException {
        if (args.length < 3) {
            System.err.println("usage: java stubs/UpdateServer.java MAJOR MINOR BUGFIX [PORT]");
            System.exit(2);
        }
        int port = args.length > 3 ? Integer.parseInt(args[3]) : 8000;

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            for (int x = 0; x < 3; x++) {
                out.writeObject(Integer.valueOf(args[x]));
            }
        }
        byte[] version = bytes.toByteArray();

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/degreeupdate.dat", exchange -> {
            exchange.sendResponseHeaders(200, version.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(version);
            }
        });
        server.start();
        System.out.println("Update server offering version " + args[0] + "." + args[1] + "." + args[2]
                + " on 127.0.0.1:" + server.getAddress().getPort());
    }
}
