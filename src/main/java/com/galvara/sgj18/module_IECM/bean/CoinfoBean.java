/*
 * Carries a company's profile, alarm counts, energy and capacity values and contact fields as
 * strings, and makes them Parcelable so they can travel between Android components in an Intent or
 * Bundle. writeToParcel and CREATOR.createFromParcel form a pair that must stay in step. Both
 * handle the same twenty-one fields in the same order. Adding, removing or reordering a field in
 * one side without the other shifts every later value into the wrong field on the receiving side.
 */
package com.galvara.sgj18.module_IECM.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CoinfoBean implements Parcelable {

    private String companyName;
    private String city;
    private String estDate;
    private String area;
    private String personNum;
    private String property;
    /**
     * Every value here, including capital, counts and capacities, is a String that the bean never
     * parses. Whatever text the source gives passes through writeToParcel and back unchanged.
     */
    private String registerCapital;//注册资金
    private String stockCode;//股票代码
    private String totalAlarms;//本月总告警数
    private String undisposeAlarms;
    private String unconfirmAlarms;
    private String energy;//当日累计用电
    private String power;//注册容量
    private String transfNum;//变压器个数
    private String monitorsitesNum;//监测点个数
    private String usingID;//用电ID
    private String contractCapac;//合同容量
    private String consumeCapac;//需量限值
    private String elec_manager;
    private String phone;
    private String elec_responser;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEstDate() {
        return estDate;
    }

    public void setEstDate(String estDate) {
        this.estDate = estDate;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPersonNum() {
        return personNum;
    }

    public void setPersonNum(String personNum) {
        this.personNum = personNum;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getRegisterCapital() {
        return registerCapital;
    }

    public void setRegisterCapital(String registerCapital) {
        this.registerCapital = registerCapital;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getTotalAlarms() {
        return totalAlarms;
    }

    public void setTotalAlarms(String totalAlarms) {
        this.totalAlarms = totalAlarms;
    }

    public String getUndisposeAlarms() {
        return undisposeAlarms;
    }

    public void setUndisposeAlarms(String undisposeAlarms) {
        this.undisposeAlarms = undisposeAlarms;
    }

    public String getUnconfirmAlarms() {
        return unconfirmAlarms;
    }

    public void setUnconfirmAlarms(String unconfirmAlarms) {
        this.unconfirmAlarms = unconfirmAlarms;
    }

    public String getEnergy() {
        return energy;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getTransfNum() {
        return transfNum;
    }

    public void setTransfNum(String transfNum) {
        this.transfNum = transfNum;
    }

    public String getMonitorsitesNum() {
        return monitorsitesNum;
    }

    public void setMonitorsitesNum(String monitorsitesNum) {
        this.monitorsitesNum = monitorsitesNum;
    }

    public String getUsingID() {
        return usingID;
    }

    public void setUsingID(String usingID) {
        this.usingID = usingID;
    }

    public String getContractCapac() {
        return contractCapac;
    }

    public void setContractCapac(String contractCapac) {
        this.contractCapac = contractCapac;
    }

    public String getConsumeCapac() {
        return consumeCapac;
    }

    public void setConsumeCapac(String consumeCapac) {
        this.consumeCapac = consumeCapac;
    }

    public String getElec_manager() {
        return elec_manager;
    }

    public void setElec_manager(String elec_manager) {
        this.elec_manager = elec_manager;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getElec_responser() {
        return elec_responser;
    }

    public void setElec_responser(String elec_responser) {
        this.elec_responser = elec_responser;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, the only flag this value reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This is the wire order. createFromParcel reads in exactly this sequence, so the third
        // string read becomes estDate because estDate is the third written. writeString also
        // records null, so an unset field comes back null and does not shift the fields after it.
        parcel.writeString(companyName);
        parcel.writeString(city);
        parcel.writeString(estDate);
        parcel.writeString(area);
        parcel.writeString(personNum);
        parcel.writeString(property);
        parcel.writeString(registerCapital);
        parcel.writeString(stockCode);
        parcel.writeString(totalAlarms);
        parcel.writeString(undisposeAlarms);
        parcel.writeString(unconfirmAlarms);
        parcel.writeString(energy);
        parcel.writeString(power);
        parcel.writeString(transfNum);
        parcel.writeString(monitorsitesNum);
        parcel.writeString(usingID);
        parcel.writeString(contractCapac);
        parcel.writeString(consumeCapac);
        // Contact fields come last in both methods; a new field appended after elec_responser must
        // also be read after it in createFromParcel.
        parcel.writeString(elec_manager);
        parcel.writeString(phone);
        parcel.writeString(elec_responser);
    }

    /**
     * Parcelable requires a public static field named CREATOR. Android finds it by reflection when
     * rebuilding the object from a Parcel.
     */
    public static final Creator<CoinfoBean> CREATOR = new Creator<CoinfoBean>() {

        @Override
        public CoinfoBean createFromParcel(Parcel parcel) {
            // Builds through the default constructor and assigns fields directly, so the setters
            // are not called while reading.
            CoinfoBean coinfoBean = new CoinfoBean();
            coinfoBean.companyName = parcel.readString();
            coinfoBean.city = parcel.readString();
            coinfoBean.estDate = parcel.readString();
            coinfoBean.area = parcel.readString();
            coinfoBean.personNum = parcel.readString();
            coinfoBean.property = parcel.readString();
            coinfoBean.registerCapital = parcel.readString();
            coinfoBean.stockCode = parcel.readString();
            coinfoBean.totalAlarms = parcel.readString();
            coinfoBean.undisposeAlarms = parcel.readString();
            coinfoBean.unconfirmAlarms = parcel.readString();
            coinfoBean.energy = parcel.readString();
            coinfoBean.power = parcel.readString();
            coinfoBean.transfNum = parcel.readString();
            coinfoBean.monitorsitesNum = parcel.readString();
            coinfoBean.usingID = parcel.readString();
            coinfoBean.contractCapac = parcel.readString();
            coinfoBean.consumeCapac = parcel.readString();
            coinfoBean.elec_manager = parcel.readString();
            coinfoBean.phone = parcel.readString();
            coinfoBean.elec_responser = parcel.readString();
            return coinfoBean;
        }

        @Override
        public CoinfoBean[] newArray(int size) {
            // Used when a Parcel holds an array of these objects; the returned slots start as
            // null.
            return new CoinfoBean[size];
        }
    };
}
