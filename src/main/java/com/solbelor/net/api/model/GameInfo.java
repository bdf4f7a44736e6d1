package com.solbelor.net.api.model;

/**
 * One entry of the server's game list.
 */
public final class GameInfo {
	public String labelName;
	public String packageName;
	public String iconLink;
	public String downloadUri;
	public String desc;
	public boolean isHot;
	public boolean isOwn;
	public int downloadCnt;
	public int clickCnt;
}
