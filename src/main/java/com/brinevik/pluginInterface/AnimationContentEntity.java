/*
 * Animation content entity that adds quality-list strings for the next and previous content to the
 * inherited ContentEntity fields.
 */
package com.brinevik.pluginInterface;

import org.codehaus.jackson.annotate.JsonProperty;

public class AnimationContentEntity extends ContentEntity {
	@JsonProperty("nextContentQualityList")
	public String nextContentQualityList = "";
	
	@JsonProperty("prevContentQualityList")
	public String prevContentQualityList = "";
}
