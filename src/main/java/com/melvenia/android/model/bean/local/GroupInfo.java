/*
 * Generic serializable group with an id, an int icon value, a title and a list of children of type
 * T, filled through the full constructor or through the setters.
 */
package com.melvenia.android.model.bean.local;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes the child list, so the list implementation and every T element
 * must be serializable too, or writing the group throws.
 */
public class GroupInfo<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private int groupId;
    private int groupIconImageView;
    private String groupTitle;

    /**
     * Leaves both ints at 0 and the title and children null until the setters run.
     */
    public GroupInfo() {
    }

    public GroupInfo(int groupId, int groupIconImageView, String groupTitle,
                     List<T> childInfos) {
        super();
        this.groupId = groupId;
        this.groupIconImageView = groupIconImageView;
        this.groupTitle = groupTitle;
        // Stores the caller's list by reference, so later changes to that list show through
        // getChildInfos.
        this.childInfos = childInfos;
    }

    private List<T> childInfos;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupIconImageView() {
        return groupIconImageView;
    }

    public void setGroupIconImageView(int groupIconImageView) {
        this.groupIconImageView = groupIconImageView;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public List<T> getChildInfos() {
        return childInfos;
    }

    public void setChildInfos(List<T> childInfos) {
        this.childInfos = childInfos;
    }
}
