package com.mivorio.dev518376.app501090;

import com.bumptech.glide.request.Request;

/**
 * Holds the one Glide request of a target.
 */
public class RequestTracker
{
	/**
	 * Null until set. A ClearingTarget sets it back to null when Glide clears the target.
	 */
	private Request	request;

	public Request getRequest()
	{
		return request;
	}

	public void setRequest( Request request )
	{
		this.request = request;
	}
}
