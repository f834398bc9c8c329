package com.mivorio.dev518376.app501090;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Image view target that applies a color matrix filter to the drawables it shows.
 */
public class ColorMatrixImageTarget extends com.bumptech.glide.f.b.c
{
	/**
	 * Last animated resource kept so the color matrix can be reapplied and it can be started or
	 * stopped.
	 */
	private com.bumptech.glide.load.resource.a.b gifDrawable;
	private int loopCount = -1;
	private ColorMatrix colorMatrix;

	public ColorMatrixImageTarget( ImageView view, final ColorMatrix matrix )
	{
		super( view );
		this.colorMatrix = matrix;
	}

	private void setGifDrawable( com.bumptech.glide.load.resource.a.b drawable )
	{
		( (ImageView) h ).setImageDrawable( drawable );
	}

	public final void setColorMatrix( final ColorMatrix matrix )
	{
		this.colorMatrix = matrix;
		// A null matrix is stored but leaves the current filter on the drawable.
		if ( gifDrawable != null && matrix != null ) {
			final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter( matrix );
			// mutate keeps the filter from spreading to other drawables sharing the same state.
			gifDrawable.mutate();
			gifDrawable.setColorFilter( colorFilter );
			gifDrawable.a( loopCount );
			setGifDrawable( gifDrawable );
		}
	}

	@Override
	public void a( Drawable errorDrawable )
	{
		super.a( errorDrawable );
	}

	public void a( com.bumptech.glide.load.resource.a.b resource, com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> animation )
	{
		// Nearly square images in nearly square views are squared to the view width
		if (!resource.a()) {
			float viewRatio = (float) ( (ImageView) h ).getWidth() / (float) ( (ImageView) h ).getHeight();
			float imageRatio = (float) resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight();
			// Within 5% of square both ways, e.g. a 100x103 view and a 50x51 image.
			if ( Math.abs( viewRatio - 1f ) <= 0.05f && Math.abs( imageRatio - 1f ) <= 0.05f) {
				resource = new com.bumptech.glide.f.b.h(resource, ( (ImageView) h ).getWidth());
			}
		}

		if (resource != null && this.colorMatrix != null) {
			final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter( this.colorMatrix );
			resource.mutate();
			resource.setColorFilter( colorFilter );
		}

		super.a( resource, animation );
		gifDrawable = resource;
		// loopCount -1 is passed to the resource every time it is set.
		resource.a( loopCount );
		resource.start();
	}

	@Override
	public void a( Exception e, Drawable errorDrawable )
	{
		super.a( e, errorDrawable );
	}

	@Override
	public final void a( Object resource )
	{
		setGifDrawable( (com.bumptech.glide.load.resource.a.b) resource );
	}

	@Override
	public void a( Object resource, com.bumptech.glide.f.a.c animation )
	{
		a( (com.bumptech.glide.load.resource.a.b) resource, animation );
	}

	@Override
	public final void b()
	{
		if ( gifDrawable != null )
		{
			gifDrawable.start();
		}
	}

	@Override
	public final void b( Drawable placeholder )
	{
		super.b( placeholder );
	}

	@Override
	public final void c()
	{
		if ( gifDrawable != null )
		{
			gifDrawable.stop();
		}
	}

	@Override
	public final void c( Drawable resource )
	{
		// Placeholders get the same filter so they match the loaded image.
		if (resource != null && colorMatrix != null) {
			final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter( this.colorMatrix );
			resource.mutate();
			resource.setColorFilter( colorFilter );
		}
		( (ImageView) h ).setImageDrawable( resource );
	}
}
