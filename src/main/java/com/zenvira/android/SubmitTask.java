/*
 * Writes one submitted feedback message, with its gender and age positions and timestamp, to
 * AgentDatabase, using the context that FeedbackActivity keeps in appContext.
 */
package com.zenvira.android;

final class SubmitTask implements Runnable {
	final SubmitClickListener owner;
	
	private final String content;
	private final int genderPosition;
	private final int agePosition;
	private final long timestamp;
	
	SubmitTask(SubmitClickListener owner, 
			String content,
			int genderPosition,
			int agePosition,
			long timestamp){
		this.owner = owner;
		this.content = content;
		this.genderPosition = genderPosition;
		this.agePosition = agePosition;
		this.timestamp = timestamp;
	}
	
	@Override
	public final void run() {
		AgentDatabase.getInstance(FeedbackActivity.appContext).insertFeedback(content, genderPosition, agePosition, timestamp);
	}
}
