/*
 * Turns operation-log messages into pipe-separated records and keeps, per channel, the last page
 * string so that each record can cite where the user came from. excute reads six strings from the
 * message and makeMsg routes on the action. Jump starts only save their context in fields. Jump
 * ends combine that saved context with the end event to build detail or sub-level records. Other
 * actions build a same-level, channel-jump or detail-slide record, and afterwards one of three
 * last-log builders rewrites lastOpertorLogMap, so each record's final segment reflects earlier
 * messages and the outcome depends on message order.
 */
package com.melvenia.message;

import com.melvenia.android.proxy.log.LogChannelEnum;
import com.melvenia.android.proxy.log.LogChannelSecondEnum;
import com.melvenia.android.proxy.log.LogMoveActionEnum;
import com.melvenia.android.proxy.log.LogUtil;
import com.melvenia.common.ChannelEnum;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.help.StringHelp;

import java.util.HashMap;

/**
 * 操作日志消息处理：按 channel|action|页面|上次操作日志 的格式生成日志，交给操作日志缓存上传
 */
public class OperatorLogExcute implements IMessageExcute {

	public static final String NONE_TYPE = "-1";  
	
	public static final String VISITOR_TYPE = "0";
	
	public static final String LOGIN_TYPE = "1";
	
	/**
	 * Action values that open a jump. makeMsg stores their context in the fields below and emits
	 * nothing for them; the record is only built when JUMPTOPAGEEND arrives.
	 */
	public static final String JUMPTOPAGE = "jumptopage";
	
	/**
	 * 推荐的跳转
	 */
	public static final String RECOMJUMPTOPAGE = "recomjumptopage";
	
	/**
	 * Action that closes a jump. It is handled against the context saved by the last JUMPTOPAGE or
	 * RECOMJUMPTOPAGE.
	 */
	public static final String JUMPTOPAGEEND = "jumptopageend";
	
	/**
	 * Marks an absent channel, page or second page in the incoming message. getRealAction also
	 * turns a second page of "-1" into a View action.
	 */
	public static final String NONE_INFO = "-1";
	
	private static final String tag = OperatorLogExcute.class.getSimpleName();
	
	/**
	 * Keys into Message.messageMap read by excute. Each value is cast to String.
	 */
	public static final String LogChannelFirstEnum = "LogChannelFirstEnum";
	
	public static final String LogChannelSecondEnumKey = "LogChannelSecondEnum";
	
	public static final String LogMoveActionEnumKey = "LogMoveActionEnum";
	
	public static final String LogChannelEnumKey = "LogChannelEnum";
	
	public static final String LogChannel = "ChannelEnum";
	
	public static final String OtherInfo = "otherInfo";
	
	/**
	 * Second-page code that routes a jump end to the detail builders and selects the topic and
	 * brand last-log updates in makeMsg.
	 */
	public static final String DETAILPAGE = "1000";
	
	/**
	 * Scratch builder that each record method replaces before appending. Only its final string is
	 * handed to add2Stack.
	 */
	StringBuffer mBuffer = null;
	
	/**
	 * Log channel of the last jump start. The detail builders and makeMsgNormal overwrite it with
	 * getRealChannel's result, and makeDetailSlideMsg writes it as the first segment of slide
	 * records.
	 */
	private String mChannel;
	
	private String channelEnum;
	
	private String action;
	
	private String otherInfo;
	
	/**
	 * Item id of the last emitted detail record, set by changeValue. It is the last-log segment
	 * for recommendation actions and the prefix of detail slide positions.
	 */
	private String opusId;
	
	private String page;
	
	private String secondPage;
	
	/**
	 * Latest page string per log channel, read as the last segment of new records and rewritten by
	 * the last-log methods. The extra key "30" holds the current detail slide position as
	 * opusId#page.
	 */
	private HashMap<String,String> lastOpertorLogMap = null;
	
	/**
	 * Channel a detail page was opened from, when that was search, location, brand hall, picture
	 * show or topic. changeValue resets it to NONE after each emitted detail record.
	 */
	private String otherDetailChannel = LogChannelEnum.NONE.toString();
	
	public OperatorLogExcute(){
		lastOpertorLogMap = new HashMap<String,String>();
	}
	
	/**
	 * Reads the six log fields and passes them to makeMsg in a different order than the keys
	 * above: the ChannelEnum value first, then the log channel, first page, second page, action
	 * and extra info. A value that is not a String fails the cast.
	 */
	@Override
	public void excute(Message msg) { 
		String mLogChannelEnum = (String) msg.messageMap.get(LogChannelEnumKey);
		String mChannelEnum = (String) msg.messageMap.get(LogChannel);
		String mLogChannelFirstEnum = (String) msg.messageMap.get(LogChannelFirstEnum);
		String mLogChannelSecondEnum = (String) msg.messageMap.get(LogChannelSecondEnumKey);
		String mLogMoveActionEnum = (String) msg.messageMap.get(LogMoveActionEnumKey);
		String mLogOtherInfo = (String) msg.messageMap.get(OtherInfo);
		makeMsg(mChannelEnum, mLogChannelEnum, mLogChannelFirstEnum, mLogChannelSecondEnum, mLogMoveActionEnum, mLogOtherInfo);
	}
	
	/**
	 * Builds at most a few records for one message, then updates the last-log map. The record is
	 * built before the map update, so it cites the entry left by earlier messages. mChannel must
	 * be non-null, because getRealPage calls equals on it.
	 */
	private void makeMsg(String channelEnum, String mChannel, 
			String page, String secondPage, String action, String otherInfo){
		// The page is remapped once here, but the topic and brand checks and their last-log
		// updates below use the raw page.
		String mPage = getRealPage(mChannel, page, secondPage);
		
		// Jump start: only the context is saved, with the remapped page. makeMsgDetail later needs
		// this.mChannel to be non-null.
		if(JUMPTOPAGE.equals(action) || RECOMJUMPTOPAGE.equals(action)){
			this.channelEnum = channelEnum;
			this.mChannel = mChannel;
			this.page = mPage;
			this.secondPage = secondPage;
			this.action = action;
			this.otherInfo = otherInfo;
		}else if(JUMPTOPAGEEND.equals(action)){
			// A jump end with neither channel nor page falls back on the channel saved at the jump
			// start, which is passed as the sender.
			if(NONE_INFO.equals(mChannel) && NONE_INFO.equals(mPage)){
				makeMsgSubLevel(channelEnum, this.mChannel, mChannel, mPage, secondPage, action, otherInfo);
			}
			if(LogChannelEnum.TOPIC.toString().equals(mChannel) && !NONE_INFO.equals(page)){
				makeMsgSubLevel(channelEnum, this.mChannel, mChannel, mPage, secondPage, action, otherInfo);

			}
			if(LogChannelEnum.BRANDHALL.toString().equals(mChannel) && (!NONE_INFO.equals(page))){
				makeMsgSubLevel(channelEnum, this.mChannel, mChannel, mPage, secondPage, action, otherInfo);
			}
		}else{
			// Detail slides are logged only when they carry a page. A DETAIL action without a page
			// emits nothing.
			if(LogMoveActionEnum.DETAIL.toString().equals(action)){
				if(!NONE_INFO.equals(page)){
					makeDetailSlideMsg(action,page);
				}
			}else{
				// Any other action becomes a channel-jump or same-level record, as decided by
				// channelJump.
				makeRealMsg(mChannel, mPage, secondPage,action,otherInfo);
			}
		}
		// The normal last-log update runs unless the second page is "1000" or the action is a jump
		// start. Detail-page ends are handled by the topic and brand variants below.
		if(!DETAILPAGE.equals(secondPage) && !JUMPTOPAGE.equals(action)&& !RECOMJUMPTOPAGE.equals((action))){
			makeLastLog(mChannel,mPage,secondPage,otherInfo);
		}else if(secondPage != null && secondPage.equals(DETAILPAGE) && 
				action != null && action.equals(JUMPTOPAGEEND) && 
				mChannel !=null && mChannel.equals(LogChannelEnum.TOPIC.toString()) &&
				(otherInfo != null && otherInfo.contains("topic:"))){
			// A topic detail end carrying a "topic:" id updates the topic entry with the raw page
			// rather than the remapped one.
			makeTopicLastLog(mChannel,page,secondPage,otherInfo);
		}
		
		// A separate check, so the brand update is decided independently of the topic branch
		// above.
		if(secondPage != null && secondPage.equals(DETAILPAGE) && 
				action != null && action.equals(JUMPTOPAGEEND) && 
				mChannel !=null && mChannel.equals(LogChannelEnum.BRANDHALL.toString()) &&
				otherInfo != null){
			makeBrandLastLog(mChannel,page,secondPage,otherInfo);
		}
				
	}
	
