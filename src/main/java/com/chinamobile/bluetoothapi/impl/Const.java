/*
 * Holds four static parameters for the process: a Bluetooth address, a mobile number, an IMSI and
 * an SN. setParams fills them together and static getters read them back. Each getter returns null
 * until setParams has stored its value. Checks run in a fixed order, and the first missing or
 * invalid value throws IllegalArgumentException. Earlier assignments are not undone, so a failure
 * on a later key leaves the fields already checked updated.
 */
package com.chinamobile.bluetoothapi.impl;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;

import java.util.Map;

@SuppressLint("NewApi")
public class Const {
    public static final String KEY_BTADDR = "KEY_BTADDR";
    public static final String KEY_MOBILE_NO = "KEY_MOBILE_NO";
    public static final String KEY_IMSI = "KEY_IMSI";
    public static final String KEY_SN = "KEY_SN";
    /**
     * Static, so every caller in the process shares one set of values.
     */
    private static String btAddr;
    private static String mobileNo;
    private static String imsi;
    private static String sn;

    /**
     * 接口调用前，必须设置好参数
     * @param params 必须包括蓝牙地址、手机号码、IMSI和SN四个参数
     * */
    public static void setParams(Map<String, String> params){
        if(null != params){
            String tmpAddr = params.get(KEY_BTADDR);
            String tmpMobileNo = params.get(KEY_MOBILE_NO);
            String tmpImsi = params.get(KEY_IMSI);
            String tmpSn = params.get(KEY_SN);
            
            // checkBluetoothAddress accepts only the uppercase colon-separated form, e.g.
            // "00:11:22:AA:BB:CC", so a lowercase address throws here.
            if(null != tmpAddr
                    && BluetoothAdapter.checkBluetoothAddress(tmpAddr)){
                btAddr = tmpAddr;
            }else{
                throw new IllegalArgumentException("btAddr should be setting correctly!");
            }
            
            if(null != tmpMobileNo){
                mobileNo = tmpMobileNo;
            }else{
                throw new IllegalArgumentException("mobileNo should be setting correctly!");
            }
            
            if(null != tmpImsi){
                imsi = tmpImsi;
            }else{
                throw new IllegalArgumentException("imsi should be setting correctly!");
            }
            
            if(null != tmpSn){
                sn = tmpSn;
            }else{
                throw new IllegalArgumentException("sn should be setting correctly!");
            }
            
            return;
        }else{
            // A null map is rejected at once, and no field is changed.
            throw new IllegalArgumentException("btAddr and mobileNo should be setting correctly!");
        }
    }
    
    public static String getBtAddr(){
        return btAddr;
    }
    
    public static String getMobileNo(){
        return mobileNo;
    }
    
    public static String getKeyImsi(){
    	return imsi;
    }
    
    public static String getKeySn(){
    	return sn;
    }
}
