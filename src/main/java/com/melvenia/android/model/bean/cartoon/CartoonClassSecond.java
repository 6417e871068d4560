/*
 * Holds a second-level class with its id, name and parent id, bound from JSON or built directly,
 * plus a client-side check flag and tag. Equality and hash code depend only on classId, so hashed
 * collections treat entries with the same id as one.
 */
package com.melvenia.android.model.bean.cartoon;

import org.codehaus.jackson.annotate.JsonProperty;

public class CartoonClassSecond {
    public CartoonClassSecond(){
        
    }
    
    public CartoonClassSecond(String classId ,String className ,String parentId){
        this.classId = classId;
        this.className = className;
        this.parentId = parentId;
    }
    
    @JsonProperty("class_id")
    public String classId = "";

    @JsonProperty("class_name")
    public String className = "";
    
    @JsonProperty("parent_id")
    public String parentId = "";
    
    /**
     * Starts at 1, so isCheck is false until setCheck(0) is called; only 0 counts as checked.
     */
    private int isCheckValue = 1;

    public boolean isCheck() {
        return isCheckValue == 0;
    }

    /**
     * @param checkValue the checkValue to set
     */
    public void setCheck(int checkValue) {
        this.isCheckValue = checkValue;
    }
    
    /**
     * cartoon专用字段
     */
    public String tag = "";

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((classId == null) ? 0 : classId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        // Two entries with classId "7" but different names or parents compare equal, and two null
        // classIds also compare equal.
        CartoonClassSecond other = (CartoonClassSecond) obj;
        if (classId == null) {
            if (other.classId != null)
                return false;
        } else if (!classId.equals(other.classId))
            return false;
        return true;
    }
    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
