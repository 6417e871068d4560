/*
 * Runs the player's background requests: loadData takes an action type and a positional string
 * array, picks the matching biz call, converts the numeric slots with Integer.parseInt and returns
 * that call's ResponseBean. Each case checks only that data is non-null and non-empty, then reads
 * fixed indexes, so callers must fill every slot the case reads. A CartoonBiz is kept for bookmark
 * requests, while PluginBiz, OpusDetailBiz and ShareBiz are created for each request. The
 * send-danmu case is handed to sendDanmu, which does its own checking.
 */
package com.brinevik.plugin.model.logic;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.model.biz.CartoonBiz;
import com.melvenia.android.model.biz.OpusDetailBiz;
import com.melvenia.android.model.biz.PluginBiz;
import com.melvenia.android.model.biz.ShareBiz;
import com.melvenia.common.ChannelEnum;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.plugin.utils.PlayerActivityConstants;

/**
 * @ClassName: PluginBll
 * @Description: 插播业务逻辑
 */

public class PluginBll extends BaseLogic {

	/**
	 * Created once in the constructor and reused for every bookmark request, unlike the other biz
	 * objects, which are built fresh inside each case.
	 */
	private CartoonBiz iCartoonBiz;

	public PluginBll(ICallBack iCallBack) {
		super(iCallBack);
		iCartoonBiz = new CartoonBiz();
	}
	
