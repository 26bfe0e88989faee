/*
 * Holds a transformer summary: the count and the capacity are strings, and the list has no setter.
 */
package com.galvara.sgj18.module_IECM.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * getTransforMsg 的结果：主变台数、总容量和各台变压器。列表随对象创建，调用方就地追加。
 */
public class TransforMsgBean {

    private String maintransformernum;
    private String totalcapacity;
    /**
     * Created empty with the bean and returned by reference, so callers add to this very list, and
     * it is never null.
     */
    private List<TransformerCapacityBean> transfCaps = new ArrayList<>();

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
