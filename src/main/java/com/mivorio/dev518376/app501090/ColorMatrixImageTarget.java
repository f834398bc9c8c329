/*
 * Shows Glide drawables in an ImageView, tinting each one with a ColorMatrixColorFilter built from
 * the current matrix, and runs the animation of the last loaded resource. onResourceReady may wrap
 * a near-square still image in a SquaringDrawable, applies the filter, passes the drawable to the
 * ImageViewTarget base for display through setResource, then stores it in gifDrawable and starts
 * it. onStart and onStop start and stop that stored drawable. setColorMatrix re-tints it later.
 * Placeholder and error drawables go through setDrawable and get the same filter.
 */
package com.mivorio.dev518376.app501090;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Image view target that applies a color matrix filter to the drawables it shows.
 */
public class ColorMatrixImageTarget extends com.bumptech.glide.request.target.ImageViewTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>
{
	/**
	 * Last resource passed to onResourceReady. It is null until the first load, and while it is
	 * null setColorMatrix, onStart and onStop leave the view alone.
	 */
	private com.bumptech.glide.load.resource.drawable.GlideDrawable gifDrawable;
	/**
	 * Never reassigned in this class, so every resource and every re-tint gets LOOP_FOREVER.
	 */
	private int loopCount = com.bumptech.glide.load.resource.drawable.GlideDrawable.LOOP_FOREVER;
	/**
	 * A null matrix means no filter is applied to new drawables.
	 */
	private ColorMatrix colorMatrix;

	public ColorMatrixImageTarget( ImageView view, final ColorMatrix matrix )
	{
		super( view );
		this.colorMatrix = matrix;
	}

	private void setGifDrawable( com.bumptech.glide.load.resource.drawable.GlideDrawable drawable )
	{
		view.setImageDrawable( drawable );
	}

	/**
	 * mutate() runs before setColorFilter so the tint stays on this drawable and does not spread
	 * to others that share its constant state. A null matrix only clears the stored value and
	 * leaves the old filter on the shown drawable.
	 */
	public final void setColorMatrix( final ColorMatrix matrix )
	{
		this.colorMatrix = matrix;
		if ( gifDrawable != null && matrix != null ) {
			final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter( matrix );
			gifDrawable.mutate();
			gifDrawable.setColorFilter( colorFilter );
			gifDrawable.setLoopCount( loopCount );
			setGifDrawable( gifDrawable );
		}
	}

	@Override
	public void onLoadStarted( Drawable placeholder )
	{
		super.onLoadStarted( placeholder );
	}

	public void onResourceReady( com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation )
	{
		// Nearly square images in nearly square views are squared to the view width
		if (!resource.isAnimated()) {
			// Example: a 500x510 view gives about 0.98 and a 300x300 image gives 1.0, so both are
			// within 0.05 and the image is squared to 500. A view with zero height gives Infinity
			// or NaN, which fails the test.
			float viewRatio = (float) view.getWidth() / (float) view.getHeight();
			float imageRatio = (float) resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight();
			if ( Math.abs( viewRatio - 1f ) <= 0.05f && Math.abs( imageRatio - 1f ) <= 0.05f) {
				resource = new com.bumptech.glide.request.target.SquaringDrawable(resource, view.getWidth());
			}
		}

		if (resource != null && this.colorMatrix != null) {
			final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter( this.colorMatrix );
			resource.mutate();
			resource.setColorFilter( colorFilter );
		}

		super.onResourceReady( resource, animation );
		// Stored after the base call so onStart and onStop act on what is now shown.
		gifDrawable = resource;
		// loopCount LOOP_FOREVER is passed to the resource every time it is set.
		resource.setLoopCount( loopCount );
		resource.start();
	}

	@Override
	public void onLoadFailed( Exception e, Drawable errorDrawable )
	{
		super.onLoadFailed( e, errorDrawable );
	}

	/**
	 * The base class calls this to display the resource, and it goes straight to the view without
	 * any extra filtering.
	 */
	@Override
	public final void setResource( com.bumptech.glide.load.resource.drawable.GlideDrawable resource )
	{
		setGifDrawable( resource );
	}

	@Override
	public final void onStart()
	{
		if ( gifDrawable != null )
		{
			gifDrawable.start();
		}
	}

	@Override
	public final void onLoadCleared( Drawable placeholder )
	{
		super.onLoadCleared( placeholder );
	}

	@Override
	public final void onStop()
	{
		if ( gifDrawable != null )
		{
			gifDrawable.stop();
		}
	}

	/**
	 * Placeholder and error drawables from the base class arrive here and are tinted before they
	 * are shown.
	 */
	@Override
	public final void setDrawable( Drawable resource )
	{
		if (resource != null && colorMatrix != null) {
			final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter( this.colorMatrix );
			resource.mutate();
			resource.setColorFilter( colorFilter );
		}
		view.setImageDrawable( resource );
	}
}
