/*
 * Reads and writes IDs and login values in the SharedPreferences files "stationInfo", "login" and
 * "push" through the application context, and turns numbers or numeric strings into display text.
 * Each getter falls back to 0 or an empty string, so an unset key reads the same as a stored
 * default. Each putter uses apply(), which updates memory at once and writes to disk in the
 * background, so a getter called right after sees the new value. Most string formatters check
 * input with isNumer and return a placeholder instead of throwing. Formatting without pinned
 * symbols follows the default locale's decimal separator.
 */
package com.galvara.sgj18.module_operation.xunshi_new.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.Toast;

import com.galvara.sgj18.module_operation.myappllication.MyApplication;
import com.galvara.sgj18.module_operation.util.Utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyTools {

    static public void putCompanyId(int id) {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("stationInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Key "id" in "stationInfo" is read back by getCompanyId, which returns 0 if it was never
        // written.
        editor.putInt("id", id);
        editor.apply();
    }

    static public void putStationId(int id) {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("stationInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putInt("sId", id);
        editor.apply();
    }

    static public int getCompanyId() {
        return MyApplication.getContext().getSharedPreferences("stationInfo", Context.MODE_PRIVATE).getInt("id", 0);
    }

    static public int getStationId() {

        return MyApplication.getContext().getSharedPreferences("stationInfo", Context.MODE_PRIVATE).getInt("sId", 0);
    }

    static public void putPvCompanyId(int id) {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("stationInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The pv values use their own keys, pvCId and pvSId, so they never overwrite id or sId in
        // the same file.
        editor.putInt("pvCId", id);
        editor.apply();
    }

    static public void putPvStationId(int id) {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("stationInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putInt("pvSId", id);
        editor.apply();
    }

    static public int getPvCompanyId() {
        return MyApplication.getContext().getSharedPreferences("stationInfo", Context.MODE_PRIVATE).getInt("pvCId", 0);
    }

    static public int getPvStationId() {

        return MyApplication.getContext().getSharedPreferences("stationInfo", Context.MODE_PRIVATE).getInt("pvSId", 0);
    }


    /**
     * This class only reads these login keys, apart from backcode; each returns an empty string
     * when the key is absent.
     */
    static public String getIECMUserCode() {
        return MyApplication.getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("usercode", "");
    }

    static public String getPwd() {
        return MyApplication.getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("password", "");
    }

    static public String getIECMUserOid() {
        return MyApplication.getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("user_oid", "");
    }

    static public String getUserId() {
        return MyApplication.getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("userId", "");
    }

    static public String getTemp() {
        return MyApplication.getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("temp10", "");
    }

    static public void putBackCode(String id) {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("backcode", id);
        editor.apply();
    }

    static public String getBackCode() {
        return MyApplication.getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("backcode", "");
    }

    static public int getPushNum() {
        return MyApplication.getContext().getSharedPreferences("push", Context.MODE_PRIVATE).getInt("num", 0);
    }

    /**
     * Overwrites "num" in the "push" file with 0; getPushNum then returns 0 whether the key was
     * reset or never set.
     */
    static public void setPushNum0() {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("push", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putInt("num", 0);
        editor.apply();
    }

    static public void putId1(int id) {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("stationInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // id1 and id2 sit in "stationInfo" next to id and sId under separate keys; both read back
        // as 0 until written.
        editor.putInt("id1", id);
        editor.apply();
    }

    static public void putId2(int id) {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("stationInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putInt("id2", id);
        editor.apply();
    }

    static public int getId1() {
        return MyApplication.getContext().getSharedPreferences("stationInfo", Context.MODE_PRIVATE).getInt("id1", 0);
    }

    static public int getId2() {
        return MyApplication.getContext().getSharedPreferences("stationInfo", Context.MODE_PRIVATE).getInt("id2", 0);
    }

    public static String getTwoDecimal(double d) {
        // The "0.00" pattern always pads to two places and keeps a leading zero, rounding
        // half-even. For example, 0.5 gives "0.50" and 0.125 gives "0.12".
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(d));
    }

    /**
     * Produces the same output as getTwoDecimal.
     */
    public static String getTwoDecimalW(double d) {
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(d));
    }

    public static String getOneDecimal(double d) {
        // Rounds half-even to one place, so 2.25 gives "2.2".
        DecimalFormat df = new DecimalFormat("0.0");
        return String.valueOf(df.format(d));
    }

    /**
     * 小数点后保留两位
     *
     * @param numStr
     * @return
     */
    public static String getTwoDecimalFromStr(String numStr) {
        String s = "-";
        // isNumer runs first, so null or non-numeric input returns "-" before equals is called on
        // it. Only the exact text "-9999.0" maps to "-"; "-9999" or "-9999.00" are still
        // formatted.
        if (!isNumer(numStr) || numStr.equals("-9999.0") || numStr.equals("null")) {
            s = "-";
        } else {
            double d = Double.valueOf(numStr);
            DecimalFormat df = new DecimalFormat("0.00");
            s = String.valueOf(df.format(d));
        }


        return s;
    }

    public static String getTwoDecimalFromStrTwo(String numStr) {
        String s = "-";
        // Writes the raw input to stdout before it is checked.
        Utils.print(numStr);
        if (!isNumer(numStr) || numStr.equals("-9999.0") || numStr.equals("null")) {
            s = "-";
        } else {
            // Only the exact text "0" becomes "-"; "0.0" still formats to "0.00".
            if (numStr.equals("0")) {
                s = "-";
            } else {
                double d = Double.valueOf(numStr);
                DecimalFormat df = new DecimalFormat("0.00");
                s = String.valueOf(df.format(d));
            }

        }


        return s;
    }

    /**
     * 小数点后保留四位
     *
     * @param numStr
     * @return
     */
    public static String getMyFourDecimalFromStr(String numStr) {
        String s = "-";
        // The text compared here is "-9999" with no decimal, so "-9999.0" passes and formats as
        // "-9999.0000".
        if (!isNumer(numStr) || numStr.equals("-9999") || numStr.equals("null")) {
            s = "-";
        } else {
            double d = Double.valueOf(numStr);
            DecimalFormat df = new DecimalFormat("0.0000");
            s = String.valueOf(df.format(d));
        }


        return s;
    }

    public static String getTwoDecimalFromStrMoney(String numStr) {
        String s = "-";
        if (!isNumer(numStr)) {
            s = "-";
        } else {
            double d = Double.valueOf(numStr);
            // Zero written any way, such as "0" or "0.00", shows "-". At 10000 or more the value
            // is divided by 10000 and gets 万元, so "25000" gives "2.50万元". Smaller values,
            // negatives included, get 元, so "123.4" gives "123.40元".
            if (d == 0) {
                s = "-";
            } else {
                DecimalFormat df = new DecimalFormat("0.00");
                if (d >= 10000) {
                    s = df.format(d / 10000) + "万元";
                } else {
                    s = df.format(d) + "元";
                }
            }

        }


        return s;
    }


    public static String getTwoDecimalFromStrMoney2(String numStr) {
        String s = "-";
        if (!isNumer(numStr)) {
            s = "-";
        } else {
            double d = Double.valueOf(numStr);

            DecimalFormat df = new DecimalFormat("0.00");

            // Always divides by 10000 with no suffix, so "1234" gives "0.12". Zero formats as
            // "0.00" rather than "-".
            s = String.valueOf(df.format(d / 10000));


        }


        return s;
    }

    public static String getTwoDecimalFromStrMoney3(String numStr) {
        // Matches getTwoDecimalFromStrMoney2, except that invalid input returns "0" instead of
        // "-".
        String s = "0";
        if (!isNumer(numStr)) {
            s = "0";
        } else {
            double d = Double.valueOf(numStr);

            DecimalFormat df = new DecimalFormat("0.00");

            s = String.valueOf(df.format(d / 10000));


        }


        return s;
    }

    public static String getTwoDecimalFromStrEnergy(String numStr) {
        String s = "-";
        if (!isNumer(numStr)) {
            s = "-";
        } else {
            double d = Double.valueOf(numStr);
            DecimalFormat df = new DecimalFormat("0.00");
            // There is no zero check here, so "0" gives "0.00度". At 10000 or more the value is
            // divided, so "25000" gives "2.50万度".
            if (d >= 10000) {
                s = df.format(d / 10000) + "万度";
            } else {
                s = df.format(d) + "度";
            }

        }
        return s;
    }

    public static String getTwoDecimalFromStrEnergyOnlyW(String numStr) {
        String s = "-";
        if (!isNumer(numStr)) {
            s = "-";
        } else {
            double d = Double.valueOf(numStr);
            DecimalFormat df = new DecimalFormat("0.00");
            // The 10000 threshold is tested before zero. Values below it get no unit: "12" gives
            // "12.00", "12000" gives "1.20万" and "0" gives "-".
            if (d >= 10000) {
                s = df.format(d / 10000) + "万";
            } else if (d == 0) {
                s = "-";
            } else {
                s = String.valueOf(df.format(d));
            }

        }
        return s;
    }


    /**
     * 乘以100后小数点后保留两位
     *
     * @param numStr
     * @return
     */
    public static String getFourDecimalFromStr(String numStr) {
        // Parses without checking, so null or non-numeric input throws to the caller. Multiplies
        // by 100 before formatting, so "0.1234" gives "12.34".
        double d = Double.valueOf(numStr);
        d *= 100;
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(d));
    }


    /**
     * 小数点后保留三位
     *
     * @param numStr
     * @return
     */
    public static String getThreeDecimalFromStr(String numStr) {
        // Also unchecked, so bad input throws; "2" gives "2.000".
        double d = Double.valueOf(numStr);
        DecimalFormat df = new DecimalFormat("0.000");
        return String.valueOf(df.format(d));
    }


    public static String getTwoDecimalFromStrC(String numStr) {
        String s = "--";
        try {
            // Non-numeric text is caught here and leaves the "--" default in place.
            double d = Double.valueOf(numStr);
            DecimalFormat df = new DecimalFormat("0.00");
            s = String.valueOf(df.format(d));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return s;


    }

    public static float getFloatTwoDecimalFromStr(String numStr) {
        float f = 0;
        try {
            float value = Float.valueOf(numStr);
            // Locale.US symbols keep '.' as the separator, so Float.valueOf can parse the
            // formatted text back. For example, "3.14159" becomes "3.14" and then 3.14f. Invalid
            // text returns 0.
            DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            f = Float.valueOf(df.format(value));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return f;
    }

    public static float getFloatThreeDecimalFromStr(String numStr) {
        float f = 0;
        try {
            float value = Float.valueOf(numStr);
            // Same round trip at three places: "2.71828" gives 2.718f, and invalid text gives 0.
            DecimalFormat df = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));
            f = Float.valueOf(df.format(value));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return f;
    }


    public static boolean isExternalStorageAvaliable(Context context) {
        boolean flag = false;
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; read-only and every other state return false after showing a
        // short toast.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            flag = true;
        } else {
            Toast.makeText(context, "未检测到SD卡...", Toast.LENGTH_SHORT).show();

        }
        return flag;
    }


    /**
     * 初始化状态栏
     */
    public static void initTitleState(Activity context) {
        // The translucent-status flag needs KITKAT or later; older devices are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * 检验字母、数字正则
     *
     * @param stringCheck
     * @return
     */
    public static boolean isLetterAndDigite(String stringCheck) {
        // The two lookaheads reject strings that are all digits or all letters. The body then
        // requires 6 to 30 ASCII letters or digits, anchored at both ends. So "abc123" passes,
        // while "abcdef", "123456" and the too-short "abc12" fail. A null argument throws.
        String REGEX = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,30}$";
        Pattern pattern = Pattern.compile(REGEX);
        Matcher matcher = pattern.matcher(stringCheck);
        boolean isReseponse = matcher.find();
        return isReseponse;
    }


    //判断数字的正则表达式
    public static boolean isNumer(String str) {
        boolean isNum = false;
        if (str != null) {
            // The pattern is an optional minus, at least one digit, an optional point, then any
            // digits, and it must match the whole string. So "12", "-3.5" and "7." pass, while
            // ".5", "+1", "1e3" and "" fail; null returns false.
            Pattern pattern = Pattern.compile("-?[0-9]+\\.?[0-9]*");
            Matcher isNum2 = pattern.matcher(str);
            if (isNum2.matches()) {
                isNum = true;
            }
        }
        return isNum;
    }


    public static boolean isNumeric(String str) {
        boolean isNum = false;
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        String bigStr;
        try {
            // BigDecimal accepts and normalizes forms that the regex then checks: "+5" becomes "5"
            // and passes, and ".5" becomes "0.5" and passes. "1e3" becomes "1E+3" and fails. Null
            // or non-numeric text throws here and returns false.
            bigStr = new BigDecimal(str).toString();
        } catch (Exception e) {
            return false;//异常 说明包含非数字。
        }

        Matcher isNum2 = pattern.matcher(bigStr);
        if (isNum2.matches()) {
            isNum = true;
        }
        return isNum;

    }
}
