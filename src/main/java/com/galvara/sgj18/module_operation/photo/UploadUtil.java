/*
 * Sends a single image and optional text fields as one multipart/form-data POST over
 * HttpURLConnection, and returns the response body on HTTP 200. The call blocks until the response
 * is read, so it must run off the main thread.
 */
package com.galvara.sgj18.module_operation.photo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * @Description: 以 multipart/form-data 上传图片
 */
public class UploadUtil {

    private static final String CHARSET = "utf-8";
    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";
    /**
     * Used for both the connect timeout and the read timeout, each 10 seconds.
     */
    private static final int TIME_OUT = 10 * 1000;

    /**
     * 上传图片：params 作为普通表单字段，图片作为名为 fileKey、文件名为 fileName 的文件字段。
     *
     * @return 服务器返回 200 时为响应内容（图片路径），否则为 null
     */
    public static String toUploadPic(byte[] pic, String fileName, String fileKey, String url, Map<String, String> params) {
        // A random UUID serves as the boundary, so it is unlikely to appear inside the image
        // bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setReadTimeout(TIME_OUT);
            conn.setConnectTimeout(TIME_OUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Each field becomes one part. For example {"a": "1"} writes "--boundary", a
                    // Content-Disposition line naming a, a text/plain line, a blank line, then "1"
                    // and CRLF.
                    out.write((PREFIX + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"" + LINE_END
                            + "Content-Type: text/plain; charset=" + CHARSET + LINE_END + LINE_END
                            + e.getValue() + LINE_END).getBytes(CHARSET));
                }
            }
            // The file part goes after all text fields. The image's raw bytes follow its headers
            // directly.
            out.write((PREFIX + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + fileName + "\"" + LINE_END
                    + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes(CHARSET));
            out.write(pic);
            // The closing delimiter is the boundary with "--" on both sides. Without it the server
            // cannot tell where the body ends.
            out.write((LINE_END + PREFIX + boundary + PREFIX + LINE_END).getBytes(CHARSET));
            out.flush();
            out.close();

            // Any status other than 200 returns null without reading the body, the same result as
            // an IOException.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads in 4 KB chunks until read reports no more bytes, then decodes the whole body
            // as UTF-8.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString(CHARSET);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                // Disconnects on every path, including success and the early null returns.
                conn.disconnect();
            }
        }
    }
}
