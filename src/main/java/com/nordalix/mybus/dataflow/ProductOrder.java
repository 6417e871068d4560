/*
 * One product entry that parseProducts reads from product_list. Its operation decides where it
 * goes: "取消" with a code in dataFlowCodes goes to the subscribed list, and "申请" goes to the
 * available list. cmd becomes the SMS body. Brand, productType and flow are stored without
 * getters.
 */
package com.nordalix.mybus.dataflow;

public final class ProductOrder {
	private String productCode;
	private String cmd;
	private String operation;
	private String brand;
	private String dealName;
	private String productType;
	private String flow;
	public void setFlow(String s){this.flow = s;}
	public void setBrand(String s){this.brand = s;}
	public void setProductType(String s){this.productType = s;}
	public String getDealName() {
		return dealName;
	}

	public void setDealName(String dealName) {
		this.dealName = dealName;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
}
