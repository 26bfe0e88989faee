package com.galvara.sgj18.module_IECM.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 站内主变台数、总容量及各变压器容量（getTransforMsg）
 */
public class TransforMsgBean {

    private String maintransformernum;
    private String totalcapacity;
    private List<TransformerCapacityBean> transfCaps = new ArrayList<>();  // sonlist

    public String getMaintransformernum() {
        return maintransformernum;
    }

    public void setMaintransformernum(String maintransformernum) {
        this.maintransformernum = maintransformernum;
    }

    public String getTotalcapacity() {
        return totalcapacity;
    }

    public void setTotalcapacity(String totalcapacity) {
        this.totalcapacity = totalcapacity;
    }

    public List<TransformerCapacityBean> getTransfCaps() {
        return transfCaps;
    }
}

