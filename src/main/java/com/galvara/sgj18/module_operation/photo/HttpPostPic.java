/*
 * Uploads an image byte array on a background thread and reports the result to a Handler. run
 * passes the stored bytes, file name, form key, URL and extra parameters to
 * UploadUtil.toUploadPic, then sends exactly one Message whose what, obj and arg2 fields describe
 * the outcome.
 */
package com.galvara.sgj18.module_operation.photo;

import android.os.Handler;
import android.os.Message;

import java.util.Map;
import java.util.UUID;

/**
 * @Description: 发送图片的工具
 */

public class HttpPostPic implements Runnable {
    private String url;
    private byte[] PIC; //文件对应的字节数组
    private String fileName;
    private Handler handler;
    private String fileKey;
    private String tag;
    Map<String, String> params;

    private static int count;

    /**
     * Generated once when the class loads, so every instance shares the same boundary value.
     */
    private static final String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
    private static final String CHARSET = "utf-8"; // 设置编码
    private static final String CONTENT_TYPE = "multipart/form-data"; // 内容类型

    private int readTimeOut = 10 * 1000; // 读取和连接的超时时间
    private int connectTimeout = 10 * 1000; // 读取和连接的超时时间

    public HttpPostPic(Handler handler, byte[] PIC, String fileName, String fileKey, String url, Map params) {
        this.handler = handler;
        this.PIC = PIC;
        this.fileName = fileName;
        this.fileKey = fileKey;
        this.url = url;
        this.params = params;
    }

    public HttpPostPic(String url, Handler handler, byte[] PIC, String tag) {
        this.url = url;
        this.handler = handler;
        this.PIC = PIC;
        this.tag = tag;
    }

    @Override
    public void run() {
        count ++;
        Message msg = handler.obtainMessage();
        // The upload's return string is the only signal of success: null counts as failure, and
        // any non-null value is treated as success.
        String path = UploadUtil.toUploadPic(PIC, fileName, fileKey, url, params);
        if (path != null) {
            msg.what = 200;
        } else {
            msg.what = 404;
        }
        // On failure obj is null; on success it carries the string returned by the upload.
        msg.obj = path;
        // arg2 tells the receiver which of three picture slots was uploaded ("pic1" gives 1,
        // "pic3" gives 3); any other key leaves arg2 at its default.
        if ("pic1".equals(fileKey)) {
            msg.arg2 = 1;
        } else if ("pic2".equals(fileKey)) {
            msg.arg2 = 2;
        } else if ("pic3".equals(fileKey)) {
            msg.arg2 = 3;
        }

        handler.sendMessage(msg);


    }

}
