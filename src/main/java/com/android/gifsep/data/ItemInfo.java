package com.android.gifsep.data;

/**
 * Plain holder. The string fields start as "" rather than null, but the setters accept null.
 */
public final class ItemInfo {

	private String name = "";
	private String title = "";
	private String summary = "";
	private String content = "";
	
	private String tag = "";
	private String extra = "";

	public final String getName() {
		return name;
	}

	public final void setName(String nm) {
		name = nm;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String str) {
		title = str;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String str) {
		content = str;
	}
	

	/**
	 * extra is write-only here: nothing in this class reads it back. tag and summary have no
	 * accessors at all.
	 */
	public final void setExtra(String url) {
		this.extra = url;
	}

	/**
	 * url has no initializer, so it stays null until it is set. type and count default to 0.
	 */
	private String url;
	private int type;
	private int count;

	/** Gets Returns the url. */
	public final String getUrl() {
		return url;
	}

	/** Sets <tt>value</tt> as the { @see #url }. */
	public final void setUrl(String value) {
		this.url = value;
	}

	/** Gets Returns the type. */
	public final int getType() {
		return type;
	}

	/** Sets <tt>value</tt> as the { @see #type }. */
	public final void setType(int value) {
		this.type = value;
	}

	/** Gets Returns the count. */
	public final int getCount() {
		return count;
	}

	/** Sets <tt>value</tt> as the { @see #count }. */
	public final void setCount(int value) {
		this.count = value;
	}

}
