/*
 * Describes one node of a tree. Each node carries display text, an icon, action and expand
 * settings, several data strings and a leaf flag, and nests its own child nodes in the children
 * list. Because the type holds a list of itself, code walking the tree has to handle both a null
 * and an empty children list. leaf is stored apart from children, and the bean never checks that
 * the two agree.
 */
package com.galvara.sgj18.module_IECM.bean;

import java.util.List;

public class Children {

    private String text;
    private String expand_script;
    private String EXPAND_TYPE;
    private String actionId;
    private String action_type;
    /**
     * This is a primitive, so it reads false when never set, while every String field here reads
     * null.
     */
    private boolean leaf;
    private String icon;
    private String tdata;
    private String tfatherdata;
    private String code;
    private String idType;
    private String sub_data_type;
    private String data;
    /**
     * checked is a String, not a boolean, so its meaning rests on whatever text the data carries.
     */
    private String checked;
    private String node_type;
    private String shownode;
    /**
     * Child nodes of the same type form the recursion; a node whose children is never set returns
     * null, not an empty list.
     */
    private List<Children> children;

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionId() {
        return actionId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setEXPAND_TYPE(String EXPAND_TYPE) {
        this.EXPAND_TYPE = EXPAND_TYPE;
    }

    public String getEXPAND_TYPE() {
        return EXPAND_TYPE;
    }

    public void setExpand_script(String expand_script) {
        this.expand_script = expand_script;
    }

    public String getExpand_script() {
        return expand_script;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public String getAction_type() {
        return action_type;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public boolean getLeaf() {
        return leaf;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setTdata(String tdata) {
        this.tdata = tdata;
    }

    public String getTdata() {
        return tdata;
    }

    public void setTfatherdata(String tfatherdata) {
        this.tfatherdata = tfatherdata;
    }

    public String getTfatherdata() {
        return tfatherdata;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdType() {
        return idType;
    }

    public void setSub_data_type(String sub_data_type) {
        this.sub_data_type = sub_data_type;
    }

    public String getSub_data_type() {
        return sub_data_type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getChecked() {
        return checked;
    }

    public void setNode_type(String node_type) {
        this.node_type = node_type;
    }

    public String getNode_type() {
        return node_type;
    }

    public void setShownode(String shownode) {
        this.shownode = shownode;
    }

    public String getShownode() {
        return shownode;
    }

    /**
     * The list is stored as given, so later changes the caller makes to it show through
     * getChildren.
     */
    public void setChildren(List<Children> children) {
        this.children = children;
    }

    public List<Children> getChildren() {
        return children;
    }
}