	/*
	 * (非 Javadoc)
	 * @see com.brinevik.framwork.BaseLogic#loadData(int, java.lang.String[])
	 */
	@Override
	protected ResponseBean loadData(int actionType, String[] data) {
		// Stays null for an unknown action type, for null or empty data, and when a content
		// request throws.
		ResponseBean responseBean = null;
		// Action codes come from PlayerActivityConstants; a code with no case here, such as
		// ACTION_FINISH_PLAYER, skips the switch and gets null back.
		switch(actionType){
		case PlayerActivityConstants.ACTION_GETTING_CATALOGUE_LIST:   //获取插播集列表
			if(data != null && data.length > 0){
				String sourceId = data[0];
				// Expects at least five slots in this order: source id, opus id, content id, page
				// type and page number, all passed on as strings.
				String opusId = data[1];
				String contentId = data[2];
				String pageType = data[3];
				String pageNumber = data[4];
				
				responseBean = new PluginBiz().getCatalogueListForPlugin2(sourceId, opusId, contentId, pageType, pageNumber);
			}
			break;
		case PlayerActivityConstants.ACTION_ADD_BOOKMARK:   //添加书签
			if(data != null && data.length > 0){
				String sourceId = data[0];
				String opusId = data[1];
				String contentId = data[2];
				String pageType = data[3];
				// The bookmark index must be a decimal integer string; a non-numeric value makes
				// parseInt throw NumberFormatException, and nothing here catches it.
				int bookmarkIndex = Integer.parseInt(data[4]);
				
				responseBean = iCartoonBiz.addMark(sourceId, opusId, contentId, pageType, bookmarkIndex);
			}
			break;
		case PlayerActivityConstants.ACTION_ADD_COLLECTION:   //添加收藏
			if(data != null && data.length > 0){
				String chId = data[0];
				String opusId = data[1];
				int type = Integer.parseInt(data[2]);   //0为添加收藏，其他为删除收藏
				OpusDetailBiz opusDetailBiz = new OpusDetailBiz();
				// For example, a type slot of "0" adds the collection, while "1" or "-1" both
				// delete it.
				if(type == 0){
					responseBean = opusDetailBiz.addClt(chId, opusId);
				}else {
					responseBean = opusDetailBiz.deleteClt(chId, opusId);
				}
			}
			break;
		case PlayerActivityConstants.ACTION_SHARE_OPUS:   //分享作品
			if(data != null && data.length > 0){
				String contentName = data[0];
				String opusId = data[1];
				
				responseBean = new ShareBiz().shareOpus(contentName, opusId);
			}
			break;
		case PlayerActivityConstants.ACTION_GET_CURRENT_CONTENT_INFO:   //根据频道ID，作品ID，内容编号 获取当前内容信息
			if(data != null && data.length > 0){
				// Channel id and read state are parsed to int here, while the catalogue and
				// bookmark cases pass their ids on as strings.
				int channelId = Integer.parseInt(data[0]);
				String opusId = data[1];
				String contentId = data[2];
				int readstate = Integer.parseInt(data[3]);
				
				responseBean = new PluginBiz().getCurrentContentInfo(channelId, opusId, contentId, readstate);
			}
			break;
		case PlayerActivityConstants.ACTION_ADD_BROWSING_HISTORY:   //添加浏览记录
			if(data != null && data.length > 0){
				int channelId = Integer.parseInt(data[0]);
				String opusId = data[1];
				String contentId = data[2];
				// Slots 3 to 6 must all be integer strings; the first one that is not throws
				// NumberFormatException out of loadData.
				int opsType = Integer.parseInt(data[3]);
				int recordType = Integer.parseInt(data[4]);
				int contentOrder = Integer.parseInt(data[5]);
				int channelType = Integer.parseInt(data[6]);
				
				responseBean = new PluginBiz().addBrowsingHistory(channelId, opusId, 
						contentId, opsType, recordType, contentOrder, channelType);
			}
			break;
		case PlayerActivityConstants.ACTION_GET_USER_RECORD:   //获取用户看过的最大章节,看到了第几话
			if(data != null && data.length > 0){
				// The order is opus id first and channel id second, the reverse of the other
				// cases.
				String opusId = data[0];
				String channelId = data[1];
				
				responseBean = new OpusDetailBiz().getExternalInfo(opusId, channelId);
			}
			break;
		case PlayerActivityConstants.ACTION_GET_CONTENT_INFO:  //获取内容信息
			if(data != null && data.length > 0){
				int channelId = Integer.parseInt(data[0]);
				String opusId = data[1];
				String contentId = data[2];
				int stepState = Integer.parseInt(data[3]);//前进还是后退
				int readState = Integer.parseInt(data[4]);//当前内容的状态
				int resolution = Integer.parseInt(data[5]);//请求的分辨率

				PluginBiz pluginBiz = new PluginBiz();
				// Animation and story channels go to the cartoon lookup, and every other channel
				// id goes to the comic lookup; for example ChannelEnum.ANIMATION.toInt() selects
				// getCartoonContentInfo.
				if(channelId == ChannelEnum.ANIMATION.toInt() || channelId == ChannelEnum.STORY.toInt()){
					try {
						responseBean = pluginBiz.getCartoonContentInfo(channelId, opusId, contentId, stepState, readState, resolution);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					try {
						responseBean = pluginBiz.getComicContentInfo(channelId, opusId, contentId, stepState, readState, resolution);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case PlayerActivityConstants.ACTION_SEND_DANMU:   //发送吐槽
			// Passes data through unchecked, because sendDanmu runs its own null and empty check.
			responseBean = sendDanmu(data);
			break;
		}
		
		return responseBean;
	}

	/**
	 * Send danmu
	 */
	private ResponseBean<BaseBean> sendDanmu(String[] data) {
		ResponseBean<BaseBean> responseBean = null;
		// Expects eight slots in a fixed order, all forwarded as strings, and the last one is
		// given to submitCartoonTucao as its callback argument.
		if (data != null && data.length != 0) {
			String channelNewId = data[0];
			String contentNewId = data[1];
			String tucaoTime = data[2];
			String playerPosition = data[3];
			String tucaoContent = data[4];
			String tucaoXPosition = data[5];
			String tucaoYPosition = data[6];
			String callback = data[7];
			responseBean = new PluginBiz().submitCartoonTucao(channelNewId,
					contentNewId, tucaoTime, playerPosition, tucaoContent,
					tucaoXPosition, tucaoYPosition, callback);
		}
		return responseBean;
	}
}
