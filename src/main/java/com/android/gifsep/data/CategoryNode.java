/*
 * Category tree node parsed from a JSONArray. Each element is read on its own, and an element that
 * fails is logged and skipped instead of failing the whole list. The integer fields are optional
 * and stay 0 when absent or null, while the string fields are required. Only categoryId has a
 * getter.
 */
package com.android.gifsep.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryNode {
    private int categoryId;

    private String categoryName;

    private String categoryDesc;

    private int categoryParentId;

    private String categoryTreeRelation;

    private int categorySort;

    private String categoryCreateTime;

    private String categoryModifyTime;

    private int categoryStatus;


    public int getCategoryId() {
        return categoryId;
    }


    /**
     * JSONArray转CategoryNode列表，解析失败的元素会被跳过
     *
     * @param jsonArray 分类的json数组
     * @return 解析得到的节点列表
     */

    public static List<CategoryNode> parseArray(JSONArray jsonArray) {
        List<CategoryNode> categoryNodes = new ArrayList<CategoryNode>();

        for (int i = 0; i < jsonArray.length(); i++) {
            // The try sits inside the loop. In a three-element array where the second element
            // lacks categoryName, for example, the result holds the first and third.
            try {
                JSONObject categoryJson = jsonArray.getJSONObject(i);

                if (categoryJson != null) {
                    CategoryNode categoryNode = new CategoryNode();

                    // Checking has and isNull first keeps getInt from throwing. A missing or null
                    // categoryId leaves the default 0.
                    if (categoryJson.has("categoryId") && !categoryJson.isNull("categoryId"))
                        categoryNode.categoryId = categoryJson.getInt("categoryId");
                    // getString throws for a missing key, which drops this element even if its
                    // integers were already read.
                    categoryNode.categoryName = categoryJson.getString("categoryName");
                    categoryNode.categoryDesc = categoryJson.getString("categoryDesc");
                    if (categoryJson.has("categoryParentId") && !categoryJson.isNull("categoryParentId"))
                        categoryNode.categoryParentId = categoryJson.getInt("categoryParentId");
                    categoryNode.categoryTreeRelation = categoryJson.getString("categoryTreeRelation");
                    if (categoryJson.has("categorySort") && !categoryJson.isNull("categorySort"))
                        categoryNode.categorySort = categoryJson.getInt("categorySort");
                    categoryNode.categoryCreateTime = categoryJson.getString("categoryCreateTime");
                    categoryNode.categoryModifyTime = categoryJson.getString("categoryModifyTime");
                    if (categoryJson.has("categoryStatus") && !categoryJson.isNull("categoryStatus"))
                        categoryNode.categoryStatus = categoryJson.getInt("categoryStatus");

                    categoryNodes.add(categoryNode);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return categoryNodes;
    }

}
