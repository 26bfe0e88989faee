/*
 * Fetches one image over a plain TCP socket. It sends a request made of the task id, a picture
 * index and the model, then reads a 4-byte length followed by that many bytes. The bytes are
 * decoded into a Bitmap and handed to the Handler. what carries the index 1–3 on success and 0 on
 * any IO failure, and the socket is closed before the message is sent.
 */
package com.galvara.sgj18.module_operation.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class TcpGetPic implements Runnable {
    private String ip;
    private int port;
    private Handler handler;
    private String taskId;
    private String tag;
    private String model;

    public TcpGetPic(String ip, int port, Handler handler, String taskId, String tag, String model) {
        this.ip = ip;
        this.port = port;
        this.handler = handler;
        this.taskId = taskId;
        this.tag = tag;
        this.model = model;
    }

    @Override
    public void run() {
        Message msg = handler.obtainMessage();
        Socket socket = null;
        try {
            socket = new Socket(ip, port);
            DataInputStream dis = new DataInputStream(socket.getInputStream());
            OutputStream os = socket.getOutputStream();
            //发送给服务器任务编号和标志位
            String str = "";
            // For example, taskId "T7", tag "img2" and model "A" send "T7&002&A" and set what to
            // 2; an unmatched tag sends an empty string.
            if ("img1".equals(tag)) {
                str = taskId + "&001" + "&" + model;
                msg.what = 1;
            } else if ("img2".equals(tag)) {
                str = taskId + "&002" + "&" + model;
                msg.what = 2;
            } else if ("img3".equals(tag)) {
                str = taskId + "&003" + "&" + model;
                msg.what = 3;
            }

            os.write(str.getBytes());
            // readInt reads four big-endian bytes and throws EOFException if the stream ends
            // first.
            int picLen = dis.readInt(); //读出对象的字节长度
            if (picLen < 0) {
                throw new IOException("invalid picture length: " + picLen);
            }

            // The initial capacity is capped so a large advertised length does not preallocate the
            // whole buffer.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(picLen, 8192));
            byte[] buf = new byte[8192];
            int fillnum = 0;
            while (fillnum < picLen) {
                // Each read asks only for the bytes still missing, so it never reads past the
                // image. A length of 20000 is read as at most 8192, 8192 and 3616 bytes.
                int readlen = dis.read(buf, 0, Math.min(buf.length, picLen - fillnum));
                // 流提前结束
                if (readlen < 0) {
                    throw new EOFException();
                }
                bos.write(buf, 0, readlen);
                fillnum += readlen;
            }
            byte[] pic = bos.toByteArray();
            // decodeByteArray returns null for bytes that are not an image, and what still holds
            // the index in that case.
            Bitmap bm = BitmapFactory.decodeByteArray(pic, 0, pic.length);
            msg.obj = bm;
        } catch (IOException e) {
            e.printStackTrace();
            msg.what = 0;
            msg.obj = null;
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Sent after the finally block, so the receiver gets exactly one message whether the fetch
        // succeeds or fails.
        handler.sendMessage(msg);
    }

}
