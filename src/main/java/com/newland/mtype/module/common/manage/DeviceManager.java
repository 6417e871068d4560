package com.newland.mtype.module.common.manage;

import com.newland.mtype.Module;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 * 设备管理模块类
 * 主要提供设备升级，基础设置，等操作
 * 
 * <pre>
 *
 */
public interface DeviceManager extends Module {

	/**
	 * 设置设备时间
	 * @param date
	 */
	void setDeviceDate(Date date);
	
	/**
	 * <pre>
	 * 获取设备当前的时间
	 * <pre>
	 * @return 设备本地的当前时间数据
	 */
	Date getDeviceDate();
	
	/**
	 * 关机
	 */
	void shutdownDevice(DeviceBehavior deviceBehavior);
	
	/**
	 * <pre>
	 * 所有属性数据恢复到出产时的状态
	 * <pre>
	 */
	void restoreFactory(RestoreType[] types);

	/**
	 * 重启设备
	 */
	int reset();
	
	/**
	 * <pre>
	 * 设备绑定
	 * </pre>
	 * @param key        传入绑定的key，必须传入上个绑定key
	 * @param timeout    设置超时时间
	 * @param timeUnit   超时时间单位
	 * @return           bool
	 */
	boolean deviceBinding(byte[] key , long timeout , TimeUnit timeUnit);
	
	/**
	 * <pre>
	 * 设置系统休眠时间
	 * </pre>
	 * @param startTime  开始时间
	 * @param endTime    结束时间
	 * @param week       选中重复周
	 */
	void setSysDormantTime(int startTime, int endTime, int week);
	
	/**
	 * <pre>
	 * 来电提醒
	 * </pre>
	 * @param callState  开始结束通话
	 * @param callstate  呼出
	 * @param id         显示号码
	 * @param flag       内置闪灯
	 */
	void call(int callState,int callstate,int id,int flag);
	
	/**
	 * <pre>
	 * 升级ＮＦＣ
	 * 注意：此指令执行过程中不可中断
	 * </pre>
	 * @param updateType     更新，开始，结束
	 * @param packetData     包数据
	 * @param packetOffset   包偏移量
	 * @param packetLength   包大小
	 * @return               升级结果
	 */
	UpdateAppOrFirmwareResult UpdateNFC(UpdateAppState updateType, byte[] packetData, int packetOffset, int packetLength);
	
	/**
	 * <pre>
	 * 升级固件(App)
	 * 注意：此指令执行过程中不可中断
	 * </pre>
	 * @param updateType     更新，开始，结束
	 * @param packetData     包数据
	 * @param packetOffset   包偏移量
	 * @param packetLength   包大小
	 * @return               升级结果
	 */
	UpdateAppOrFirmwareResult UpdateAppOrFirmware(UpdateAppState updateType,byte[] packetData,int packetOffset,int packetLength);
	
	/**
	 * <pre>
	 * 取电池信息
	 * </pre>
	 */
	byte[] getBatteryInfo();
}
