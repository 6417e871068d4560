/*
 * Serves the opus detail screen's requests: loadData switches on an action code, reads positional
 * string parameters and forwards them to OpusDetailBiz, PurchaseBiz or LocalBiz, returning the
 * ResponseBean they produce. The identifiers and paging values are fields that each branch
 * overwrites, so they hold the latest request's values. isCache alone carries over between calls
 * and feeds the base-info request. The two local-update actions return null, since they only write
 * to local storage.
 */
package com.melvenia.android.model.logic;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.model.bean.table.ContentInfoTableDto;
import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.model.bean.table.OrderAndDownloadedTableDto;
import com.melvenia.android.model.biz.LocalBiz;
import com.melvenia.android.model.biz.OpusDetailBiz;
import com.melvenia.android.model.biz.PurchaseBiz;
import com.melvenia.android.model.cache.dbImpl.ContentInfoStrategy;
import com.melvenia.android.model.cache.dbImpl.OrderInfoStrategy;
import com.melvenia.common.ActivityConstants;
import com.melvenia.common.util.DataUtil;
import com.brinevik.android.help.PrintLog;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

import java.util.HashMap;

public class OpusDetailLogic extends BaseLogic {

	private OpusDetailBiz biz = null;
	private String channelId;
	private String opusId;
	private int order;
	private int curPage;
	private int pageSize;
	private PurchaseBiz iPurchaseBiz = null;
	private LocalBiz iLocalBiz = null;
	/**
	 * Cache flag for getBaseInfoWithDirc. It is set from the sixth INIT_ACTION parameter or forced
	 * to "1" by a synchronize request. Otherwise it keeps its last value, starting as null.
	 */
	String isCache = null;

	public OpusDetailLogic(ICallBack callback) {
		super(callback);
		biz = new OpusDetailBiz();
		iPurchaseBiz = new PurchaseBiz();
		iLocalBiz = new LocalBiz();
	}

	@Override
	protected ResponseBean loadData(int code, String[] params) {
		ResponseBean rspBean = null;
		switch (code) {
		case ActivityConstants.GET_DIRECTORY_ACTION:
			channelId = params[0];
			opusId = params[1];
			// Numeric parameters go through Integer.parseInt, so a non-numeric string throws
			// NumberFormatException out of loadData.
			order = Integer.parseInt(params[2]);
			curPage = Integer.parseInt(params[3]);
			pageSize = Integer.parseInt(params[4]);
			rspBean = biz.getCatalogueList(channelId, opusId, order, curPage,
					pageSize);
			break;
		case ActivityConstants.GET_USER_RECORD_ACTION:
			channelId = params[0];
			opusId = params[1];
			rspBean = biz.getExternalInfo(channelId, opusId);
			break;
		case ActivityConstants.DETAIL_ADD_FLOWER_ACTION:
			channelId = params[0];
			opusId = params[1];
			rspBean = biz.addFlower(channelId, opusId);
			break;
		case ActivityConstants.DETAIL_ADD_EGG_ACTION:
			channelId = params[0];
			opusId = params[1];
			rspBean = biz.addEgg(channelId, opusId);
			break;
		case ActivityConstants.DETAIL_FAVORITE_ACTION:
			channelId = params[0];
			opusId = params[1];
			PrintLog.i("myfav", "exe Clt");
			// A third parameter of "0" removes the favorite and "1" adds it; any other value calls
			// neither and returns null.
			if (params[2].equals("0")) {
				rspBean = biz.deleteClt(channelId, opusId);
			} else if (params[2].equals("1")) {
				PrintLog.i("myfav", "add Clt");
				rspBean = biz.addClt(channelId, opusId);
			}
			break;
		// Parameters arrive as product id, channel, opus and catalog name; the catalog name
		// becomes the feedback argument of subscribeProduct.
		case 40013:
			String productId = params[0];
			channelId = params[1];
			opusId = params[2];
			String catalogName = params[3];
			rspBean = subscribeProduct(productId, channelId, opusId,
					catalogName);
			break;
		case ActivityConstants.INIT_ACTION:
			// 第六个参数为缓存标记
			if (params != null && params.length == 6) {
				isCache = params[5];
			}
		// INIT_ACTION has no break and falls into this case, so both share the parsing below. With
		// exactly five parameters, INIT_ACTION keeps the previous isCache.
		case ActivityConstants.DETAIL_SYNCHRONIZE_DATA:
			channelId = params[0];
			opusId = params[1];
			order = Integer.parseInt(params[2]);
			curPage = Integer.parseInt(params[3]);
			pageSize = Integer.parseInt(params[4]);
			// A synchronize request always sends "1" and leaves it in the field. A later
			// five-parameter INIT_ACTION therefore also sends "1".
			if (code==ActivityConstants.DETAIL_SYNCHRONIZE_DATA) {
				isCache = "1";
			}
			rspBean = biz.getBaseInfoWithDirc(channelId, opusId, order, curPage,
					pageSize, isCache);
			break;
		case 40015:
			channelId = params[0];
			opusId = params[1];
			String contentId = params[2];
			rspBean = iPurchaseBiz.queryContentOrder(Integer.valueOf(channelId),
					opusId, contentId);
			break;
		case ActivityConstants.GET_HISTORY_DATA:
			channelId = params[0];
			opusId = params[1];
			// Local history is wrapped in a new ResponseBean with 0 as its first argument; if no
			// record exists, the bean carries null.
			rspBean = new ResponseBean<HistoryOpusInfoTableDto>(0,
					getHistoryDto(channelId, opusId));
			break;
		case ActivityConstants.UPDATE_STATUS_ACTION:
			channelId = params[0];
			opusId = params[1];
			// No response bean is built here, so this action returns null.
			iLocalBiz.updateStatus(channelId, opusId);
			break;
		case ActivityConstants.DOWNLOAD_UPDATE_ACTION:
			channelId = params[0];
			opusId = params[1];
			String catalogId1 = params[2];
			String contentId1 = params[3];
			String status = params[4];
			updateDownloadStatus(Integer.valueOf(channelId), opusId,
					catalogId1, contentId1, Integer.valueOf(status));
			break;
		case 40002:
			channelId = params[0];
			opusId = params[1];
			String productCtnt = params[2];
			String productFeeBack = params[3];
			rspBean = biz.getWholesubscription(channelId, opusId, productCtnt,productFeeBack);
			break;
		default:
			break;
		}

		return rspBean;
	}

