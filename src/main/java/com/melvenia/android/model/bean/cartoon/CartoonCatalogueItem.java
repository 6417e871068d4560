/*
 * Describes one chapter in a work's catalogue: its id and its neighbours' ids, name, free flag,
 * package sizes per quality level, plugin type and status. It also holds client-side selection
 * flags for batch download. Watched, ordered and download state is read from an attached
 * OrderAndDownloadedTableDto that stays null until set; every such query returns false while it is
 * null. The size methods pick a package size by book type and resolution, then either format it in
 * megabytes with one decimal or return the raw value.
 */
package com.melvenia.android.model.bean.cartoon;

import com.melvenia.android.model.bean.table.OrderAndDownloadedTableDto;
import com.melvenia.common.ChannelEnum;

import java.math.BigDecimal;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 目录Item
 */
public class CartoonCatalogueItem {
	/**
	 * 章节序号
	 */
	@JsonProperty("index_id")
	public int indexId = 0;
	/**
	 * 章节ID
	 */
	@JsonProperty("content_id")
	public String contentId = "";
	/**
	 * 章节名称
	 */
	@JsonProperty("content_name")
	public String contentName = "";
	/**
	 * 是否免费
	 */
	@JsonProperty("is_free")
	public int isFreeValue = 1;

	/**
	 * Only an is_free value of 0 counts as free; the default 1 and any other value count as not
	 * free.
	 */
	public boolean isFree() {
		return isFreeValue == 0;
	}

	/**
	 * 按照内容的质量大小
	 */
	@JsonProperty("pkg_size")
	public long pkg_ld_size = 0;

	/**
	 * 按照内容的质量大小
	 */
	@JsonProperty("pkg_h_size")
	public long pkg_h_size = 0;

	/**
	 * 按照内容的质量大小
	 */
	@JsonProperty("pkg_hd_size")
	public long pkg_hd_size = 0;

	@JsonProperty("pkg_ultra_size")
	public long pkg_ultra_size = 0;

	@JsonProperty("pkg_bd_size")
	public long pkg_bd_size = 0;

	/**
	 * 下一张ID
	 */
	@JsonProperty("next_content_id")
	public String nextContentId = "";

	/**
	 * 前一张ID
	 */
	@JsonProperty("previous_content_id")
	public String preContentId = "";

	public int quality = 1;

	public String current = "";

	/**
	 * 该章节是否可以被选中 用于批量下载
	 */
	public boolean isCanCheck = false;

	/**
	 * 该章节是否被选中 用于批量下载 默认为false
	 */
	public boolean isChecked = false;
	/**
	 * 该章节是否可以下载，用于单章节下载时的初始状态设置
	 */
	public boolean isCanDownload = true;
	
	/**
	 * 插件类型
	 */
	@JsonProperty("plugin_type")
	public int pluginType = 0;

	/**
	 * 《订购下载》联合表对象
	 */
	public OrderAndDownloadedTableDto orderAndDownloaded = null;

	/**
	 * 目录是否最近浏览
	 */
	public boolean isRecentlyView = false;
	
	/**
	 * 订阅里的目录状态
	 */
	@JsonProperty("status_value")
	public String status = "";

	/**
	 * 是否已经看过
	 * 
	 * @return
	 */
	public boolean isWatched() {
		return orderAndDownloaded != null && orderAndDownloaded.isWatch();
	}

	/**
	 * 是否已经订购
	 * 
	 * @return
	 */
	public boolean isOrdered() {
		// A free chapter never counts as ordered, whatever the joined record says.
		return !isFree() && orderAndDownloaded != null && orderAndDownloaded.isOrder();
	}

	/**
	 * 是否已经下载完成
	 * 
	 * @return
	 */
	public boolean isDownloaded() {
		// A finished download needs both the download flag and a status of exactly 5. isInDownload
		// checks the flag alone, so a finished chapter also counts as in download.
		return orderAndDownloaded != null && orderAndDownloaded.isDownload()
				&& orderAndDownloaded.status == 5;
	}

	/**
	 * 是否在下载过程中
	 * 
	 * @return
	 */
	public boolean isInDownload() {
		return orderAndDownloaded != null && orderAndDownloaded.isDownload();
	}

