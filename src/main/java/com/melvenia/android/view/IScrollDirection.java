/*
 * Receives the direction of a detected scroll, one method per direction.
 */
package com.melvenia.android.view;

/**
 * 滑动监听，记录滑动方向
 *
 */
public interface IScrollDirection {
	public void scrollDirectionUp();
	public void scrollDirectionDown();
}
