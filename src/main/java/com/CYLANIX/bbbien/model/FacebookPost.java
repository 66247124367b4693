/*
 * Holds what one post needs: an image resource id and the texts for its content, its success
 * message and an optional progress message.
 */
package com.CYLANIX.bbbien.model;

public class FacebookPost {
	private String contentMessage;
	private String postOKMessage;
	private String progressMessage;
	
	/**
	 * Package-private, so classes in this package can read and set it without the accessors.
	 */
	int resId; // resource id where post image is

	/**
	 * Leaves the progress message null, so getProgressMsg returns null for posts built this way.
	 */
	public FacebookPost(int resId, String contentMessage, String postOKMessage) {
		super();
		this.resId = resId;
		// Goes through the setter, while the other fields are assigned directly.
		this.setContentMessage(contentMessage);
		this.postOKMessage = postOKMessage;
	}
	
	public FacebookPost(int resId, String contentMessage, String postOKMessage, String progressMessage) {
		super();
		this.resId = resId;
		this.setContentMessage(contentMessage);
		this.postOKMessage = postOKMessage;
		this.progressMessage = progressMessage;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getPostOKMessage() {
		return postOKMessage;
	}

	public void setPostOKMessage(String postOKMessage) {
		this.postOKMessage = postOKMessage;
	}

	public String getProgressMsg() {
		return progressMessage;
	}

	public void setProgressMsg(String progressMsg) {
		this.progressMessage = progressMsg;
	}

	public String getContentMessage() {
		return contentMessage;
	}

	public void setContentMessage(String contentMessage) {
		this.contentMessage = contentMessage;
	}

}
