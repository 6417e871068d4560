/*
 * Groups a list of station items under one message field. The wrapper and each item are plain
 * Serializable beans that are filled through setters and read through getters, with no checks on
 * any value.
 */
package com.nordalix.mybus.huzhou;

import java.io.Serializable;
import java.util.List;

public class HuZhouStationInfoBeans implements Serializable {
    private static final long serialVersionUID = -4374757782588906857L;

    /**
     * Null until setMessage is called; the getter returns the list itself, so edits to it change
     * this object.
     */
    private List<stationInfoBeans_item> message;

    public List<stationInfoBeans_item> getMessage() {
        return message;
    }

    public void setMessage(List<stationInfoBeans_item> message) {
        this.message = message;
    }

    /**
     * This is a non-static inner class. Every item keeps a reference to its enclosing
     * HuZhouStationInfoBeans, and that reference is serialized along with the item. A new item can
     * only be created through an outer instance, as outer.new stationInfoBeans_item().
     */
    public class stationInfoBeans_item implements Serializable {

        private static final long serialVersionUID = -725127639805102685L;

        /**
         * Primitive fields default to 0 when never set, so a zero id or mileage cannot be told
         * apart from one that was never filled.
         */
        private int s_id; // 站点 ID
        private int mileage; // 里程
        private String fsLetter; // 字母
        private String endPoint; // 终点
        /**
         * Kept as one free-form string; the first and last times are not split or parsed here.
         */
        private String fcTime; // 首末班车时间
        private String carType; // 车型
        /**
         * Stored as a binary double, so a price such as 2.5 is exact but 0.1 is only approximated.
         */
        private double tkPrice; // 票价
        private String payTime; // 付款时间
        private String comment; // 注释

        public int getS_id() {
            return s_id;
        }

        public void setS_id(int s_id) {
            this.s_id = s_id;
        }

        public String getFsLetter() {
            return fsLetter;
        }

        public void setFsLetter(String fsLetter) {
            this.fsLetter = fsLetter;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public void setEndPoint(String endPoint) {
            this.endPoint = endPoint;
        }

        public String getFcTime() {
            return fcTime;
        }

        public void setFcTime(String fcTime) {
            this.fcTime = fcTime;
        }

        public int getMileage() {
            return mileage;
        }

        public void setMileage(int mileage) {
            this.mileage = mileage;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public double getTkPrice() {
            return tkPrice;
        }

        public void setTkPrice(double tkPrice) {
            this.tkPrice = tkPrice;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }


    }

}
