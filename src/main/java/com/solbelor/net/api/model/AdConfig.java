package com.solbelor.net.api.model;

import java.util.List;

/**
 * The house ad the server offers. Version 0 means no ad.
 */
public final class AdConfig {
	public int version;
	public int numberOfImages;
	public int fps;
	public String marketLink;
	public List<String> imageLinks;
}
