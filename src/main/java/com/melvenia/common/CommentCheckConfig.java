/*
 * Two int flags: 1 when checked and 0 when not checked.
 */
package com.melvenia.common;

public class CommentCheckConfig {

	public static final int CHECKED = 1;

	public static final int NO_CHECK = 0;

}
