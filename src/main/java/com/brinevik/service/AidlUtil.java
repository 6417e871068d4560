package com.brinevik.service;

import android.content.Context;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.base.bean.BaseJfBean;
import com.melvenia.android.model.bean.cartoon.AddCommentResult;
import com.melvenia.android.model.bean.table.ContentInfoTableDto;
import com.melvenia.android.model.biz.DownloadedBiz;
import com.melvenia.android.model.cache.dbImpl.ContentInfoStrategy;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.pluginInterface.ContentEntity;
import com.brinevik.pluginInterface.JfResultEntity;
import com.brinevik.pluginInterface.ResultEntity;

import java.io.File;

/**
 * aidl辅助类
 */
public class AidlUtil {
	/**
	 * 根据新ResponseBean构建ResultEntity
	 * 
	 * @param newBean
	 *            新返回结果对象
	 * @param failMsg
	 *            失败消息
	 * @return ResultEntity对象
	 */
	public static ResultEntity newResultEntity(ResponseBean<BaseBean> newBean, String failMsg) {
		// ResultEntity默认返回失败
		ResultEntity entity = new ResultEntity(1, failMsg);
		// A null bean keeps the default failure carrying failMsg. A non-null bean always uses its
		// own message, which may differ from failMsg.
		if (newBean != null) {
			// isSuccess 0 is success here, so it maps straight onto resCode 0. Any other value
			// becomes 1.
			if (newBean.isSuccess == 0) {
				entity = new ResultEntity(0, newBean.message);
			} else {
				entity = new ResultEntity(1, newBean.message);
			}
		}
		return entity;
	}

	/**
	 * 根据带Jf的新ResponseBean构建ResultEntity
	 * 
	 * @param newBean
	 *            新返回结果对象
	 * @param failMsg
	 *            失败消息
	 * @return ResultEntity对象
	 */
	public static ResultEntity newResultEntityForJf(ResponseBean<BaseJfBean> newBean, String failMsg) {
		// ResultEntity默认返回失败
		ResultEntity entity = new ResultEntity(1, failMsg);
		// Same mapping as newResultEntity. The Jf hint in the bean is not carried over, because
		// ResultEntity has no field for it.
		if (newBean != null) {
			if (newBean.isSuccess == 0) {
				entity = new ResultEntity(0, newBean.message);
			} else {
				entity = new ResultEntity(1, newBean.message);
			}
		}
		return entity;
	}

	/**
	 * 根据新ResponseBean构建JfResultEntity
	 * 
	 * @param newBean
	 *            新返回结果对象
	 * @param failMsg
	 *            失败消息
	 * @return ResultEntity对象
	 */
	public static JfResultEntity newJfResultEntity(ResponseBean<BaseJfBean> newBean, String failMsg) {
		// ResultEntity默认返回失败
		JfResultEntity entity = new JfResultEntity(1, failMsg, "");
		// A null bean yields failure with failMsg and an empty hint.
		if (newBean != null) {
			if (newBean.isSuccess == 0) {
				// On success the hint is taken from newBean.result, so result must be present
				// whenever isSuccess is 0.
				entity = new JfResultEntity(0, newBean.message, newBean.result.jfHint);
			} else {
				// On failure the hint is always empty, whatever the bean holds.
				entity = new JfResultEntity(1, newBean.message, "");
			}
		}
		return entity;
	}

    /**
     * 根据AddCommentResult构建JfResultEntity
     * 
     * @param newBean
     *            新返回结果对象
     * @param failMsg
     *            失败消息
     * @return ResultEntity对象
     */
    public static JfResultEntity newCommentResultEntity(ResponseBean<AddCommentResult> newBean, String failMsg) {
        // ResultEntity默认返回失败
        JfResultEntity entity = new JfResultEntity(1, failMsg, "");
        // Same mapping as newJfResultEntity, but the hint comes from AddCommentResult.
        if (newBean != null) {
            if (newBean.isSuccess == 0) {
                // Requires newBean.result to be present when isSuccess is 0.
                entity = new JfResultEntity(0, newBean.message, newBean.result.jfHint);
            } else {
                entity = new JfResultEntity(1, newBean.message, "");
            }
        }
        return entity;
    }

	/**
	 * 保存历史浏览记录
	 * 
	 * @param context
	 *            上下文
	 * @param channelId
	 *            频道Id
	 * @param opusId
	 *            专辑Id
	 * @param opusWapUrl
	 *            专辑WAP链接
	 * @param lastContentName
	 *            最后一次浏览的章节名称，for display
	 * @param contentId
	 *            章节Id
	 * @param contentName
	 *            章节名称
	 * @param viewMode
	 *            阅读模式
	 * @param current
	 *            当前浏览到的页数
	 * @param total
	 *            总页数
	 * @param quality
	 *            内容质量参数
	 * @param nextContentId
	 *            下一集Id
	 * @param url
	 *            章节根路径
	 * @param indexId
	 *            索引Id
	 * @param pluginType
	 *            插件类型
	 * @param isFree
	 *            章节是否免费
	 */
	public static void addHistoryOpusInfo(Context context, int channelId, String opusId, String opusWapUrl,
			String lastContentName, String contentId, String contentName, int viewMode, String current, String total,
			int quality, String nextContentId, String url, int indexId, int pluginType, int isFree) {
		// All values are captured now and written later, so the caller does not block on the
		// database write.
		AddHistoryOpusInfoTask addTask = new AddHistoryOpusInfoTask(channelId, opusId, opusWapUrl, lastContentName,
				contentId, contentName, viewMode, current, total, quality, nextContentId, url, indexId, pluginType,
				isFree);
		// Runs on a background executor. The record may not exist yet when this method returns.
		ExecutorServiceHelp.normalEexecute(addTask);
	}

