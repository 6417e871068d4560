/*
 * Plugin install and update states, plus one constant for when the status could not be read.
 */
package com.melvenia.common.enums;

/**
 * 插件状态枚举
 */
public enum PluginStatusEnum {
	NOINSTALL, INSTALLED, SUGGEST_UPDATE, NEED_UPDATE, LATEST,GET_STATUS_FAIL
}