	/**
	 * 订阅产品（业务类型507）
	 * 
	 * @param productCtnt
	 * @param channelId
	 * @param opusId
	 * @param productFeedBack
	 * @return
	 */
	private ResponseBean<BaseBean> subscribeProduct(String productCtnt,
			String channelId, String opusId, String productFeedBack) {
		// Each subscription from this screen uses business type 507 with the fixed arguments "1"
		// and "-1". channelId must be numeric or Integer.valueOf throws.
		ResponseBean<BaseBean> responseBean = iPurchaseBiz.subscribeProduct(
				productCtnt, 507, "1", Integer.valueOf(channelId), opusId,
				"-1", productFeedBack);

		return responseBean;
	}

	/**
	 * 获取本地历史记录及其订购下载信息
	 * 
	 * @param channelId
	 * @param opusId
	 * @return
	 */
	private HistoryOpusInfoTableDto getHistoryDto(String channelId,
			String opusId) {
		// Returns null when the opus has no history; otherwise it attaches the order-and-download
		// entry for the record's own content.
		HistoryOpusInfoTableDto dto = iLocalBiz.getEntityByOpusId(
				Integer.parseInt(channelId), opusId);
		if (dto != null) {
			HashMap<String, OrderAndDownloadedTableDto> orderAndDownloadedList = new OrderInfoStrategy()
					.getOrderAndDownloadedList(Integer.parseInt(channelId),
							opusId);
			// The map is keyed by channel, opus and content joined through DataUtil.format, so
			// only the entry for dto.contentId is taken; a missing key clears orderAndDownloaded.
			String key  = DataUtil.format(channelId, opusId, dto.contentId);
			if (orderAndDownloadedList.containsKey(key)) {
				dto.orderAndDownloaded = orderAndDownloadedList.get(key);
			} else {
				dto.orderAndDownloaded = null;
			}
		}

		return dto;
	}

	/**
	 * 更新本地下载状态
	 * 
	 * @param channelId
	 * @param opusId
	 * @param catalogId
	 * @param contentId
	 * @param downloadStatus
	 */
	private void updateDownloadStatus(int channelId, String opusId,
			String catalogId, String contentId, int downloadStatus) {
		/** 获取更新前 章节下载文件存储路径 **/
		String savePath = null;
		// Looks up the content row whose content_autoid equals contentId; if none exists, the
		// method returns before touching the download record.
		ContentInfoTableDto entityByFilter = new ContentInfoStrategy().getEntityByFilter("content_autoid=?", new String[]{String.valueOf(contentId)});
		if (entityByFilter!= null)	{
			savePath = entityByFilter.getSavePath();
			// A null or empty stored path is replaced with "default_save_path", so downloadUpdate
			// always gets a non-empty path.
			if (savePath == null || "".equals(savePath)) {
				savePath = "default_save_path";
			}
		} else return;
		
		// Passes the fixed value 5 and "default.png" along with the caller's catalog and status.
		iLocalBiz.downloadUpdate(channelId, opusId, catalogId,
				5, savePath, downloadStatus,
				"default.png");
	}

}
