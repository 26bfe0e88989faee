package com.galvara.sgj18.stub;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

/**
 * Stands in, on the JVM host, for the URL handling of Android's HttpURLConnection: Android
 * percent-encodes the characters that a URL may not hold as they are (quotes, braces, brackets,
 * spaces, non-ASCII), while the JDK's client sends them raw and the JDK's HTTP server then refuses
 * the request (400). The app's Volley models put JSON such as
 * {@code selectedDev=[{"dev_id":3001,"stdcode":"P"}]} into their query strings, so every "http"
 * URL the app opens is encoded this way before the JDK's own handler opens it.
 */
final class AndroidUrlQuery {

    private AndroidUrlQuery() {
    }

    /** Installs the handler for "http" once per JVM (later calls, from other class loaders, do nothing). */
    static void install() {
        synchronized (System.class) {
            if (System.getProperty("sgj.urlquery") != null) return;
            try {
                URL base = new URL("http://127.0.0.1/");    // keeps the JDK's own handler
                URL.setURLStreamHandlerFactory(p -> "http".equals(p) ? new Handler(base) : null);
            } catch (IOException | Error alreadySet) {
                // another factory is in place: leave it
            }
            System.setProperty("sgj.urlquery", "1");
        }
    }

    private static final class Handler extends URLStreamHandler {
        private final URL base;

        Handler(URL base) {
            this.base = base;
        }

        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            return new URL(base, encode(u.toExternalForm())).openConnection();
        }

        @Override
        protected URLConnection openConnection(URL u, Proxy p) throws IOException {
            return new URL(base, encode(u.toExternalForm())).openConnection(p);
        }
    }

    /** Percent-encodes every character outside the URI character set; "%" escapes stay. */
    static String encode(String url) {
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c < 128 && (Character.isLetterOrDigit(c) || "-_.!~*'();/?:@&=+$,%#".indexOf(c) >= 0)) {
                out.append((char) c);
            } else {
                out.append('%').append(String.format("%02X", c));
            }
        }
        return out.toString();
    }
}
