/*
 * Stand-in for the IPOS payment plug-in's OrderBean (com.brinofen.b2c.api.util), which no registry
 * serves: the fields of an order, the text that is signed and the signed order XML.
 */
package com.brinofen.b2c.api.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderBean {

	/** Fields in the order they were set. */
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public void setAcDate(String acDate) {
		fields.put("acDate", acDate);
	}

	public void setAgrno(String agrno) {
		fields.put("agrno", agrno);
	}

	public void setBnknm(String bnknm) {
		fields.put("bnknm", bnknm);
	}

	public void setBnkno(String bnkno) {
		fields.put("bnkno", bnkno);
	}

	public void setBusinessType(String businessType) {
		fields.put("businessType", businessType);
	}

	public void setCapcrdtyp(String capcrdtyp) {
		fields.put("capcrdtyp", capcrdtyp);
	}

	public void setCcy(String ccy) {
		fields.put("ccy", ccy);
	}

	public void setCharacter(String character) {
		fields.put("character", character);
	}

	public void setCmpayOrderId(String cmpayOrderId) {
		fields.put("cmpayOrderId", cmpayOrderId);
	}

	public void setCouponsFlag(String couponsFlag) {
		fields.put("couponsFlag", couponsFlag);
	}

	public void setItfVer(String itfVer) {
		fields.put("itfVer", itfVer);
	}

	public void setNotifyUrl(String notifyUrl) {
		fields.put("notifyUrl", notifyUrl);
	}

	public void setOrderDate(String orderDate) {
		fields.put("orderDate", orderDate);
	}

	public void setOrderNo(String orderNo) {
		fields.put("orderNo", orderNo);
	}

	public void setOrderSession(String orderSession) {
		fields.put("orderSession", orderSession);
	}

	public void setOrderType(String orderType) {
		fields.put("orderType", orderType);
	}

	public void setPartner(String partner) {
		fields.put("partner", partner);
	}

	public void setPayType(String payType) {
		fields.put("payType", payType);
	}

	public void setPeriod(String period) {
		fields.put("period", period);
	}

	public void setPeriodUnit(String periodUnit) {
		fields.put("periodUnit", periodUnit);
	}

	public void setProDesc(String proDesc) {
		fields.put("proDesc", proDesc);
	}

	public void setProId(String proId) {
		fields.put("proId", proId);
	}

	public void setProName(String proName) {
		fields.put("proName", proName);
	}

	public void setProNum(String proNum) {
		fields.put("proNum", proNum);
	}

	public void setRequestId(String requestId) {
		fields.put("requestId", requestId);
	}

	public void setSign(String sign) {
		fields.put("sign", sign);
	}

	public void setSignType(String signType) {
		fields.put("signType", signType);
	}

	public void setTxnAmt(String txnAmt) {
		fields.put("txnAmt", txnAmt);
	}

	public void setType(String type) {
		fields.put("type", type);
	}

	public void setVersionType(String versionType) {
		fields.put("versionType", versionType);
	}

	/** The values of every field but the signature, joined in the order they were set. */
	public String getSignStr() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			if (!"sign".equals(e.getKey()) && e.getValue() != null) {
				sb.append(e.getValue());
			}
		}
		return sb.toString();
	}

	/** The order as XML, one element a field, the signature included. */
	public String getSignedXml() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><order>");
		for (Map.Entry<String, String> e : fields.entrySet()) {
			String v = e.getValue() == null ? "" : e.getValue();
			sb.append('<').append(e.getKey()).append('>')
					.append(v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
					.append("</").append(e.getKey()).append('>');
		}
		return sb.append("</order>").toString();
	}
}
