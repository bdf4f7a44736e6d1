package com.api.request;

import java.io.IOException;

/**
 * Hears how a request run by AsyncRequestRunner ended.
 */
public interface RequestListener {
	void onComplete();

	void onError(IOException e);
}
