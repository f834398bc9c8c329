/*
 * Reads and writes Item objects, each keyed by an integer position.
 */
package com.mivorio.dev518376.app501090;

public interface ItemStore
{
	public Item getItem( int position );

	public void putItem( int position, final Item item );
}
