package com.android.gifsep.captcha;

import com.android.gifsep.data.ServicePackage;

/**
 * 资费信息：发送要花的钱、说明，以及可以订购的包月套餐。
 */
public final class ProductInfo {
    public String cost;
    public String explain;
    public ServicePackage combo;
    public String comboText;
    public String comboDescription;
    public String comboStatus;
}
