/*
 * Jackson-mapped description of a plugin. Fields under @JsonProperty take their values from the
 * named JSON keys. The other fields keep their defaults until other code sets them.
 */
package com.melvenia.android.model.bean.plugin;

import android.graphics.drawable.Drawable;

import org.codehaus.jackson.annotate.JsonProperty;

public class PluginInfo{
	@JsonProperty("plugin_name")
	public String name;
	@JsonProperty("pak_name")
	public String packageName = "";
	@JsonProperty("class_power")
	public String className = "";
	@JsonProperty("cur_version")
	public String version = "";
	/**
	 * No JSON key maps here, unlike version, so this stays empty unless code assigns it.
	 */
	public String lastestVersion = "";
	@JsonProperty("plugin_des")
	public String detail;
	@JsonProperty("downl_url")
	public String downloadurl;
	@JsonProperty("author")
	public String vendor;
	@JsonProperty("create_time")
	public String time;
	@JsonProperty("plugin_type")
	public int type;
	/**
	 * isInstalled, ico and isNeedUpdate are not bound to JSON; they hold local state that other
	 * code sets.
	 */
	public boolean isInstalled = false;
	public Drawable ico;
	public boolean isNeedUpdate = false;
	@JsonProperty("upsign")
	public int upsign = 0;
	@JsonProperty("upd_version")
	public String upd_version = "";
}
