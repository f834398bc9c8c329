package com.mivorio.dev518376.app501090;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;

/**
 * A target which keeps its request in a request tracker
 * and ignores all resource callbacks.
 *
 * @param <Z> The type of resource to be loaded into the target.
 */
public final class ClearingTarget<Z> implements com.bumptech.glide.request.target.Target<Z>
{

	private RequestTracker	tracker;

	public ClearingTarget( RequestTracker tracker )
	{
		this.tracker = tracker;
	}

	@Override
	public final Request getRequest()
	{
		return tracker.getRequest();
	}

	@Override
	public final void onLoadStarted( Drawable placeholder )
	{
	}

	@Override
	public final void getSize( com.bumptech.glide.request.target.SizeReadyCallback cb )
	{
		// The size callback is answered with Integer.MIN_VALUE for both sides, then the call
		// fails, since this target expects never to be sized.
		cb.onSizeReady( Integer.MIN_VALUE, Integer.MIN_VALUE );
		throw new IllegalArgumentException( "May need to properly implement getSize() in ClearingTarget. (Didn't expect this to get called!)" );
	}

	@Override
	public final void setRequest( Request request )
	{
		// The request lives in the tracker, so a later getRequest() returns it.
		tracker.setRequest( request );
	}

	@Override
	public final void onLoadFailed( Exception e, Drawable placeholder )
	{
	}

	@Override
	public final void onResourceReady( Z resource, com.bumptech.glide.request.animation.GlideAnimation<? super Z> animation )
	{
	}

	@Override
	public final void onStart()
	{
	}

	@Override
	public final void onLoadCleared( Drawable placeholder )
	{
	}

	@Override
	public final void onStop()
	{
	}

	@Override
	public final void onDestroy()
	{
	}

}