	/**
	 * Records a page change inside a detail page. Example: opusId "555", stored "30" = "555#1",
	 * page "2" gives mChannel|action|555#2|555#1, and then "30" becomes "555#2". When key "30" is
	 * absent, the last segment is left empty.
	 */
	private void makeDetailSlideMsg(String action, String page){
		mBuffer = new StringBuffer();
		mBuffer.append(mChannel);
		mBuffer.append("|");
		mBuffer.append(action);
		mBuffer.append("|");
		mBuffer.append(opusId + "#" + page);
		mBuffer.append("|");
		
		String detailLastLog = lastOpertorLogMap.get("30");
		if(detailLastLog != null){
			mBuffer.append(detailLastLog);
		}
		add2Stack(mBuffer.toString());
		// The position is stored after the record is queued, so the next slide cites this one.
		makeDetailLastLog(opusId, page);
	}
	
	/**
	 * A null page stands for the first page of a newly opened item, so the slide position restarts
	 * at "#1".
	 */
	private void makeDetailLastLog(String opusId, String page){
		if(page == null){
			lastOpertorLogMap.put("30", opusId + "#" + "1");
		}else{
			lastOpertorLogMap.put("30", opusId + "#" + page );
		}
	}

	private String getDefaultInfomation(){
		return null;
	}
	
	/**
	 * Pages without a page value usually log as a channel switch. channelJump lists the channels
	 * whose extra info or second page keeps them at the same level.
	 */
	private void makeRealMsg(String channel, String page, String secondPage, String action, String otherInfo){
		if(channelJump(channel, page, secondPage, otherInfo)){
			makeChannelJumpMsg(channel, page, action, otherInfo);
		}else{
		   makeMsgSameLevel(channel, page, secondPage,action,otherInfo);
		}
	}
	
	/**
	 * Emits channel|action|channel| with an empty last-log segment. No map lookup is done for
	 * channel switches.
	 */
	private void makeChannelJumpMsg(String channel, String page, String action, String otherInfo){
		mBuffer = new StringBuffer();
		// The second page is forced to "-1", so the action becomes GOTOMOREPAGE for "more" info,
		// stays unchanged for the two search actions, and is View otherwise.
		String mAction = getRealAction("",NONE_INFO,action,otherInfo);
		mBuffer.append(channel);
		mBuffer.append("|");
		mBuffer.append(mAction);
		mBuffer.append("|");
		mBuffer.append(channel);
		mBuffer.append("|");
		add2Stack(mBuffer.toString());
	}
	
	/**
	 * Builds channel|action|position|last-log for a move within one channel. Repeated clicks on
	 * the same position are suppressed. page must be non-null whenever otherInfo is given.
	 */
	private void makeMsgSameLevel(String channel, String page, String secondPage, String action,String otherInfo){

		boolean isFirstPage = true;
		mBuffer = new StringBuffer();
		
		String realAction = getRealAction("",NONE_INFO,action,otherInfo);
		mBuffer.append(channel);
		mBuffer.append("|");
		mBuffer.append(realAction);
		mBuffer.append("|");
		
		String mapKey = null;
		if(otherInfo != null){
			
			// Info containing "false" produces no record at all.
			if(otherInfo.contains("false")){
				return;
			}
			
			int indexPos =  otherInfo.lastIndexOf(":");
			if(indexPos >=0 ){
				// "firstPage:3" splits into ["firstPage","3"], so the page becomes "3" and the
				// flag turns false. With page "-1", the position is then just channel#3. Other
				// info such as "tab:7" with page "2" gives channel#2#7.
				if(otherInfo.startsWith("firstPage:")){
					//统计是否是首页
					String[] info = otherInfo.split(":");
					if(info != null && info.length > 1){
						page = info[1];
						isFirstPage = false;
					}
				}
				if(page.equals(NONE_INFO)){
					if(isFirstPage){
						mBuffer.append(channel + "#" + otherInfo.substring(indexPos+1));
					}else{
						mBuffer.append(channel );
					}
				}else{
					if(isFirstPage){
					  // substring never returns null, so only the empty-suffix test matters. Info
					  // ending in ':' gives channel#page.
					  if(otherInfo.substring(indexPos+1) == null  
					  || otherInfo.substring(indexPos+1).equals("")){	
						mBuffer.append(channel + "#" + page);
					  }else{
						mBuffer.append(channel + "#" + page + "#" + otherInfo.substring(indexPos+1));  
					  }
					}else{
						mBuffer.append(channel + "#" + page);
					}
				}
			}else{
				// Info without ':' is appended whole, for example "abc" with page "-1" gives
				// channel#abc.
				if(page.equals(NONE_INFO)){
					mBuffer.append(channel + "#" +otherInfo);
				}else{
					mBuffer.append(channel  + "#" + page + "#" + otherInfo);
				}
			}
		}else{
			//压制连续页面的点击,只显示一次的页面确认
			String key = getRealSameLevelPage(channel, page, secondPage);
			mBuffer.append(channel + "#" + key);	
			mapKey = channel + "#" + key;
		}
		
		mBuffer.append("|");
		
        // For topic and brand hall "more" actions this returns mapKey itself. The record then
        // cites its own position, and the check below suppresses it unless the raw action is
        // GOTOMOREPAGE.
        String opertor = getSameLevelLastLog(channel,realAction, mapKey) ;
	
		// A channel with no stored entry cites just its own name.
		if(opertor == null){
			mBuffer.append(channel);
		}else{
			mBuffer.append(opertor);
		}
		// A record is skipped when it would cite its own position, or when the stored entry is
		// "16#1" and the action is not "more". Only in the else branch is it queued.
		if((opertor != null && opertor.equals(mapKey) && !action.equals(LogMoveActionEnum.GOTOMOREPAGE.toString())) || 
				(opertor != null && opertor.equals("16#1") && !realAction.equals("more"))){
			//相同的重复的不进缓存
		}else{
			add2Stack(mBuffer.toString());
		}
	}
	
