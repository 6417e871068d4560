package com.melvenia.android.proxy.log;

/**
 * 
 * 	view 浏览内容	<br>
	jumptopage 跳转页面	<br>
	recomjumptopage 推荐位跳转页面	<br>
	jumptopageend 跳转页面--终端	<br>
	detail 内容详情	<br>
	search 关键字搜索	<br>
	voice 语音搜索	<br>
	hot 热词搜索	<br>
	more 查看更多	<br>
	pro2 手机动漫-详情页	<br>
	pro4 彩信动画-详情页	<br>
	pro6 主题-详情页	<br>
	pro3 信息-详情页	<br>
	pro22 彩生活-详情页	<br>
	rec2 大家都在下-手机动漫	<br>
	rec4 彩信动画-大家都在下	<br>
	rec6 主题-大家都在下	<br>
 */
public enum LogMoveActionEnum {
	/**
	 * toString() returns the short code, not the name; the handler logs that code.
	 */
	View("view"),
	JUMPTOPAGE("jumptopage"),
	RECOMJUMPTOPAGE("recomjumptopage"),
	JUMPTOPAGEEND("jumptopageend"),
	DETAIL("detail"),
	SEARCHBYKEY("search"),
	SEARCHBYVOICE("voice"),
	SEARCHBYHOTKEY("hot"),
	GOTOMOREPAGE("more"),
	/**
	 * The proN codes identify detail pages and recN the everyone-downloads lists; changing a code
	 * changes what is sent.
	 */
	GOTODETAILBYCARTOON("pro2"),
	GOTODETAILBYANIMATION("pro4"),
	GOTODETAILBYTHEME("pro6"),
	GOTODETAILBYINFORMATION("pro3"),
	GOTODETAILBYCARTOONANDAIN("pro22"),
	RECOMMENDATIONBYCARTOON("rec2"),
	RECOMMENDATIONBYANIMATION("rec4"),
	RECOMMENDATIONBYTHEME("rec6");

	private String action = "";

	private LogMoveActionEnum(String action) {
		this.action = action;
	}

	/**
	 * Returns the code string, e.g. SEARCHBYVOICE gives "voice".
	 */
	@Override
	public final String toString() {
		return action;
	}

}
