/*
 * First-level category with its child categories and the index of the chosen child.
 */
package com.melvenia.android.model.bean.cartoon;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 
 * 漫画类目第一级类目
 * 
 */
public class CateGoryClassParent {

	/** 父类的ID */
	@JsonProperty("parent_id")
	public String parentId;

	/** 父类的value值 */
	@JsonProperty("value")
	public String value;

	/** 父类的描诉 */
	@JsonProperty("input")
	public String input;

	/** 父类的子类的名称 */
	@JsonProperty("class_list")
	public ArrayList<CartoonClassSecond> mCateGoryClassChild;

	/* 保存当前选中子类的位置 */
	public int selectedIndex = -1;

	/**
	 * Returns the chosen child's classId, or an empty string when nothing is chosen (index -1) or
	 * no children were decoded.
	 */
	public String getSelectedClassId() {
		return (selectedIndex >= 0 && mCateGoryClassChild != null) ? mCateGoryClassChild
				.get(selectedIndex).classId
				: "";
	}
}
