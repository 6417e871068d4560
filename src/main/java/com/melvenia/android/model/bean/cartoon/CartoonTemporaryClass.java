/*
 * Extends a first-level category with its second-level categories, decoded from class_list.
 */
package com.melvenia.android.model.bean.cartoon;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 
 * 漫画分类的一级标签临时的实体
 * 
 */
public class CartoonTemporaryClass extends CartoonClassFirst {
	@JsonProperty("class_list")
	public ArrayList<CartoonClassSecond> cartoonClassSecondList;
}
