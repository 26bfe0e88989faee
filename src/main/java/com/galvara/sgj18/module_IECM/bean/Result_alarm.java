/*
 * Pairs an advice string with an Alarmstatic block of seven alarm counts, and makes the outer
 * object Parcelable. Gson reads the counts from JSON under the Chinese keys named in the
 * annotations, not under the Java field names.
 */
package com.galvara.sgj18.module_IECM.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Result_alarm implements Parcelable {

    private String advice;


    /**
     * Null until setAlarmstatic is called; nothing in this class creates one.
     */
    private Alarmstatic alarmstatic;

    /**
     * Must read in the same order writeToParcel writes, so the two have to change together.
     */
    protected Result_alarm(Parcel in) {

        advice = in.readString();
    }

    public static final Creator<Result_alarm> CREATOR = new Creator<Result_alarm>() {
        @Override
        public Result_alarm createFromParcel(Parcel in) {
            return new Result_alarm(in);
        }

        @Override
        public Result_alarm[] newArray(int size) {
            return new Result_alarm[size];
        }
    };

    public void setAlarmstatic(Alarmstatic alarmstatic) {
        this.alarmstatic = alarmstatic;
    }
    public Alarmstatic getAlarmstatic() {
        return alarmstatic;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }
    public String getAdvice() {
        return advice;
    }

    /**
     * An inner, non-static class, so each instance belongs to an enclosing Result_alarm. Gson maps
     * each field from the JSON key in its SerializedName, so a field can be renamed freely, but
     * editing an annotation string changes which key is read. The counts stay as strings, and
     * allNum is never checked against the other six.
     */
    public class Alarmstatic{

        @SerializedName("全部告警")
        private String allNum;
        @SerializedName("开关变位")
        private String kaiguan;
        @SerializedName("保护动作")
        private String protect;
        @SerializedName("通道退出")
        private String channel;
        @SerializedName("越限")
        private String yuexian;
        @SerializedName("环境告警")
        private String env;
        @SerializedName("其他告警")
        private String others;

        public String getAllNum() {
            return allNum;
        }

        public void setAllNum(String allNum) {
            this.allNum = allNum;
        }

        public String getKaiguan() {
            return kaiguan;
        }

        public void setKaiguan(String kaiguan) {
            this.kaiguan = kaiguan;
        }

        public String getProtect() {
            return protect;
        }

        public void setProtect(String protect) {
            this.protect = protect;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getYuexian() {
            return yuexian;
        }

        public void setYuexian(String yuexian) {
            this.yuexian = yuexian;
        }

        public String getEnv() {
            return env;
        }

        public void setEnv(String env) {
            this.env = env;
        }

        public String getOthers() {
            return others;
        }

        public void setOthers(String others) {
            this.others = others;
        }
    }

    /**
     * No flag is needed, since nothing but a string goes into the parcel and there are no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(advice);


    }



}
