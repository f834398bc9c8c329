package com.mivorio.dev518376.app501090;

import java.util.Arrays;

/**
 * Pool of reusable elements by index; small ranges use direct slots, larger ones map index modulo
 * array length with positions recording which index owns each slot.
 */
public abstract class PositionalPool<E>
{

	private E[]	elements;
	private int	size;
	private int[]	positions;
	private int	growthStep, baseCapacity;

	protected PositionalPool( int growthStep, int baseCapacity )
	{
		this.growthStep = growthStep;
		this.baseCapacity = baseCapacity;
	}

	protected abstract E createElement();

	public final void ensureCapacity( int activeElements, int size )
	{
		if ( elements != null && activeElements > elements.length )
		{
			// E.g. activeElements 25 with growthStep 10 gives 3*10 = 30.
			int needed = activeElements / growthStep + 1; // Smallest multiple of growthStep larger than activeElements
			needed *= growthStep;
			if ( positions != null )
			{
				if ( elements == null || elements.length < positions.length )
				{
					throw new IllegalStateException( "positions.length > elements.length" );
				}
				E[] newElements = newArray( needed );
				int[] newPositions = new int[needed];
				Arrays.fill( newPositions, -1 );
				for ( int i = 0; i < positions.length; i++ )
				{
					int pos = positions[i];
					if ( pos != -1 )
					{
						// Item exists
						// Recalculate its mapping for the new array size, and put it there
						int newIndex = ( pos ) % needed;
						newElements[newIndex] = elements[i];
						newPositions[newIndex] = pos;
					}
					else
					{
						// No item, recycle instead
						if ( elements[i] != null ) recycleElement( elements[i] );
					}
				}
				elements = newElements;
				positions = newPositions;
			}
			else
			{
				if ( elements != null )
				{
					// No entries before - just grow
					E[] newElements = newArray( needed );
					System.arraycopy( elements, 0, newElements, 0, elements.length );
					elements = newElements;
				}
			}
		}
			
		if ( elements == null )
		{

			// If all indices fit in the larger of activeElements and baseCapacity, direct indexing
			// is used and positions stays null.
			if ( size <= Math.max( activeElements, baseCapacity ) )
			{
				// No need to use mapped
				elements = newArray( Math.max( size, activeElements ) );
				positions = null;
			}
			else
			{
				// The mapped array holds at least growthStep slots.
				activeElements = Math.max( activeElements, growthStep );
				elements = newArray( activeElements );
				positions = new int[activeElements];
				Arrays.fill( positions, -1 );
			}
		}
		this.size = size;
	}

	protected abstract void recycleElement( E e );

	protected abstract E[] newArray( int size );

	/**
	 * Makes sure a slot exists for index, creating or recycling one, and returns its element.
	 */
	public final E obtain( final int index )
	{
		ensureCapacity( elements != null ? elements.length : growthStep, size );
		if ( elements != null )
		{
			// Find an item in the pool
			if ( elements.length >= size )
			{
				// Direct mode: index must be below the array length.
				if ( elements[index] == null )
				{
					elements[index] = createElement();
				}
			}
			else
			{
				// Mapped mode: the slot is shared by every index with the same remainder, e.g.
				// with 10 slots indices 3 and 13 share slot 3.
				int slot = index % elements.length;
				if ( elements[slot] != null )
				{
					if ( positions != null && positions[slot] == index )
					{
						// No change
					}
					else
					{
						recycleElement( elements[slot] );
					}
				}
				else
				{
					elements[slot] = createElement();
				}
				if ( positions != null ) positions[slot] = index;
			}
		}
		return elements[elements.length >= size ? index : index % elements.length];
	}
}
