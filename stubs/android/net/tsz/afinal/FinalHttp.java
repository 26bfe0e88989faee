// Stand-in for afinal's FinalHttp (not served by any registry): download() fetches the URL over
// HttpURLConnection on a background thread into the target file, reporting onStart, onLoading(count, current),
// then onSuccess(file) or onFailure(error, errorNo, message) on the main looper.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {

    /** Least time between two onLoading calls, in ms. */
    private static final long PROGRESS_INTERVAL = 200;

    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * This stub returns nothing, so a running download cannot be stopped; afinal's download
     * returns a handler that can stop it.
     */
    public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(url, target, callBack);
            }
        }, "FinalHttp-download");
        worker.setDaemon(true);
        worker.start();
    }

    private void fetch(String url, String target, final AjaxCallBack<File> callBack) {
        HttpURLConnection conn = null;
        final File file = new File(target);
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            final int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                final String msg = code + " " + conn.getResponseMessage();
                fail(callBack, new IOException(msg), code, msg);
                return;
            }
            final long count = conn.getContentLengthLong();
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long current = 0;
            long lastReport = System.nanoTime() / 1000000L - PROGRESS_INTERVAL;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    current += n;
                    long now = System.nanoTime() / 1000000L;
                    if (now - lastReport >= PROGRESS_INTERVAL) {
                        lastReport = now;
                        postLoading(callBack, count, current);
                    }
                }
            }
            postLoading(callBack, count < 0 ? current : count, current);
            main.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(file);
                }
            });
        } catch (IOException e) {
            fail(callBack, e, 0, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private void postLoading(final AjaxCallBack<File> callBack, final long count, final long current) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(count, current);
            }
        });
    }

    private void fail(final AjaxCallBack<File> callBack, final Throwable t, final int errorNo, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(t, errorNo, msg);
            }
        });
    }
}
