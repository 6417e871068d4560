/*
 * Holds one snapshot of the values a device reports, filled once through the constructor and read
 * back through getters. There are no setters, so every value except the public pidNums field stays
 * as constructed. Arrays are stored and returned as the same references, so a change the caller
 * makes to an array it passed in shows up in later reads.
 */
package com.newland.me.module.security;

import com.newland.mtype.DeviceState;
import com.newland.mtype.module.common.manage.ManufacturerId;
import com.newland.mtype.module.common.manage.PersonalizationState;
import com.newland.mtype.module.common.manage.ProductID;

/**
 * 获得port口设备的的信息.
 * 
 */
public class GetDeviceInfo {
	private String sn;
	private PersonalizationState personalizationState;
	private String appVersion;
	private byte[] prodAllocation;

	private DeviceState deviceState;
	private String firmwareVersion;
	private String ksn;
	private ProductID productId;
	/**
	 * Public as well as returned by getPidNums, so other code can replace or edit it directly
	 * without going through the constructor.
	 */
	public byte[] pidNums;
	private ManufacturerId manufacturerId;
	private String fenvetixSn;
	private byte[] manufacturerUserDefined;

	/**
	 * Takes every value by position, and several neighbouring parameters share a type (String or
	 * byte[]), so swapping two of them still compiles.
	 */
	public GetDeviceInfo(String sn, PersonalizationState personalizationState,
			String appVersion, byte[] prodAllocation, DeviceState deviceState,
			String firmwareVersion, String ksn, ProductID productId,
			byte[] pidNums, ManufacturerId manufacturerId, String fenvetixSn,
			byte[] manufacturerUserDefined) {
		super();
		this.sn = sn;
		this.personalizationState = personalizationState;
		this.appVersion = appVersion;
		this.prodAllocation = prodAllocation;
		this.deviceState = deviceState;
		this.firmwareVersion = firmwareVersion;
		this.ksn = ksn;
		this.productId = productId;
		this.pidNums = pidNums;
		this.manufacturerId = manufacturerId;
		this.fenvetixSn = fenvetixSn;
		this.manufacturerUserDefined = manufacturerUserDefined;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public DeviceState getDeviceState() {
		return deviceState;
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public String getKsn() {
		return ksn;
	}

	public String getFenvetixSn() {
		return fenvetixSn;
	}

	public ManufacturerId getManufacturerId() {
		return manufacturerId;
	}

	public byte[] getManufacturerUserDefined() {
		return manufacturerUserDefined;
	}

	public PersonalizationState getPersonalizationState() {
		return personalizationState;
	}

	public byte[] getPidNums() {
		return pidNums;
	}

	public byte[] getProdAllocation() {
		return prodAllocation;
	}

	public ProductID getProductId() {
		return productId;
	}

	public String getSn() {
		return sn;
	}
}
