/*
 * Per-page record the pager keeps: page object, position, width factor, offset.
 */
package com.brinevik.framwork.widget;

final class ItemInfo {
	 Object view;
     boolean scrolling;
     float widthFactor;
     int position;
     float offset;
}
