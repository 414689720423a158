// Part of the backend stand-in (see Backend): the red-packet WebSocket at Utils.WebsocketHost (port + 1).
// A plain RFC 6455 server for text frames: the handshake, masked client frames in, unmasked frames out, close.
// What is said on it is decided by the listener (the red-packet routes).
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebSocketServer {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    public interface Listener {
        void onOpen(Conn c);

        void onText(Conn c, String text);
    }

    public class Conn {
        private final Socket socket;
        private final OutputStream out;
        /** Set by the listener, e.g. the client_id it gave this connection. */
        public volatile String id;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        public synchronized void send(String text) {
            try {
                frame(0x1, text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                conns.remove(this);
            }
        }

        /** Ends the connection with a close frame carrying the code. */
        public synchronized void close(int code) {
            try {
                frame(0x8, new byte[]{(byte) (code >> 8), (byte) code});
                socket.close();
            } catch (IOException ignored) {
            }
            conns.remove(this);
        }

        private void frame(int opcode, byte[] data) throws IOException {
            out.write(0x80 | opcode);
            if (data.length < 126) {
                out.write(data.length);
            } else if (data.length < 65536) {
                out.write(126);
                out.write(data.length >> 8);
                out.write(data.length);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) out.write((int) ((long) data.length >> (8 * i)));
            }
            out.write(data);
            out.flush();
        }
    }

    private final ServerSocket server;
    public final List<Conn> conns = new CopyOnWriteArrayList<>();
    public volatile Listener listener;

    WebSocketServer(Backend backend, String host, int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName(host));
    }

    void start() {
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread c = new Thread(() -> serve(s), "ws-conn");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "ws-accept");
        t.setDaemon(true);
        t.start();
    }

    /** Sends the text to every open connection. */
    public void broadcast(String text) {
        for (Conn c : conns) c.send(text);
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            String key = null;
            // Only the Sec-WebSocket-Key header is read. The request line and the Upgrade and
            // Sec-WebSocket-Version headers are not checked, although RFC 6455 has the server
            // check them.
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            }
            if (key == null) {
                s.close();
                return;
            }
            String accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
            Conn c = new Conn(s);
            synchronized (c) {
                c.out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                c.out.flush();
            }
            conns.add(c);
            if (listener != null) listener.onOpen(c);
            DataInputStream d = new DataInputStream(in);
            while (true) {
                int b0 = d.readUnsignedByte();
                int b1 = d.readUnsignedByte();
                long len = b1 & 0x7f;
                if (len == 126) len = d.readUnsignedShort();
                else if (len == 127) len = d.readLong();
                byte[] mask = new byte[4];
                // An unmasked client frame is accepted with its payload left as sent, whereas RFC
                // 6455 has the server fail a connection that sends one.
                if ((b1 & 0x80) != 0) d.readFully(mask);
                byte[] data = new byte[(int) len];
                d.readFully(data);
                for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
                // The FIN bit is ignored and fragments are not joined: a first text fragment
                // reaches the listener on its own and continuation frames are dropped, unlike the
                // reassembly RFC 6455 describes.
                int opcode = b0 & 0x0f;
                if (opcode == 0x8) {
                    // echo the client's code (RFC 6455 5.5.1): the app tells its own close (1001) by it
                    c.close(data.length >= 2 ? ((data[0] & 0xff) << 8) | (data[1] & 0xff) : 1000);
                    return;
                } else if (opcode == 0x9) {
                    synchronized (c) {
                        c.frame(0xA, data);
                    }
                } else if (opcode == 0x1 && listener != null) {
                    listener.onText(c, new String(data, StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            // the client went away
        } finally {
            conns.removeIf(c -> c.socket == s);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch; (ch = in.read()) >= 0 && ch != '\n'; ) if (ch != '\r') b.write(ch);
        return new String(b.toByteArray(), StandardCharsets.US_ASCII);
    }
}
