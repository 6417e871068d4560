/*
 * Holds one image record from the server and turns a JSON response into a list of them.
 * obetainArrayFromJson picks the array from either the images or the message key. It reads each
 * element's fields into a new ImageItem and returns the items in array order. Every field is kept
 * as a String, and the class is Serializable so an item can be written out whole.
 */
package com.android.gifsep.jingpin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImageItem implements Serializable {

    /**
     * Fixed, so serialized instances stay readable after compatible changes to the fields.
     */
    private static final long serialVersionUID = -1464512052603112574L;

    private String id;

    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 修改时间
     */
    private String modifyTime;

    /**
     * 访问URL
     */
    private String accessUrl;

    /**
     * 文件名
     */
    private String fileName;
    /**
     * 文件路径
     */
    private String filePath;
    /**
     * 文件大小
     */
    private String fileSize;
    /**
     * 文件类型
     */
    private String fileType;

    /**
     * Used by ImageGridAdapter to build the thumbnail URL for the grid.
     */
    private String mojiImgId;

    private String oldImgId;

    private String property;
    /**
     * 排序
     */
    private String sort;

    private String status;

    private String type;

    /**
     * Optional: filled only when the JSON element has an extType key, and otherwise left null.
     */
    private String extType;

    public final String getExtType() {
        return extType;
    }

    public final void setExtType(String extType) {
        this.extType = extType;
    }

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getCreateTime() {
        return createTime;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final String getModifyTime() {
        return modifyTime;
    }

    public final void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public final String getAccessUrl() {
        return accessUrl;
    }

    public final void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public final String getFileName() {
        return fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final String getFilePath() {
        return filePath;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final String getFileSize() {
        return fileSize;
    }

    public final void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public final String getFileType() {
        return fileType;
    }

    public final void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public final String getMojiImgId() {
        return mojiImgId;
    }

    public final void setMojiImgId(String mojiImgId) {
        this.mojiImgId = mojiImgId;
    }

    public final String getOldImgId() {
        return oldImgId;
    }

    public final void setOldImgId(String oldImgId) {
        this.oldImgId = oldImgId;
    }

    public final String getProperty() {
        return property;
    }

    public final void setProperty(String property) {
        this.property = property;
    }

    public final String getSort() {
        return sort;
    }

    public final void setSort(String sort) {
        this.sort = sort;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    /**
     * Parses strJson as a JSON object and returns one ImageItem per array element. With kind 0 the
     * images key is preferred and message is the fallback; any other kind prefers message and
     * falls back to images. A JSONException is thrown when neither key exists, when the chosen
     * value is not a JSON array, or when any required field of an element is missing. In that case
     * no partial list is returned.
     */
    public static List<ImageItem> obetainArrayFromJson(String strJson,
                                                       final int kind) throws JSONException {
        List<ImageItem> items = new ArrayList<ImageItem>();
        JSONObject obj = new JSONObject(strJson);
        String imgs;
        // Example: when both keys are present, kind 0 reads images while kind 2 reads message.
        if (0 == kind) {
            if (obj.has("images")) {
                imgs = obj.getString("images");
            } else {
                imgs = obj.getString("message");
            }
        } else {
            if (obj.has("message")) {
                imgs = obj.getString("message");
            } else {
                imgs = obj.getString("images");
            }
        }
        // The chosen value is taken as a string and parsed a second time as an array; an empty
        // array gives an empty list.
        JSONArray arr = new JSONArray(imgs);
        for (int i = 0; i < arr.length(); i++) {
            JSONObject json_data = arr.getJSONObject(i);
            if (json_data != null) {
                ImageItem item = new ImageItem();
                // Every key from id through type is required: getString throws if any is missing,
                // which aborts the whole parse.
                item.setId(json_data.getString("id"));
                item.setAccessUrl(json_data.getString("accessUrl"));
                item.setCreateTime(json_data.getString("createTime"));
                item.setFileName(json_data.getString("fileName"));
                item.setFilePath(json_data.getString("filePath"));
                item.setFileSize(json_data.getString("fileSize"));
                item.setFileType(json_data.getString("fileType"));
                item.setModifyTime(json_data.getString("modifyTime"));
                item.setMojiImgId(json_data.getString("mojiImgId"));
                item.setOldImgId(json_data.getString("oldImgId"));
                item.setProperty(json_data.getString("property"));
                item.setSort(json_data.getString("sort"));
                item.setStatus(json_data.getString("status"));
                item.setType(json_data.getString("type"));
                // extType is checked with has() first, so elements without it still parse.
                if (json_data.has("extType")) {
                    item.setExtType(json_data.getString("extType"));
                }
                items.add(item);
            }
        }
        return items;
    }
}
