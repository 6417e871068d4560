/*
 * Two-level service package model. A parsed group carries only a name and a list of child
 * packages, and each child carries an id, name, price, description and status. The parser is
 * lenient: every key is optional, and any group whose parsing throws is dropped without a trace.
 */
package com.android.gifsep.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p><b>服务信息序列化类</b></p>
 * */
public final class ServicePackage implements Serializable {
	/**
	 * Status codes are strings ("1" to "3"), so checks against a child's status must be string
	 * comparisons.
	 */
	public static final String STATUS_DINGCAN = "1";
	public static final String STATUS_TIYAN = "2";
	public static final String STATUS_TUIDING = "3";

	private static final long serialVersionUID = 8848512215985045664L;

	private String sid;
	private String name;
	private String price;
	private String description;
	private String status;
	
	/**
	 * Stays null, not an empty list, when the source has no packages key or an empty packages
	 * array.
	 */
	private List<ServicePackage> children;

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}



	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	

	public List<ServicePackage> getChildren() {
		return children;
	}

	public void setChildren(List<ServicePackage> children) {
		this.children = children;
	}

	public static List<ServicePackage> obetainArrayFromJson(JSONArray packagelist) {
		List<ServicePackage> list = new ArrayList<ServicePackage>();
		for (int n = 0; n < packagelist.length(); n++) {
			try {
				// The group object is created before parsing but added only if nothing in this
				// iteration throws. The catch swallows every exception without logging it.
				ServicePackage mServiceDetail = new ServicePackage();
				JSONObject service = packagelist.getJSONObject(n);
				if (service != null) {
					if(service.has("name")){
						mServiceDetail.setName(service.getString("name"));
					}
					if(service.has("packages")){
						JSONArray packages = service.getJSONArray("packages");
						if(packages != null && packages.length() > 0){
							List<ServicePackage> childList = new ArrayList<ServicePackage>();
							for (int i = 0; i < packages.length(); i++) {
								ServicePackage child = new ServicePackage();
								JSONObject cservice = packages.getJSONObject(i);
								if(cservice != null){
									if(cservice.has("id")){
										// The child's sid is read from the JSON key id.
										child.setSid(cservice.getString("id"));
									}
									if(cservice.has("name")){
										child.setName(cservice.getString("name"));
									}
									if(cservice.has("price")){
										child.setPrice(cservice.getString("price"));
									}
									// The description is read from the key descript, not
									// description.
									if(cservice.has("descript")){
										child.setDescription(cservice.getString("descript"));
									}
									if(cservice.has("status")){
										child.setStatus(cservice.getString("status"));
									}
								}
								childList.add(child);
							}
							mServiceDetail.setChildren(childList);
						}
					}
					list.add(mServiceDetail);
				}
			} catch (Exception e) {	}
		}
		
		return list;
	}
	
}