	/**
	 * 更新历史浏览记录的状态
	 * 
	 * @param channelId
	 *            频道Id
	 * @param opusId
	 *            专辑Id
	 * @param contentId
	 *            章节Id
	 * @param current
	 *            当前浏览到的页数
	 * @param total
	 *            总页数
	 * @param quality
	 *            内容质量
	 */
	public static void updateHistoryOpusInfo(int channelId, String opusId, String contentId, String current,
			String total, int quality) {
		// Only the position, total and quality are updated, and the row is matched by channel,
		// opus and content IDs.
		UpdateHistoryOpusInfoTask updateTask = new UpdateHistoryOpusInfoTask(channelId, opusId, contentId, current,
				total, quality);
		// Asynchronous like the add, so an update may run before or after a pending add for the
		// same content.
		ExecutorServiceHelp.normalEexecute(updateTask);
	}

	/**
	 * 获取其他信息字符串
	 * 
	 * @param opusId
	 *            opusId
	 * @param contentId
	 *            contentId
	 * @return 其他信息字符串
	 */
	public static String getOtherInfo(String opusId, String contentId) {
		// Joins the two IDs with '#', for example opusId "12" and contentId "34" give "12#34". A
		// null part becomes the text "null", and an ID containing '#' makes the result ambiguous.
		return opusId + "#" + contentId;
	}

	/**
	 * 根据离线的view mode和contentId获取内容实体
	 * 
	 * @param viewMode
	 *            view mode
	 * @param contentId
	 *            contentId
	 * @return 内容实体
	 */
	public static ContentEntity getOfflineContentEntity2(Context context, int channelId, String opusId,
			String contentId, int viewMode) {
		// The entity is created up front, so a missing record returns an empty ContentEntity
		// rather than null.
		ContentEntity contentEntity = new ContentEntity();
		ContentInfoStrategy contentInfoStrategy = new ContentInfoStrategy();
		ContentInfoTableDto contentInfo = contentInfoStrategy.getEntity(channelId, opusId, contentId);
		// Unlike getOfflineContentEntityFromOnline, this method checks neither the download status
		// nor whether the file exists.
		if (contentInfo != null) {
			contentEntity.isSuccess = 1;
			contentEntity.isCanPlay = 1;
			contentEntity.contentId = contentId;
			contentEntity.contentName = contentInfo.getContentName();
			contentEntity.viewMode = viewMode;
			DownloadedBiz downloadedBiz = new DownloadedBiz();
			// Neighbours are looked up by the record's indexId among downloaded content, so next
			// and previous follow download order, not the full catalogue.
			contentEntity.nextContentId = downloadedBiz.getNextContentId(channelId, opusId, contentInfo.getIndexId());
			contentEntity.prevContentId = downloadedBiz.getPreContentId(channelId, opusId, contentInfo.getIndexId());
			contentEntity.indexId = contentInfo.getIndexId();
			contentEntity.url = contentInfo.getSavePath();
			contentEntity.quality = contentInfo.getQuality();
			contentEntity.contentPluginType = contentInfo.getPluginType();
			contentEntity.isFree = contentInfo.getIsFree();
		}
		return contentEntity;
	}

	/**
	 * 根据在线的离线章节id获取离线阅读内容
	 * 
	 * @param context
	 *            context
	 * @param channelId
	 *            channelId
	 * @param opusId
	 *            opusId
	 * @param contentId
	 *            contentId
	 * @param viewMode
	 *            viewMode
	 * @return 离线内容实体对象
	 */
	public static ContentEntity getOfflineContentEntityFromOnline(Context context, int channelId, String opusId,
			String contentId, int viewMode) {
		// Stays null unless a matching record passes both the status check and the file check, so
		// callers must handle null.
		ContentEntity contentEntity = null;
		ContentInfoStrategy contentInfoStrategy = new ContentInfoStrategy();
		ContentInfoTableDto contentInfo = contentInfoStrategy.getEntity(channelId, opusId, contentId);
		// 在线已下载（状态5）且文件存在
		if (contentInfo != null && contentInfo.getStatus() == 5) {
			// A record can say downloaded while its file has been removed. Checking the file keeps
			// the reader from being pointed at a missing path.
			File contentFile = new File(contentInfo.getSavePath());
			if (contentFile.exists()) {
				contentEntity = new ContentEntity();
				contentEntity.isSuccess = 1;
				contentEntity.isCanPlay = 1;
				contentEntity.contentId = contentId;
				contentEntity.contentName = contentInfo.getContentName();
				contentEntity.viewMode = viewMode;
				DownloadedBiz downloadedBiz = new DownloadedBiz();
				// Neighbours come from downloaded content only, keyed by indexId.
				contentEntity.nextContentId = downloadedBiz.getNextContentId(channelId, opusId, contentInfo.getIndexId());
				contentEntity.prevContentId = downloadedBiz.getPreContentId(channelId, opusId, contentInfo.getIndexId());
				contentEntity.indexId = contentInfo.getIndexId();
				contentEntity.url = contentInfo.getSavePath();
				contentEntity.quality = contentInfo.getQuality();
				contentEntity.contentPluginType = contentInfo.getPluginType();
				contentEntity.isFree = contentInfo.getIsFree();
			}
		}
		return contentEntity;
	}
}