	/**
	 * Returns mapKey only for topic or brand hall with action "more" and a non-null mapKey.
	 * Otherwise it returns the stored entry for the channel, which may be null.
	 */
	private String getSameLevelLastLog(String channel, String action, String mapKey){
		if((channel != null && channel.equals(LogChannelEnum.BRANDHALL.toString()) &&
				(action != null && action.equals("more")) &&  mapKey != null)||
				(channel != null && channel.equals(LogChannelEnum.TOPIC.toString()) &&
				(action != null && action.equals("more")) &&  mapKey != null)){
			return mapKey;
		}else{
			return lastOpertorLogMap.get(channel);
		}
	}
	
	/**
	 * For TOPIC and BRANDHALL tab pages, the key reuses the middle of the stored last entry and
	 * adds the new second page. Example: stored "topic#1#7" with secondPage "9" gives "1#9". The
	 * stored value needs at least two '#' characters. With fewer, substring throws. In the
	 * TOPIC and BRANDHALL branches that is caught and the key stays "".
	 */
	private String getRealSameLevelPage(String channel, String page, String secondPage){
		String key = "";
		if(channel.equals(LogChannelEnum.TOPIC.toString())
				&& !secondPage.equals(NONE_INFO)){
			String firsePage = lastOpertorLogMap.get(channel);
			if(firsePage != null){
			    // As in the BRANDHALL branch below, a substring failure is caught and the key stays "".
			    try {
			        key = firsePage.substring(firsePage.indexOf("#") + 1, firsePage.lastIndexOf("#")) + "#" + secondPage;
			    } catch (Exception e) {
			        e.printStackTrace();
			    }
			}else{
				key ="";
			}
		}else if(channel.equals(LogChannelEnum.BRANDHALL.toString())
				&& !secondPage.equals(NONE_INFO)){
			String firsePage = lastOpertorLogMap.get(channel);
			if(firsePage != null){
				try {
				   key = firsePage.substring(firsePage.indexOf("#") + 1, firsePage.lastIndexOf("#")) + "#" + secondPage;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else if(channel.equals(LogChannelEnum.PICTURE_SHOW.toString())
				&& !secondPage.equals(NONE_INFO)){
			key = getRealPage(channel, page, secondPage);
		}else{
			if(page.equals(NONE_INFO)){
				if(secondPage.equals(LogChannelSecondEnum.NONE.toString())){
				}
			}
			// In all other cases, including topic and brand hall with second page "-1", the key is
			// the page alone when the second page is NONE or the page is "-1". Otherwise it is
			// page#secondPage, for example "3" and "5" give "3#5". Both must be non-null.
			if(secondPage.equals(LogChannelSecondEnum.NONE.toString()) ||
					page.equals(NONE_INFO)){
				key = page;
			}else{
				key = page + "#" + secondPage;
			}
		}
		return key;
	}
	
	/**
	 * True only for a missing page (null, "-1" or empty), unless the channel is search, bag,
	 * information, my site or setting with non-empty info, or picture show with a real second
	 * page. For example, search with page "-1" and info "abc" stays same-level.
	 */
	private boolean channelJump(String channel, String page, String secondPage, String otherInfo){
		if( 
			(page == null || page.equals(NONE_INFO) || page.equals(""))
			&& !(channel.equals(LogChannelEnum.SEARCH.toString()) && otherInfo != null && !otherInfo.equals(""))
			&& !(channel.equals(LogChannelEnum.MY_PACKAGE_BAG.toString()) && otherInfo != null && !otherInfo.equals(""))
			&& !(channel.equals(LogChannelEnum.INFORMATION.toString()) && otherInfo != null && !otherInfo.equals("")) 
			&& !(channel.equals(LogChannelEnum.MY_SITE.toString()) && otherInfo != null && !otherInfo.equals(""))
			&& !(channel.equals(LogChannelEnum.SETTING.toString()) && otherInfo != null && !otherInfo.equals(""))
			&& !(channel.equals(LogChannelEnum.PICTURE_SHOW.toString()) && secondPage != null && !secondPage.equals(NONE_INFO))
				){
            return true;
		}else{
			return false;
		}
	}
	
	
	/**
	 * Second page "1000" means a detail page was reached. Any other value logs the end as a plain
	 * sub-level page. secondPage must be non-null.
	 */
	private void makeMsgSubLevel(String channelEnum, String sendMessageChannel,String mChannel, String mPage, String secondPage, String action,String otherInfo){
		if(secondPage.equals(DETAILPAGE)){
			makeMsgDetail(channelEnum, sendMessageChannel,mChannel, mPage, secondPage, action, otherInfo);
		}else{
			makeMsgNormal(channelEnum, sendMessageChannel,mPage, secondPage, action, otherInfo);
		}
	}
	
	
	/**
	 * Nothing is emitted when no channel was saved at a jump start. Topic detection wins over
	 * brand detection, and everything else is treated as a cartoon-style detail.
	 */
	private void makeMsgDetail(String channelEnum, String senMessageChannel,String mChannel, String mPage, String secondPage, String action,String otherInfo){
		boolean topicFlag = false;
		boolean brandFlag = false;
		if(senMessageChannel != null){
			  topicFlag = getTopicDetail(senMessageChannel,mChannel, secondPage, otherInfo);
			  brandFlag = getBrandDetail(senMessageChannel, mChannel, secondPage, otherInfo);
			 
			 if(topicFlag){
			    makeTopicMsgDetail(channelEnum, senMessageChannel,mChannel, mPage, secondPage, action, otherInfo);
			 }else if(brandFlag){
			    makeBrandMsgDetail(channelEnum, senMessageChannel,mChannel, mPage, secondPage, action, otherInfo);
			 }else{
		        makeCartoonMsgDetail(channelEnum, senMessageChannel, mPage, secondPage, action, otherInfo);
			 }
		}
	}
	
	/**
	 * Builds realChannel|action|item|last-log for a detail opened from the saved jump context. The
	 * item is this message's info, named upara here. Without it no record is built and nothing
	 * changes except this.mChannel and possibly otherDetailChannel.
	 */
	private void makeCartoonMsgDetail(String channelEnum, String senMessageChannel,String mPage, String secondPage, String action, String upara){
		boolean isOtherDetail = false;
		// The origin channel is checked before it is replaced, so a detail opened from search,
		// location, brand hall, picture show or topic still cites that channel's last entry.
		String realChannel = getRealChannel(this.mChannel,channelEnum);
		if((this.mChannel != null && this.mChannel.equals(LogChannelEnum.SEARCH.toString())) || 
		      (this.mChannel != null && this.mChannel.equals(LogChannelEnum.LOCALTION.toString())) ||
		      (this.mChannel != null && this.mChannel.equals(LogChannelEnum.BRANDHALL.toString())) ||
		      (this.mChannel != null && this.mChannel.equals(LogChannelEnum.PICTURE_SHOW.toString())) ||
		      (this.mChannel != null && this.mChannel.equals(LogChannelEnum.TOPIC.toString()))){
			isOtherDetail = true;
			otherDetailChannel = this.mChannel;
		}
		// No parameter of this name exists here, so this assignment overwrites the field with the
		// remapped channel.
		mChannel = realChannel;
		
		// The action saved at the jump start is used, so with second page "1000" a JUMPTOPAGE on
		// the cartoon channel becomes GOTODETAILBYCARTOON, and a RECOMJUMPTOPAGE becomes the
		// matching recommendation action. Info containing "more" turns it into GOTOMOREPAGE.
		String action_k = getRealAction(mChannel,secondPage,this.action,upara);
		mBuffer = new StringBuffer();
		mBuffer.append(mChannel);
		mBuffer.append("|");
		mBuffer.append(action_k);
		mBuffer.append("|");
		if(upara != null){
		    mBuffer.append(upara);
		    // Opening an item resets the slide position to upara#1.
		    makeDetailLastLog(upara, null);
			mBuffer.append("|");
			
			String opertor = null;
			//其他模块进入详情页
			if(isOtherDetail && !otherDetailChannel.equals(LogChannelEnum.NONE.toString())){
			   opertor = getRealLastOpertorLog(action_k, otherDetailChannel);
			}else{
			   opertor = getRealLastOpertorLog(action_k, mChannel);
			}
			
			// otherInfo here is the field saved at the jump start, not this message's info. A last
			// entry beginning "12#1" other than "12#1#1" with more than two '#' parts keeps
			// everything before its last '#' and then the jump info. Other entries get "#" plus
			// the info.
			if(otherInfo != null && !otherInfo.equals("")){
				if(opertor != null && opertor.startsWith("12#1") && !opertor.equals("12#1#1")){
					 String[] hotKey = opertor.split("#");
					 if(hotKey != null && hotKey.length > 2){
						 mBuffer.append(opertor.substring(0, (opertor.lastIndexOf("#"))) + otherInfo);
					 }else{
						 mBuffer.append(opertor + "#" + otherInfo); 
					 }
				}else if(StringHelp.isEmpty(opertor)){
					mBuffer.append(otherInfo);
				}else{
				    mBuffer.append(opertor + "#" + otherInfo);
				}
			}else{
				mBuffer.append(opertor);
			}
			//对其他变量进行置空等操作
			changeValue(channelEnum, senMessageChannel,mPage, secondPage, action, upara);
			add2Stack(mBuffer.toString());
		}
	}
	
	/**
	 * Topic variant of the detail record. The item is the id after the first ':' of "topic:" info,
	 * placed inside the sender's topic entry so the record names the topic the item belongs to.
	 */
	private void makeTopicMsgDetail(String channelEnum, String senMessageChannel, String mChannel,String mPage, String secondPage, String action, String otherInfo){
		
		boolean isOtherDetail = false;
		String realChannel = getRealChannel(this.mChannel,channelEnum);
		
		if((this.mChannel != null && this.mChannel.equals(LogChannelEnum.SEARCH.toString())) || 
				(this.mChannel != null && this.mChannel.equals(LogChannelEnum.LOCALTION.toString())) ||
				(this.mChannel != null && this.mChannel.equals(LogChannelEnum.BRANDHALL.toString())) ||
				(this.mChannel != null && this.mChannel.equals(LogChannelEnum.PICTURE_SHOW.toString())) ||
				(this.mChannel != null && this.mChannel.equals(LogChannelEnum.TOPIC.toString())) ){
			isOtherDetail = true;
			otherDetailChannel = this.mChannel;
		}
		this.mChannel = realChannel;
		
		String mAction = getRealAction(realChannel,secondPage,this.action,otherInfo);
		mBuffer = new StringBuffer();
		
		// The first segment is the end event's channel, which is topic whenever getTopicDetail
		// chose this path. The remapped this.mChannel is used only when that is empty or "-1".
		if(mChannel != null && !mChannel.equals("") && !mChannel.equals(NONE_INFO)){
			mBuffer.append(mChannel);
			
		}else{
			mBuffer.append(this.mChannel);
		}

		mBuffer.append("|");
		mBuffer.append(mAction);
		mBuffer.append("|");
		if(otherInfo != null){
			String unionPara = "";
			// Example: stored sender entry "topic#1#7#2" (four parts) with info "topic:88" gives
			// "topic#1#88#2". A shorter entry such as "topic#1" gives "topic#1#88". With no stored
			// entry unionPara stays "".
			if(otherDetailChannel.equals(LogChannelEnum.TOPIC.toString()) && !secondPage.equals(NONE_INFO)){
				String hot = lastOpertorLogMap.get(senMessageChannel);
				if(hot != null){
					//截取hot的topic#topicId这一层
					String[] mHot = hot.split("#");
					if(mHot != null && mHot.length > 3){
						if(otherInfo.contains("topic:")){
						    unionPara = mHot[0] + "#" + mHot[1] + "#" + otherInfo.substring(otherInfo.indexOf(":") + 1) + "#2";
						}else{
							unionPara = mHot[0] + "#" + mHot[1] + "#" + otherInfo + "#2";
						}
					}else{
						if(otherInfo.contains("topic:")){
							unionPara = hot + "#" + otherInfo.substring(otherInfo.indexOf(":") + 1);
						}else{
							unionPara = hot + "#" + otherInfo; 
						}
					}
				}
			}else if(otherDetailChannel.equals(LogChannelEnum.PICTURE_SHOW.toString()) && !secondPage.equals(NONE_INFO)){
				// From picture show, the item is placed under topic page 1, for example "topic:88"
				// gives TOPIC#1#88.
				unionPara = otherInfo.contains("topic:") ? (LogChannelEnum.TOPIC.toString() + "#" + "1" + "#" + otherInfo.substring(otherInfo.indexOf(":") + 1)) :
					(LogChannelEnum.TOPIC.toString() + "#" + "1" + "#" + otherInfo);
			}else{
				unionPara = otherInfo.contains("topic:") ? otherInfo.substring(otherInfo.indexOf(":") + 1) : otherInfo;
			}
			

			mBuffer.append(unionPara);
			mBuffer.append("|");
			String opertor = null;
			//其他模块进入详情页
			if(isOtherDetail && !otherDetailChannel.equals(LogChannelEnum.NONE.toString())){
				opertor = getRealLastOpertorLog(mAction, otherDetailChannel);
			}else{
				opertor = getRealLastOpertorLog(mAction, this.mChannel);
			}
			
			
			mBuffer.append(opertor);
			
			// If the item string equals the whole last-log segment, the method returns before
			// changeValue and add2Stack. The jump's otherInfo and origin channel therefore stay
			// set.
			if(this.otherInfo != null && !this.otherInfo.equals("")){
				mBuffer.append("#" + this.otherInfo);
				if(unionPara.equals(opertor + "#" + this.otherInfo) ){
					return;
				}
			}else{
				if(unionPara.equals(opertor)){
			      return;
				}
			}
			
			//对其他变量进行置空等操作
			changeValue(channelEnum, senMessageChannel, mPage, secondPage, action, otherInfo);
			add2Stack(mBuffer.toString());
		}
	}
	
	/**
	 * Brand-hall variant of the topic detail record. The info is used as is, without a "topic:"
	 * prefix, and stored four-part entries end in "#12" instead of "#2".
	 */
	private void makeBrandMsgDetail(String channelEnum, String senMessageChannel, String mChannel,String mPage, String secondPage, String action, String otherInfo){
		
		boolean isOtherDetail = false;
		String realChannel = getRealChannel(this.mChannel,channelEnum);
		
		if((this.mChannel != null && this.mChannel.equals(LogChannelEnum.SEARCH.toString())) || 
				(this.mChannel != null && this.mChannel.equals(LogChannelEnum.LOCALTION.toString())) ||
				(this.mChannel != null && this.mChannel.equals(LogChannelEnum.BRANDHALL.toString())) ||
				(this.mChannel != null && this.mChannel.equals(LogChannelEnum.PICTURE_SHOW.toString())) ||
				(this.mChannel != null && this.mChannel.equals(LogChannelEnum.TOPIC.toString())) ){
			isOtherDetail = true;
			otherDetailChannel = this.mChannel;
		}
		this.mChannel = realChannel;
		
		String mAction = getRealAction(realChannel,secondPage,this.action,otherInfo);
		mBuffer = new StringBuffer();
		
		if(mChannel != null && !mChannel.equals("") && !mChannel.equals(NONE_INFO)){
			mBuffer.append(mChannel);
			
		}else{
			mBuffer.append(this.mChannel);
		}

		mBuffer.append("|");
		mBuffer.append(mAction);
		mBuffer.append("|");
		if(otherInfo != null){
			String unionPara = "";
			if(otherDetailChannel.equals(LogChannelEnum.BRANDHALL.toString()) && !secondPage.equals(NONE_INFO)){
				String hot = lastOpertorLogMap.get(senMessageChannel);
				if(hot != null){
					String[] mHot = hot.split("#");
					if(mHot != null && mHot.length > 3){
							// Example: stored sender entry "B#1#5#12" with info "42" gives
							// "B#1#42#12". An entry with three or fewer parts gets "#42" appended.
							unionPara = mHot[0] + "#" + mHot[1] + "#" + otherInfo + "#12";
					}else{
						unionPara = hot + "#" + otherInfo; 
					}
				}
			}else if(otherDetailChannel.equals(LogChannelEnum.PICTURE_SHOW.toString()) && !secondPage.equals(NONE_INFO)){
				// From picture show, the item is placed under brand hall page 1, for example "42"
				// gives BRANDHALL#1#42.
				unionPara = LogChannelEnum.BRANDHALL.toString() + "#" + "1" + "#" + otherInfo;
			}else{
				unionPara = otherInfo;
			}
			

			mBuffer.append(unionPara);
			mBuffer.append("|");
			String opertor = null;
			//其他模块进入详情页
			if(isOtherDetail && !otherDetailChannel.equals(LogChannelEnum.NONE.toString())){
				opertor = getRealLastOpertorLog(mAction, otherDetailChannel);
			}else{
				opertor = getRealLastOpertorLog(mAction, this.mChannel);
			}
			
			
			mBuffer.append(opertor);
			
			// As in the topic variant, an item equal to the full last-log segment ends the method
			// without logging or clearing the jump context.
			if(this.otherInfo != null && !this.otherInfo.equals("")){
				mBuffer.append("#" + this.otherInfo);
				if(unionPara.equals(opertor + "#" + this.otherInfo) ){
					return;
				}
			}else{
				if(unionPara.equals(opertor)){
			      return;
				}
			}
			
			//对其他变量进行置空等操作
			changeValue(channelEnum, senMessageChannel, mPage, secondPage, action, otherInfo);
			add2Stack(mBuffer.toString());
		}
	}
	
	/**
	 * True only when the end event is on the topic channel with a second page other than "-1" and
	 * info containing "topic:". The sender argument plays no part.
	 */
	private boolean getTopicDetail(String senMessageChannel,String mChannel, String secondPage,String otherInfo){
		if(mChannel != null && secondPage != null && otherInfo != null &&
				 mChannel.equals(LogChannelEnum.TOPIC.toString()) && !secondPage.equals(NONE_INFO)
				  && otherInfo.contains("topic:") ){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Depends only on the end event's channel being brand hall.
	 */
	private boolean getBrandDetail(String senMessageChannel,String mChannel, String secondPage,String otherInfo){
		if(mChannel != null  && 
				 mChannel.equals(LogChannelEnum.BRANDHALL.toString()) ){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Logs a non-detail jump end as realChannel|action|realChannel#page[#info]|sender's last
	 * entry. page is the field saved at the jump start, already remapped by getRealPage. Unlike
	 * the detail builders, this does not call changeValue.
	 */
	private void makeMsgNormal(String channelEnum, String senMessageChannel,String mPage, String secondPage, String action,String otherInfo){
		
		String mChannel = getRealChannel(this.mChannel,channelEnum);
		this.mChannel = mChannel;
		mBuffer = new StringBuffer();
		mBuffer.append(mChannel);
		mBuffer.append("|");
		mBuffer.append(action);
		mBuffer.append("|");
		
		if(otherInfo != null){
			mBuffer.append(mChannel + "#" + page + "#" + otherInfo);
		}else{
			mBuffer.append(mChannel + "#" + page);
		}
		mBuffer.append("|");
		mBuffer.append(lastOpertorLogMap.get(senMessageChannel));
		add2Stack(mBuffer.toString());
	}
	
	/**
	 * Closes a detail jump. The opened item becomes opusId, and the saved jump info and origin
	 * channel are cleared so the next detail does not reuse them.
	 */
	private void changeValue(String channelEnum,String senMessageChannel,String mPage, String secondPage, String action,
    String otherInfo){
		opusId = otherInfo;
		this.otherInfo = null;//再次进入跳转页面后，这个id置空
		otherDetailChannel = LogChannelEnum.NONE.toString();
	}
	
	/**
	 * Replaces the log channel by the content-type channel when the numeric ChannelEnum code names
	 * cartoon, animation or theme and the channel differs. For example, a search channel with the
	 * cartoon code becomes CARTOON. A null argument leaves the channel unchanged.
	 */
	private String getRealChannel(String mChannel,String channelEnum){
		if((channelEnum != null && mChannel != null)){
			if(channelEnum.equals(String.valueOf(ChannelEnum.CARTOON.toInt())) && !mChannel.equals(LogChannelEnum.CARTOON.toString())){
				mChannel = LogChannelEnum.CARTOON.toString(); 
			}else if(channelEnum.equals(String.valueOf(ChannelEnum.ANIMATION.toInt())) && !mChannel.equals(LogChannelEnum.ANIMATION.toString())){
				mChannel = LogChannelEnum.ANIMATION.toString();
			}else if(channelEnum.equals(String.valueOf(ChannelEnum.THEME.toInt())) && !mChannel.equals(LogChannelEnum.THEME.toString())){
				mChannel = LogChannelEnum.THEME.toString();
			}
		}
		return mChannel;
	}
	
	/**
	 * Location pages 1, 5 and 2 become 12, 13 and 14. For picture show, second pages 12, 13 and 14
	 * set the page to 1, 2 and 3. Any other value passes through, and for location the page must
	 * be non-null.
	 */
	private String getRealPage(String mChannel,String page,String secPage){
		if(mChannel.equals(LogChannelEnum.LOCALTION.toString())){
			if(page.equals("1")){
				page = "12";
			}else if(page.equals("5")){
				page = "13";
			}else if(page.equals("2")){
				page = "14";
			}
		}
		if(mChannel.equals(LogChannelEnum.PICTURE_SHOW.toString())){
			 if(secPage != null && secPage.equals("12")){
				page = "1";
			 }else if(secPage != null && secPage.equals("13")){
				page = "2";
			 }else if(secPage != null && secPage.equals("14")){
				page = "3";
			 }
		}
		return page;
	}
	
	/**
	 * Recommendation actions cite the previously opened item, opusId, instead of a channel entry.
	 * All other actions cite the stored entry of the given channel.
	 */
	private String getRealLastOpertorLog(String action, String channel){
		if((action != null && action.equals(LogMoveActionEnum.RECOMMENDATIONBYCARTOON.toString())) ||
				(action != null && action.equals(LogMoveActionEnum.RECOMMENDATIONBYANIMATION.toString())) ||
				(action != null && action.equals(LogMoveActionEnum.RECOMMENDATIONBYTHEME.toString()))){
           return opusId;
		}else{
		   return lastOpertorLogMap.get(channel);
		}
	}
	
	/**
	 * Checks in this order: "more" in the info gives GOTOMOREPAGE, GOTOMOREPAGE and the two search
	 * actions are kept, a second page of "-1" gives View, and jump actions are mapped by channel.
	 * Anything left over becomes View. secondPage must be non-null, and mChannel must be non-null
	 * for JUMPTOPAGE.
	 */
	private String getRealAction(String mChannel, String secondPage, String actionParam, String otherInfo){
		String action = actionParam;
		if(otherInfo != null && otherInfo.contains("more")){
			action = LogMoveActionEnum.GOTOMOREPAGE.toString();
		}else if(action != null && action.equals(LogMoveActionEnum.GOTOMOREPAGE.toString())){
			action = LogMoveActionEnum.GOTOMOREPAGE.toString();
		}else if((action != null && action.equals(LogMoveActionEnum.SEARCHBYHOTKEY.toString())) ||
				(action != null && action.equals(LogMoveActionEnum.SEARCHBYKEY.toString()))){
		}else if(secondPage.equals(NONE_INFO)){
			action = LogMoveActionEnum.View.toString();
		}else{
			if(action != null && action.equals(RECOMJUMPTOPAGE)){
				if(mChannel != null && mChannel.equals(LogChannelEnum.CARTOON.toString())){
					return LogMoveActionEnum.RECOMMENDATIONBYCARTOON.toString();
				}else if(mChannel != null && mChannel.equals(LogChannelEnum.ANIMATION.toString())){
					return LogMoveActionEnum.RECOMMENDATIONBYANIMATION.toString();
				}else if(mChannel != null && mChannel.equals(LogChannelEnum.THEME.toString())){
					return LogMoveActionEnum.RECOMMENDATIONBYTHEME.toString();
				}
			}
			if(action != null && action.equals(JUMPTOPAGE)){
				if(mChannel.equals(LogChannelEnum.CARTOON.toString())){
					return LogMoveActionEnum.GOTODETAILBYCARTOON.toString();
				}else if(mChannel.equals(LogChannelEnum.ANIMATION.toString())){
					return LogMoveActionEnum.GOTODETAILBYANIMATION.toString();
				}else if(mChannel.equals(LogChannelEnum.THEME.toString())){
					return LogMoveActionEnum.GOTODETAILBYTHEME.toString();
				}else if(mChannel.equals(LogChannelEnum.INFORMATION.toString())){
					return LogMoveActionEnum.GOTODETAILBYINFORMATION.toString();
				}
			}
			action = LogMoveActionEnum.View.toString();
		}
		return action;
	}
	
	/**
	 * Hands the record to the operation-log buffer that the sync alarm uploads, on a background
	 * thread as LogUtil does, since a full batch of 20 is sent at once.
	 */
	private void add2Stack(final String mBuffer){
		// The queued task captures the finished string rather than the mBuffer field, which the
		// next record method replaces.
		ExecutorServiceHelp.baseLogicEexecute(new Runnable() {
			@Override
			public void run() {
				LogUtil.add2Stack(mBuffer);
			}
		});
	}
	
	//缓存最终的逻辑
	private void makeLastLog(String channel,String page, String secondPage, String otherInfo){
		if(lastOpertorLogMap.get(channel) == null){
			if(page.equals(NONE_INFO)){
				// A first visit without a page gets page 1, except that my site, setting, search
				// and bag store just the channel name.
				if(!(channel.equals(LogChannelEnum.MY_SITE.toString()) || 
						channel.equals(LogChannelEnum.SETTING.toString()) ||
						channel.equals(LogChannelEnum.SEARCH.toString()) || 
						channel.equals(LogChannelEnum.MY_PACKAGE_BAG.toString()))){
					if(channel.equals(LogChannelEnum.LOCALTION.toString())){
						lastOpertorLogMap.put(channel, channel + "#" + "12");
					}else{
						lastOpertorLogMap.put(channel, channel + "#" + "1");
				    }
				}else{
					 lastOpertorLogMap.put(channel, channel);
				}
			}else{
				if(!(channel.equals(LogChannelEnum.MY_SITE.toString()) || 
						channel.equals(LogChannelEnum.SEARCH.toString())||
						channel.equals(LogChannelEnum.MY_PACKAGE_BAG.toString()))){
				   lastOpertorLogMap.put(channel, channel + "#" + page);
				}else{
				   lastOpertorLogMap.put(channel, channel);
				}
			}
			
		}else{
			if(page.equals(NONE_INFO)){
				
				// On later visits without a page, search and bag record their info, and topic and
				// brand hall reset to page 1 when nothing else is given. Other channels keep their
				// entry.
				if(channel.equals(LogChannelEnum.SEARCH.toString())){
					lastOpertorLogMap.put(channel, channel + "#" + otherInfo);
				}
				
				if(channel.equals(LogChannelEnum.MY_PACKAGE_BAG.toString())){
					lastOpertorLogMap.put(channel, channel + "#" + otherInfo);
				}
				
				if(channel.equals(LogChannelEnum.TOPIC.toString()) && page.equals(NONE_INFO) && secondPage.equals(NONE_INFO) && otherInfo == null){
					lastOpertorLogMap.put(channel, channel + "#1");
				}
				if(channel.equals(LogChannelEnum.BRANDHALL.toString()) && page.equals(NONE_INFO) && secondPage.equals(NONE_INFO) && otherInfo == null){
					lastOpertorLogMap.put(channel, channel + "#1");
				}
			}else{
			   if(otherInfo == null){
				  // Tab switches replace the stored entry's last '#' part, for example "B#1#3"
				  // with second page "4" becomes "B#1#4". The stored value must contain a '#', or
				  // substring throws.
				  if(channel.equals(LogChannelEnum.BRANDHALL.toString())){
					 if(secondPage != null && !secondPage.equals(NONE_INFO)){
						String mPage = lastOpertorLogMap.get(channel);
						mPage = mPage.substring(0, (mPage.lastIndexOf("#")));
					    lastOpertorLogMap.put(channel, mPage + "#" + secondPage);
					 }else{
						 lastOpertorLogMap.put(channel, channel + "#" + page);
					 }
				  }else if(channel.equals(LogChannelEnum.TOPIC.toString()) && 
						  secondPage !=null && !secondPage.equals(NONE_INFO) && !secondPage.equals(LogChannelSecondEnum.DETAILPAGE.toString())){
					 String mPage = lastOpertorLogMap.get(channel);
					 mPage = mPage.substring(0, (mPage.lastIndexOf("#")));
				     lastOpertorLogMap.put(channel, mPage + "#" + secondPage);
				  }else{
					 lastOpertorLogMap.put(channel, channel + "#" + page);   
				  }
			   }else{
				   // Info containing "false" leaves an existing entry unchanged.
				   if(!otherInfo.contains("false")){
					   
					   int indexPos =  otherInfo.lastIndexOf(":");
					   if(channel.equals(LogChannelEnum.SETTING.toString())){
						   lastOpertorLogMap.put(channel, channel);
					   }else if(indexPos >=0){
						   if(channel.equals(LogChannelEnum.TOPIC.toString())){
							   // A detail-page tab on topic stores channel#page#id#2. That is the
							   // four-part form that makeTopicMsgDetail trims when building the
							   // item string.
							   if(secondPage != null && secondPage.equals(LogChannelSecondEnum.DETAILPAGE.toString())){
								   //专题tab点击
								   lastOpertorLogMap.put(channel, channel + "#"  + page + "#" + otherInfo.substring(indexPos+1)  + "#2");
							   }else if(secondPage != null && !secondPage.equals(LogChannelSecondEnum.DETAILPAGE.toString())){
								   //专题tab切换
								   String mPage = lastOpertorLogMap.get(channel);
								   mPage = mPage.substring(0, (mPage.lastIndexOf("#")));
								   lastOpertorLogMap.put(channel, mPage + "#" + secondPage);
							   }else if(otherInfo.substring(indexPos+1) == null  
								|| otherInfo.substring(indexPos+1).equals("")){
							       lastOpertorLogMap.put(channel, channel + "#" + page);
								 }else{
							       lastOpertorLogMap.put(channel, channel + "#" + page + "#" + otherInfo.substring(indexPos+1)); 
							}
						   }else{
							   lastOpertorLogMap.put(channel, channel + "#" + page + "#" + otherInfo.substring(indexPos+1));
						   }
					   }else{
					       // Info without ':' is stored whole, after the second page when one is
					       // given.
					       if(secondPage != null && !secondPage.equals(NONE_INFO)){
						      lastOpertorLogMap.put(channel, channel + "#" + page + "#" + secondPage + "#" + otherInfo); 
					      }else{
						      lastOpertorLogMap.put(channel, channel + "#" + page + "#" + otherInfo); 
					      }
				       }
				   }
			   }
		    }
		}
	}
	
	/**
	 * Last-log update for topic detail ends. It follows makeLastLog, but a first visit stores
	 * channel#page#id#2 straight away when the second page is DETAILPAGE, for example page "1" and
	 * "topic:88" give channel#1#88#2.
	 */
	private void makeTopicLastLog(String channel,String page, String secondPage, String otherInfo){
		if(lastOpertorLogMap.get(channel) == null){
			if(page.equals(NONE_INFO)){
				if(!(channel.equals(LogChannelEnum.MY_SITE.toString()) || 
						channel.equals(LogChannelEnum.SETTING.toString()) ||
						channel.equals(LogChannelEnum.SEARCH.toString()))){
					if(channel.equals(LogChannelEnum.LOCALTION.toString())){
						lastOpertorLogMap.put(channel, channel + "#" + "12");
					}else{
						lastOpertorLogMap.put(channel, channel + "#" + "1");
				    }
				}else{
					 lastOpertorLogMap.put(channel, channel);
				}
			}else{
				if(!(channel.equals(LogChannelEnum.MY_SITE.toString()) || 
						channel.equals(LogChannelEnum.SEARCH.toString()))){
					
					if(otherInfo != null){
						int indexPos =  otherInfo.lastIndexOf(":");
						if(secondPage != null && secondPage.equals(LogChannelSecondEnum.DETAILPAGE.toString())){
							   lastOpertorLogMap.put(channel, channel + "#"  + page + "#" + otherInfo.substring(indexPos+1)  + "#2");
					    }else{
						   lastOpertorLogMap.put(channel, channel + "#" + page);
					    }
					}else{
						lastOpertorLogMap.put(channel, channel + "#" + page);	
					}
				}else{
				   lastOpertorLogMap.put(channel, channel);
				}
			}
			
		}else{
			if(page.equals(NONE_INFO)){
				if(channel.equals(LogChannelEnum.SEARCH.toString())){
					lastOpertorLogMap.put(channel, channel + "#" + otherInfo);
				}
			}else{
			   if(otherInfo == null){
				  // On an existing entry, brand hall without info stores channel#page#secondPage
				  // or just the channel. makeLastLog does this differently.
				  if(channel.equals(LogChannelEnum.BRANDHALL.toString())){
					 if(secondPage != null && !secondPage.equals(NONE_INFO)){
					    lastOpertorLogMap.put(channel, channel + "#" + page + "#" + secondPage);
					 }else{
						 lastOpertorLogMap.put(channel, channel);
					 }
				  }else if(channel.equals(LogChannelEnum.TOPIC.toString()) && 
						  secondPage !=null && !secondPage.equals(LogChannelSecondEnum.DETAILPAGE.toString())){
					 String mPage = lastOpertorLogMap.get(channel);
					 mPage = mPage.substring(0, (mPage.lastIndexOf("#")));
				     lastOpertorLogMap.put(channel, mPage + "#" + secondPage);
				  }else{
					  lastOpertorLogMap.put(channel, channel + "#" + page);
				  }
			   }else{
				   if(!otherInfo.contains("false")){
					   
					   int indexPos =  otherInfo.lastIndexOf(":");
					   if(channel.equals(LogChannelEnum.SETTING.toString())){
						   lastOpertorLogMap.put(channel, channel);
					   }else if(indexPos >=0){
						   if(channel.equals(LogChannelEnum.TOPIC.toString())){
							   if(secondPage != null && secondPage.equals(LogChannelSecondEnum.DETAILPAGE.toString())){
								   //专题tab点击
								   lastOpertorLogMap.put(channel, channel + "#"  + page + "#" + otherInfo.substring(indexPos+1)  + "#2");
							   }else if(secondPage != null && !secondPage.equals(LogChannelSecondEnum.DETAILPAGE.toString())){
								   //专题tab切换
								   String mPage = lastOpertorLogMap.get(channel);
								   mPage = mPage.substring(0, (mPage.lastIndexOf("#")));
								   lastOpertorLogMap.put(channel, mPage + "#" + secondPage);
							   }else if(otherInfo.substring(indexPos+1) == null  
								|| otherInfo.substring(indexPos+1).equals("")){
							       lastOpertorLogMap.put(channel, channel + "#" + page);
								 }else{
							       lastOpertorLogMap.put(channel, channel + "#" + page + "#" + otherInfo.substring(indexPos+1)); 
							}
						   }else{
							   lastOpertorLogMap.put(channel, channel + "#" + page + "#" + otherInfo.substring(indexPos+1));
						   }
					   }else{
					       if(secondPage != null && !secondPage.equals(NONE_INFO)){
						      lastOpertorLogMap.put(channel, channel + "#" + page + "#" + secondPage + "#" + otherInfo); 
					      }else{
						      lastOpertorLogMap.put(channel, channel + "#" + page + "#" + otherInfo); 
					      }
				       }
				   }
			   }
		    }
		}
	}
	
   /**
    * Last-log update for brand-hall detail ends. It mirrors makeTopicLastLog, but stored detail
    * entries end in "#12", which makeBrandMsgDetail reads back as a four-part entry.
    */
   private void makeBrandLastLog(String channel,String page, String secondPage, String otherInfo){
	   
	   if(lastOpertorLogMap.get(channel) == null){
		   if(page.equals(NONE_INFO)){
			   if(!(channel.equals(LogChannelEnum.MY_SITE.toString()) || 
					   channel.equals(LogChannelEnum.SETTING.toString()) ||
					   channel.equals(LogChannelEnum.SEARCH.toString()))){
				   if(channel.equals(LogChannelEnum.LOCALTION.toString())){
					   lastOpertorLogMap.put(channel, channel + "#" + "12");
				   }else{
					   lastOpertorLogMap.put(channel, channel + "#" + "1");
				   }
			   }else{
				   lastOpertorLogMap.put(channel, channel);
			   }
		   }else{
			   if(!(channel.equals(LogChannelEnum.MY_SITE.toString()) || 
					   channel.equals(LogChannelEnum.SEARCH.toString()))){
				   
				   if(otherInfo != null){
					   int indexPos =  otherInfo.lastIndexOf(":");
					   if(secondPage != null && secondPage.equals(LogChannelSecondEnum.DETAILPAGE.toString())){
						   // The id is taken after the last ':' of the info, or the whole info
						   // when it has no ':'. For example, "42" on page "1" gives
						   // channel#1#42#12.
						   lastOpertorLogMap.put(channel, channel + "#"  + page + "#" + otherInfo.substring(indexPos+1)  + "#12");
					   }else{
						   lastOpertorLogMap.put(channel, channel + "#" + page);
					   }
				   }else{
					   lastOpertorLogMap.put(channel, channel + "#" + page);	
				   }
			   }else{
				   lastOpertorLogMap.put(channel, channel);
			   }
		   }
		   
	   }else{
		   if(page.equals(NONE_INFO)){
			   if(channel.equals(LogChannelEnum.SEARCH.toString())){
				   lastOpertorLogMap.put(channel, channel + "#" + otherInfo);
			   }
		   }else{
			   if(otherInfo == null){
				   if(channel.equals(LogChannelEnum.BRANDHALL.toString())){
					   // Without info, any second page other than DETAILPAGE replaces the last '#'
					   // part of the stored entry. A null second page or DETAILPAGE stores
					   // channel#page.
					   if(secondPage != null && !secondPage.equals(LogChannelSecondEnum.DETAILPAGE.toString())){
						   String mPage = lastOpertorLogMap.get(channel);
						   mPage = mPage.substring(0, (mPage.lastIndexOf("#")));
						   lastOpertorLogMap.put(channel, mPage + "#" + secondPage);
					   }else{
						   lastOpertorLogMap.put(channel, channel + "#" + page);
					   }
				   }else if(channel.equals(LogChannelEnum.BRANDHALL.toString()) && 
						   secondPage !=null && !secondPage.equals(LogChannelSecondEnum.DETAILPAGE.toString())){
					   String mPage = lastOpertorLogMap.get(channel);
					   mPage = mPage.substring(0, (mPage.lastIndexOf("#")));
					   lastOpertorLogMap.put(channel, mPage + "#" + secondPage);
				   }else{
					   lastOpertorLogMap.put(channel, channel + "#" + page);
				   }
			   }else{
				   if(!otherInfo.contains("false")){
					   
					   int indexPos =  otherInfo.lastIndexOf(":");
					   if(channel.equals(LogChannelEnum.SETTING.toString())){
						   lastOpertorLogMap.put(channel, channel);
					   }else if(indexPos >=0){
						   if(channel.equals(LogChannelEnum.BRANDHALL.toString())){
							   if(secondPage != null && secondPage.equals(LogChannelSecondEnum.DETAILPAGE.toString())){
								   //品牌tab点击
								   lastOpertorLogMap.put(channel, channel + "#"  + page + "#" + otherInfo.substring(indexPos+1)  + "#12");
							   }else if(secondPage != null && !secondPage.equals(LogChannelSecondEnum.DETAILPAGE.toString())){
								   //品牌tab切换
								   String mPage = lastOpertorLogMap.get(channel);
								   mPage = mPage.substring(0, (mPage.lastIndexOf("#")));
								   lastOpertorLogMap.put(channel, mPage + "#" + secondPage);
							   }else if(otherInfo.substring(indexPos+1) == null  
									   || otherInfo.substring(indexPos+1).equals("")){
								   lastOpertorLogMap.put(channel, channel + "#" + page);
							   }else{
								   lastOpertorLogMap.put(channel, channel + "#" + page + "#" + otherInfo.substring(indexPos+1)); 
							   }
						   }else{
							   lastOpertorLogMap.put(channel, channel + "#" + page + "#" + otherInfo.substring(indexPos+1));
						   }
					   }else{
						   if(secondPage != null && !secondPage.equals(NONE_INFO)){
							   // Info without ':' on the detail second page "1000" is stored in
							   // the same four-part "#12" form as the branch with ':'.
							   if(secondPage.equals(DETAILPAGE)){
								   lastOpertorLogMap.put(channel, channel + "#" + page + "#" + otherInfo + "#12"); 
							   }else{
								   lastOpertorLogMap.put(channel, channel + "#" + page + "#" + secondPage + "#" + otherInfo); 
							   }
						   }else{
							   lastOpertorLogMap.put(channel, channel + "#" + page + "#" + otherInfo); 
						   }
					   }
				   }
			   }
		   }
	   }
   }
}
