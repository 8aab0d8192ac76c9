package example.res;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the resource server res.example (the essay database download): a small HTTP file
 * server on 127.0.0.1. GET answers the file named by the path's last segment from its directory
 * (200 with Content-Length), anything else 404. Run it on its own with
 *   java -cp target/classes example.res.ResServer [port, default 8765] [dir, default stubs/example/res/files]
 * and start the app with -Dres.server=http://127.0.0.1:PORT (see NewDownloadUtils).
 */
public class ResServer implements Closeable {
    private final ServerSocket serverSocket;
    private final File dir;

    public ResServer(int port, File dir) throws IOException {
        this.dir = dir;
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "ResServer");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                answer(socket);
            } catch (IOException e) {
                // closed server or a broken connection: go on with the next one, if any
            }
        }
    }

    private void answer(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(
                new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
        String requestLine = in.readLine();
        String header;
        do {
            header = in.readLine();
        } while (header != null && !header.isEmpty());
        File file = null;
        String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
        if (parts.length >= 2 && parts[0].equals("GET")) {
            String path = parts[1].split("\\?")[0];
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (!name.isEmpty()) {
                file = new File(dir, name);
            }
        }
        OutputStream out = socket.getOutputStream();
        if (file == null || !file.isFile()) {
            byte[] body = "404 not found".getBytes(StandardCharsets.US_ASCII);
            out.write(("HTTP/1.1 404 Not Found\r\nContent-Type: text/plain\r\nContent-Length: "
                    + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(body);
        } else {
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: "
                    + file.length() + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            Files.copy(file.toPath(), out);
        }
        out.flush();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File dir = new File(args.length > 1 ? args[1] : "stubs/example/res/files");
        ResServer server = new ResServer(port, dir);
        System.out.println("ResServer on http://127.0.0.1:" + server.getPort() + " serving " + dir.getAbsolutePath());
        Thread.currentThread().join();
    }
}
