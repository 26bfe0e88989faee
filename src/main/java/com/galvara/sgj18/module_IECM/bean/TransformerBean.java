/*
 * Same shape as the message bean but held for the view: two summary strings and a list of
 * transformer rows.
 */
package com.galvara.sgj18.module_IECM.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 变压器容量视图的数据：主变台数、总容量和各台变压器。列表随对象创建，调用方就地清空和追加。
 */
public class TransformerBean {

    private String primaryTransfCounts;
    private String primaryTransfCap;
    /**
     * The getter hands out this live list, so clearing and refilling it updates the bean in place;
     * it starts empty and is never null.
     */
    private List<TransformerCapacityBean> transfCaps = new ArrayList<>();

    public String getPrimaryTransfCounts() {
        return primaryTransfCounts;
    }

    public void setPrimaryTransfCounts(String primaryTransfCounts) {
        this.primaryTransfCounts = primaryTransfCounts;
    }

    public String getPrimaryTransfCap() {
        return primaryTransfCap;
    }

    public void setPrimaryTransfCap(String primaryTransfCap) {
        this.primaryTransfCap = primaryTransfCap;
    }

    public List<TransformerCapacityBean> getTransfCaps() {
        return transfCaps;
    }
}
