/*
 * Response sorting ordered package items into four lists, for place, brand, comic and comic
 * magazine packages, each under its own JSON key, plus a hongbao info string that defaults to
 * empty.
 */
package com.melvenia.android.model.bean.packagebag;

import com.melvenia.android.base.bean.BaseBean;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class PackageBagOrdered extends BaseBean {
    /**
     * Each list stays null when its key is missing from the JSON, so callers check it before
     * iterating.
     */
    @JsonProperty("placePackageList")
    public ArrayList<PackageBagInfoItem> placePackageList;

    @JsonProperty("brandPackageList")
    public ArrayList<PackageBagInfoItem> brandPackageList;

    @JsonProperty("comicPackageList")
    public ArrayList<PackageBagInfoItem> comicPackageList;

    @JsonProperty("comicMagazineList")
    public ArrayList<PackageBagInfoItem> comicMagazineList;

    @JsonProperty("hongbao_info")
    public String hongBaoInfo = "";
}