	/**
	 * cartoon 获取漫画的资源大小
	 * 
	 * @return
	 */
	public String getResourceSize() {
		// A zero or negative size returns "0MB" at once, without rounding.
		if (pkg_ld_size <= 0) {
			return "0MB";
		}
		double resSize = Double.valueOf(pkg_ld_size);
		BigDecimal bg = new BigDecimal(resSize / (1024 * 1024));

		// Rounds half up to one decimal: 1310720 gives 1.25, shown as "1.3MB".
		return bg.setScale(1, BigDecimal.ROUND_HALF_UP) + "MB";
	}
	
    /**
     * 获得资源大小
     * 
     * @param bookType
     *            -- 书籍类别
     * @param whichResolution
     *            -- 哪种分辨率的资源大小
     * @return String -- 返回资源大小
     */
    public String getResourceSize(int bookType, int whichResolution) {
        // Cartoon and QBOOK types use the ld size alone. Animation and story types pick by
        // resolution 0 to 4 (ld, h, hd, ultra, bd). Any other book type keeps 0 and yields "0MB".
        double resourceSize = 0.0;
        // 取值
        if (bookType == ChannelEnum.CARTOON.toInt() || bookType == ChannelEnum.QBOOK.toInt()) { // 漫画
            resourceSize = Double.valueOf(pkg_ld_size);
        } else if((bookType == ChannelEnum.ANIMATION.toInt() || bookType == ChannelEnum.STORY.toInt())) { // 动画
            switch (whichResolution) {
                case 0:
                    resourceSize = Double.valueOf(pkg_ld_size);
                    break;
                case 1:
                    resourceSize = Double.valueOf(pkg_h_size);
                    break;
                case 2:
                    resourceSize = Double.valueOf(pkg_hd_size);
                    if (resourceSize <= 0) {
                        resourceSize = Double.valueOf(pkg_h_size);
                    }
                    break;
                case 3:
                    resourceSize = Double.valueOf(pkg_ultra_size);
                    break;
                case 4:
                    resourceSize = Double.valueOf(pkg_bd_size);
                    break;
            }

            // For animation and story, any unset size falls back to the h size, including the one
            // an unknown resolution leaves. Example: resolution 3 with ultra 0 and h 2097152 gives
            // "2.0MB".
            if (resourceSize <= 0) {
                resourceSize = Double.valueOf(pkg_h_size);
            }
        }

        if (resourceSize <= 0) {
            return "0MB";
        }
        // 转化为MB，保留一位小数
        BigDecimal bg = new BigDecimal(resourceSize / (1024 * 1024));
        // 保留一位小数，并且四舍五入
        return bg.setScale(1, BigDecimal.ROUND_HALF_UP) + "MB";
    }
    
    /**
     * Returns a raw size instead of text, and for animation and story walks a preference list per
     * resolution. Resolutions 0 and 1 both try h, hd, ultra, bd and never use ld; 2 tries hd
     * first; 3 and 4 try the higher qualities first. Example: resolution 4 with bd 0 and ultra 500
     * returns 500. Other book types or resolutions return 0.
     */
    public long getPkgSize(int bookType, int whichResolution) {
        long retSize = 0;
        // 取值
        if (bookType == ChannelEnum.CARTOON.toInt() || bookType == ChannelEnum.QBOOK.toInt()) { // 漫画
            retSize = pkg_ld_size;
        } else if((bookType == ChannelEnum.ANIMATION.toInt() || bookType == ChannelEnum.STORY.toInt())) { 
            switch (whichResolution) {
                case 0:
                    retSize = getNearestPkgSize(pkg_h_size, pkg_hd_size, pkg_ultra_size, pkg_bd_size);
                    break;
                case 1:
                    retSize = getNearestPkgSize(pkg_h_size, pkg_hd_size, pkg_ultra_size, pkg_bd_size);
                    break;
                case 2:
                    retSize = getNearestPkgSize(pkg_hd_size, pkg_h_size, pkg_ultra_size, pkg_bd_size);
                    break;
                case 3:
                    retSize = getNearestPkgSize(pkg_ultra_size, pkg_bd_size, pkg_hd_size, pkg_h_size);
                    break;
                case 4:
                    retSize = getNearestPkgSize(pkg_bd_size, pkg_ultra_size, pkg_hd_size, pkg_h_size);
                    break;
            }
        }
        return retSize;
    }
    
    // 返回第一个大于0的大小，都不大于0时返回0
    private static long getNearestPkgSize(long... sizes) {
        long retSize = 0;
        // The argument order is the preference order, so callers list the wanted size first.
        for(long t : sizes){
            if(t > 0){
                retSize = t;
                break;
            }
        }
        
        return retSize;
    }
}
