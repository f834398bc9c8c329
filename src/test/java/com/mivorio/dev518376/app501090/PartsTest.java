/*
 * Robolectric unit tests of the app's image target, Glide request tracking, recycler detaching,
 * positional pool and bit flag, each driven with small fakes whose recorded effects the asserts
 * read back. FakeDrawable and Pool count or store what is done to them, so a test can tell whether
 * an element was started, filtered, created or recycled without inspecting the classes under test.
 */
package com.mivorio.dev518376.app501090;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.SquaringDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PartsTest
{
	/** A Glide drawable that records what is done to it. */
	static class FakeDrawable extends GlideDrawable
	{
		/**
		 * Chosen per test: true makes the target treat it like an animated image, false like a
		 * still one that may be squared.
		 */
		final boolean	animated;
		final int		width, height;
		/**
		 * Set by start and stop, so the tests can see whether the target runs or halts the
		 * animation.
		 */
		boolean			running;
		int				loopCount;
		ColorFilter		filter;

		FakeDrawable( boolean animated, int width, int height )
		{
			this.animated = animated;
			this.width = width;
			this.height = height;
		}

		@Override public boolean isAnimated() { return animated; }
		@Override public void setLoopCount( int loopCount ) { this.loopCount = loopCount; }
		@Override public void start() { running = true; }
		@Override public void stop() { running = false; }
		@Override public boolean isRunning() { return running; }
		@Override public void draw( Canvas canvas ) { }
		@Override public void setAlpha( int alpha ) { }
		@Override public void setColorFilter( ColorFilter filter ) { this.filter = filter; }
		@Override public int getOpacity() { return PixelFormat.OPAQUE; }
		@Override public int getIntrinsicWidth() { return width; }
		@Override public int getIntrinsicHeight() { return height; }
	}

	/**
	 * Calling layout gives the view a real width and height; before layout both are 0, and the
	 * squaring test needs a width of 100.
	 */
	static ImageView view( int width, int height )
	{
		ImageView view = new ImageView( RuntimeEnvironment.getApplication() );
		view.layout( 0, 0, width, height );
		return view;
	}

	@Test
	public void colorMatrixTargetFiltersAndStartsWhatItShows()
	{
		ImageView view = view( 100, 103 );
		ColorMatrixImageTarget target = new ColorMatrixImageTarget( view, new ColorMatrix() );
		FakeDrawable gif = new FakeDrawable( true, 50, 51 );
		target.onResourceReady( gif, null );
		assertSame( gif, view.getDrawable() );
		assertTrue( gif.filter instanceof ColorMatrixColorFilter );
		assertTrue( gif.running );
		// The target set the loop count to -1, which is GlideDrawable.LOOP_FOREVER, so the
		// animation repeats without end.
		assertEquals( -1, gif.loopCount );

		ColorFilter first = gif.filter;
		// A null matrix leaves the current filter in place, while a new matrix builds and applies
		// a fresh filter object.
		target.setColorMatrix( null );
		assertSame( first, gif.filter );
		target.setColorMatrix( new ColorMatrix() );
		assertNotSame( first, gif.filter );

		// Stop and start pass the lifecycle on to the animation that is being shown.
		target.onStop();
		assertFalse( gif.running );
		target.onStart();
		assertTrue( gif.running );

		ColorDrawable placeholder = new ColorDrawable( 0xFF808080 );
		// The placeholder also gets a color filter, so every drawable the target shows is
		// filtered.
		target.setDrawable( placeholder );
		assertSame( placeholder, view.getDrawable() );
		assertNotNull( placeholder.getColorFilter() );
	}

	@Test
	public void onlyNearlySquareStillImagesAreSquared()
	{
		ImageView view = view( 100, 103 );
		// View 100x103 and drawable 50x51 are both within a few percent of square, so the still
		// image is wrapped and takes the view width of 100; a 50x80 drawable is too far from
		// square and is shown as is.
		new ColorMatrixImageTarget( view, null ).onResourceReady( new FakeDrawable( false, 50, 51 ), null );
		assertTrue( view.getDrawable() instanceof SquaringDrawable );
		assertEquals( 100, view.getDrawable().getIntrinsicWidth() );

		new ColorMatrixImageTarget( view, null ).onResourceReady( new FakeDrawable( false, 50, 80 ), null );
		assertFalse( view.getDrawable() instanceof SquaringDrawable );
	}

	@Test
	public void clearingTargetKeepsItsRequestInTheTracker()
	{
		final List<String> calls = new ArrayList<String>();
		// A dynamic proxy stands in for Request and records each method name; returning null works
		// here because clear is the only call made.
		Request request = (Request) Proxy.newProxyInstance( Request.class.getClassLoader(), new Class<?>[] { Request.class }, ( proxy, method, args ) -> {
			calls.add( method.getName() );
			return null;
		} );
		RequestTracker tracker = new RequestTracker();
		ClearingTarget<Object> target = new ClearingTarget<Object>( tracker );
		target.setRequest( request );
		assertSame( request, tracker.getRequest() );
		// Glide.clear reads the target's request, clears it and sets it to null, and the target
		// stores that null in the tracker.
		Glide.clear( target );
		assertEquals( "[clear]", calls.toString() );
		assertNull( tracker.getRequest() );

		// The callback still receives Integer.MIN_VALUE for both sides, and getSize also throws
		// IllegalArgumentException; the test expects both.
		final int[] size = new int[2];
		try
		{
			target.getSize( new SizeReadyCallback()
			{
				@Override
				public void onSizeReady( int width, int height )
				{
					size[0] = width;
					size[1] = height;
				}
			} );
			fail();
		}
		catch (IllegalArgumentException expected)
		{
		}
		assertArrayEquals( new int[] { Integer.MIN_VALUE, Integer.MIN_VALUE }, size );
	}

	@Test
	public void detachingRecyclerViewDropsItsAdapter()
	{
		FrameLayout root = new FrameLayout( RuntimeEnvironment.getApplication() );
		// The recycler has to be in a window before removeView can detach it, and a set-up
		// activity gives root that window.
		Robolectric.buildActivity( Activity.class ).setup().get().setContentView( root );
		DetachingRecyclerView recycler = new DetachingRecyclerView( root.getContext() );
		root.addView( recycler );
		recycler.setAdapter( new RecyclerView.Adapter<RecyclerView.ViewHolder>()
		{
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int type )
			{
				return new RecyclerView.ViewHolder( new View( parent.getContext() ) ) { };
			}

			@Override
			public void onBindViewHolder( RecyclerView.ViewHolder holder, int position )
			{
			}

			@Override
			public int getItemCount()
			{
				return 0;
			}
		} );
		// Detaching from the window is what makes the recycler drop its adapter.
		root.removeView( recycler );
		assertNull( recycler.getAdapter() );
	}

	static class Pool extends PositionalPool<Object>
	{
		int				created;
		List<Object>	recycled	= new ArrayList<Object>();

		Pool()
		{
			// Tests only pass these values through; the pool's size is set later by
			// ensureCapacity.
			super( 4, 2 );
		}

		@Override protected Object createElement() { created++; return new Object(); }
		@Override protected void recycleElement( Object e ) { recycled.add( e ); }
		@Override protected Object[] newArray( int size ) { return new Object[size]; }
	}

	@Test
	public void poolCreatesOncePerDirectSlot()
	{
		Pool pool = new Pool();
		// After ensureCapacity(4, 4) position 2 keeps its own element, so a second obtain returns
		// it with no new creation.
		pool.ensureCapacity( 4, 4 );
		Object element = pool.obtain( 2 );
		assertNotNull( element );
		assertSame( element, pool.obtain( 2 ) );
		assertEquals( 1, pool.created );
	}

	@Test
	public void mappedPoolRecyclesSharedSlotsAndKeepsOwnersWhenGrowing()
	{
		Pool pool = new Pool();
		pool.ensureCapacity( 4, 100 );
		Object first = pool.obtain( 1 );
		// 5 shares slot 1 with 1, so it gets the recycled element.
		assertSame( first, pool.obtain( 5 ) );
		// The element was recycled from position 1 and handed to 5, so nothing new was created.
		assertEquals( 1, pool.created );
		assertEquals( 1, pool.recycled.size() );
		// Position 6 lands in a slot of its own, which makes the second creation.
		Object other = pool.obtain( 6 );

		// Growing to 9 slots keeps 5 and 6 on their elements: the counts do not change, so nothing
		// is created or recycled.
		pool.ensureCapacity( 9, 100 );
		assertSame( first, pool.obtain( 5 ) );
		assertSame( other, pool.obtain( 6 ) );
		assertEquals( 2, pool.created );
		assertEquals( 1, pool.recycled.size() );
	}

	@Test
	public void onlyBit8IsTheFlag()
	{
		// 8 has only the bit of value 8 set, and ~8 sets every other bit, so that bit alone
		// decides the flag.
		assertTrue( BitFlags.isFlagSet( 8 ) );
		assertFalse( BitFlags.isFlagSet( ~8 ) );
	}
}
