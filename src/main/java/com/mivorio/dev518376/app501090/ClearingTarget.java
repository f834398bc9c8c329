package com.mivorio.dev518376.app501090;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.b_2;

/**
 * A target which keeps its request in a request tracker
 * and ignores all resource callbacks.
 *
 * @param <Z> The type of resource to be loaded into the target.
 */
public final class ClearingTarget<Z> implements com.bumptech.glide.f.b.i<Z>
{

	private RequestTracker	tracker;

	public ClearingTarget( RequestTracker tracker )
	{
		this.tracker = tracker;
	}

	@Override
	public final b_2 a()
	{
		return tracker.getRequest();
	}

	@Override
	public final void a( Drawable placeholder )
	{
	}

	@Override
	public final void a( com.bumptech.glide.f.b.g cb )
	{
		// The size callback is answered with Integer.MIN_VALUE for both sides, then the call
		// fails, since this target expects never to be sized.
		cb.a( Integer.MIN_VALUE, Integer.MIN_VALUE );
		throw new IllegalArgumentException( "May need to properly implement getSize() in ClearingTarget. (Didn't expect this to get called!)" );
	}

	@Override
	public final void a( b_2 request )
	{
		// The request lives in the tracker, so a later a() returns it.
		tracker.setRequest( request );
	}

	@Override
	public final void a( Exception e, Drawable placeholder )
	{
	}

	@Override
	public final void a( Z m, com.bumptech.glide.f.a.c<? super Z> transitionFactory )
	{
	}

	@Override
	public final void b()
	{
	}

	@Override
	public final void b( Drawable arg )
	{
	}

	@Override
	public final void c()
	{
	}

	@Override
	public final void e_()
	{
	}

}
