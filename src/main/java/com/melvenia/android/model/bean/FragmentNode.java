/*
 * Models one navigation node with id, name, template type, default flag, image and description. A
 * node is built either in code from an action id, id and name (optionally with sub-entries or a
 * default flag) or from a JSON object. A node may carry a list of sub-entries, and currentSubIndex
 * picks which one getFullTitle appends to the name. isCategory and isBookMark recognise two
 * special nodes by comparing the id with fixed strings.
 */
package com.melvenia.android.model.bean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1：fragment数据类
 * 
 */
public class FragmentNode implements Serializable{

    private static final long serialVersionUID = 1L;

    private String id = "";

    private String name = "";

    private String templateType = "";

    private boolean isDefault = false;

    private String nodeImg = "";

    private String nodeDesc = "";
    
    private int actionId;

    private int position;
    
    private int count;
    
    /**
     * Stays null unless the four-argument constructor or a caller assigns it; the other
     * constructors, including the JSON one, never set it.
     */
    public List<TabSubInfo> subList = null;
    
    /**
     * 当前子条目index
     */
    public int currentSubIndex;
    
    /**
     * Index 0 yields the bare name, so entry 0's title is never shown. Any other index reads that
     * entry, which needs subList to be set and long enough. Example: name "Rank", currentSubIndex
     * 2 and entry 2 titled "Week" give "Rank-Week".
     */
    public String getFullTitle() {
        return currentSubIndex == 0 ? name : new StringBuilder(String.valueOf(name)).append("-").append(subList.get(currentSubIndex).title).toString();
    }
    
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setNodeImg(String nodeImg) {
        this.nodeImg = nodeImg;
    }

    public String getNodeImg() {
        return nodeImg;
    }

    public void setNodeDesc(String nodeDesc) {
        this.nodeDesc = nodeDesc;
    }

    public String getNodeDesc() {
        return nodeDesc;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public FragmentNode(int actionId, String id, String name,
            List<TabSubInfo> subList) {
        super();
        setActionId(actionId);
        setId(id);
        setName(name);
        this.subList = subList;
    }

    public FragmentNode(int actionId, String id, String name) {
        super();
        setActionId(actionId);
        setId(id);
        setName(name);
    }
    
    public FragmentNode(int actionId, String id, String name, boolean isDefault) {
        super();
        setActionId(actionId);
        setId(id);
        setName(name);
        setDefault(isDefault);
    }

    /**
     * A missing node_id, node_name, template_type, display or node_img makes getString or getInt
     * throw JSONException. Only node_desc is optional, and it falls back to an empty string.
     * actionId, position and count are left at 0.
     */
    public FragmentNode(JSONObject jsonObject) throws JSONException {
        setId(jsonObject.getString("node_id"));
        setName(jsonObject.getString("node_name"));
        setTemplateType(jsonObject.getString("template_type"));
        // A display value of exactly 1 marks the node as default; any other number leaves it
        // false.
        setDefault(jsonObject.getInt("display") == 1 ? true : false);
        setNodeImg(jsonObject.getString("node_img"));
        setNodeDesc(jsonObject.optString("node_desc", ""));
    }

    public boolean isCategory() {
        return id.equals("CATEGORY");
    }
    
    public boolean isBookMark() {
        return id.equals("BOOKMARK");
    }
    
}
