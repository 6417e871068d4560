/*
 * Login response body combining the user record, display and award messages, system settings,
 * entity and address-binding flags and an activation flag; userStatusEnum has no JSON mapping and
 * starts as None.
 */
package com.melvenia.android.model.bean.login;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.model.bean.setting.SystemSetting;
import com.melvenia.common.enums.UserStatusEnum;

import org.codehaus.jackson.annotate.JsonProperty;

public class LoginInfo extends BaseBean{

    @JsonProperty("user_info")
    public UserInfo user_info;

    @JsonProperty("show_info")
    public String showMsg = "";

    @JsonProperty("award_hint")
    public String awardHint = "";

    @JsonProperty("system_setting")
    public SystemSetting systemSetting;

    @JsonProperty("is_entity")
    public int is_entity;

    @JsonProperty("is_bind_addr")
    public int is_bind_addr;

    @JsonProperty("entity_info")
    public String entity_info;

    public UserStatusEnum userStatusEnum = UserStatusEnum.None;

    @JsonProperty("need_activation")
    public int need_activation = 0;


    public boolean isNeedActivation(){
        // True only when need_activation equals 1; the default 0 and any other value mean no
        // activation is needed.
        return need_activation == 1;
    }

}
