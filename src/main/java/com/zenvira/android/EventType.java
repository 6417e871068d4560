package com.zenvira.android;

/**
 *
 * Which type of the events posted by this app.
 *
 */
public enum EventType {
	/**
	 * The ordinals are stored in the events table and decoded in AgentDatabase.getEvents; append
	 * new types only.
	 */
	CommonEvent,
	LaunchEvent,
	CloseEvent
}
