/*
 * Update-check reply mapping the version, update type, download url, upgrade, description and size
 * keys; every string defaults to empty and updateType to 0.
 */
package com.melvenia.loginsdk.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class VersionBean extends BaseBean {

	@JsonProperty("version")
	public String version = "";

	@JsonProperty("upd_type")
	public int updateType = 0;

	@JsonProperty("load_url")
	public String dowmloadUrl = "";

	@JsonProperty("version_upgrade")
	public String upgrade = "";

	@JsonProperty("upd_des")
	public String updDes = "";

	@JsonProperty("upd_size")
	public String updSize = "";
	

	public VersionBean() {
	}
}
