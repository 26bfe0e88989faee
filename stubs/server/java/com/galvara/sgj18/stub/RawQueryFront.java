// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server's public port. The app's Volley URLs carry JSON in the query as it is
 * ({@code ?selectedDev=[{"dev_id":3013,"stdcode":"Ia"}]&seltime=...}); an Android device sends such a
 * target unencoded and the product's server took it, but the JDK's HttpServer refuses it (400) before
 * any handler runs. This front reads each request's head, percent-encodes the bytes of the target
 * that a URI may not hold (Params decodes them again), and hands the request to the JDK server
 * on its own port, one request per connection ("Connection: close" both ways).
 */
final class RawQueryFront {

    /** Bytes a request target may keep as they are (java.net.URI's unreserved and reserved, '%'). */
    private static final String KEEP = "-_.!~*'();/?:@&=+$,%";

    private RawQueryFront() {
    }

    /** Listens on port (0 = a free one) of 127.0.0.1 and passes requests to backendPort; gives the port. */
    static int start(int port, int backendPort) throws IOException {
        ServerSocket front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-front");
            t.setDaemon(true);
            return t;
        });
        pool.execute(() -> {
            while (true) {
                try {
                    Socket client = front.accept();
                    pool.execute(() -> relay(client, backendPort, pool));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return front.getLocalPort();
    }

    private static void relay(Socket client, int backendPort, ExecutorService pool) {
        try (Socket c = client; Socket b = new Socket(InetAddress.getLoopbackAddress(), backendPort)) {
            InputStream in = c.getInputStream();
            String head = readHead(in);
            if (head == null) return;
            String[] line = head.substring(0, head.indexOf("\r\n")).split(" ", 3);
            if (line.length < 3) return;
            OutputStream toBackend = b.getOutputStream();
            toBackend.write(withClose(line[0] + " " + encode(line[1]) + " " + line[2], head));
            toBackend.flush();
            pool.execute(() -> copy(in, toBackend));            // the body, if any
            InputStream back = b.getInputStream();
            String answer = readHead(back);
            if (answer == null) return;
            OutputStream out = c.getOutputStream();
            out.write(withClose(answer.substring(0, answer.indexOf("\r\n")), answer));
            copy(back, out);
            out.flush();
        } catch (IOException ignored) {
            // the client went away
        }
    }

    /** The head with its first line replaced and any Connection header replaced by "close". */
    private static byte[] withClose(String firstLine, String head) {
        StringBuilder sb = new StringBuilder(firstLine).append("\r\n");
        for (String h : head.substring(head.indexOf("\r\n") + 2).split("\r\n")) {
            if (!h.isEmpty() && !h.regionMatches(true, 0, "Connection:", 0, 11)) sb.append(h).append("\r\n");
        }
        return sb.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Percent-encodes every byte (read as ISO-8859-1) that is not a letter, digit or in KEEP. */
    static String encode(String target) {
        StringBuilder sb = new StringBuilder();
        for (char ch : target.toCharArray()) {
            if ((ch < 128 && Character.isLetterOrDigit(ch)) || KEEP.indexOf(ch) >= 0) {
                sb.append(ch);
            } else {
                sb.append('%').append(String.format("%02X", (int) ch & 0xff));
            }
        }
        return sb.toString();
    }

    /** The head up to the blank line (without it), or null at the end of the stream. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int matched = 0;
        for (int ch; (ch = in.read()) >= 0; ) {
            buf.write(ch);
            matched = (ch == '\r' && matched % 2 == 0) || (ch == '\n' && matched % 2 == 1) ? matched + 1 : ch == '\r' ? 1 : 0;
            if (matched == 4) {
                String s = new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
                return s.substring(0, s.length() - 2);
            }
        }
        return null;
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] b = new byte[8192];
        try {
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // either side closed
        }
    }
}
