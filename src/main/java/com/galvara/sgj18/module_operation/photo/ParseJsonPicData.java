/*
 * Turns a JSON reply into bitmaps by reading the "msg" array of the top-level object. Each
 * element's YLZD1, YLZD2 and YLZD3 strings are decoded as image data, and three entries per
 * element are appended in that order. Parse errors are printed and the list built so far is
 * returned.
 */
package com.galvara.sgj18.module_operation.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJsonPicData {

    public static List<Bitmap> parseData(String json) {
        Bitmap bitmap1, bitmap2, bitmap3;
        List<Bitmap> datas = new ArrayList<>();
        JSONArray array;
        try {
            // A null or empty input returns an empty list without parsing.
            if (!TextUtils.isEmpty(json)) {
                array = new JSONObject(json).getJSONArray("msg");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject job = array.getJSONObject(i);

                    // getString throws if a key is missing, which ends the whole loop. Entries
                    // from earlier elements stay in the list, so a failure in the second of three
                    // elements leaves three bitmaps.
                    String YLZD1 = job.getString("YLZD1");
                    String YLZD2 = job.getString("YLZD2");
                    String YLZD3 = job.getString("YLZD3");

                    // The string's UTF-8 bytes go straight to the decoder; when they are not a
                    // valid image, decodeByteArray returns null and that null is still added.
                    bitmap1 = BitmapFactory.decodeByteArray(
                            YLZD1.getBytes("utf-8"), 0, YLZD1.getBytes("utf-8").length);
                    bitmap2 = BitmapFactory.decodeByteArray(
                            YLZD2.getBytes("utf-8"), 0, YLZD2.getBytes("utf-8").length);
                    bitmap3 = BitmapFactory.decodeByteArray(
                            YLZD3.getBytes("utf-8"), 0, YLZD3.getBytes("utf-8").length);

                    datas.add(bitmap1);
                    datas.add(bitmap2);
                    datas.add(bitmap3);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return datas;
    }

}
