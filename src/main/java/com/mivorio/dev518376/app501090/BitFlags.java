package com.mivorio.dev518376.app501090;

/**
 * Util method for checking bit 0x8 in a set of flags.
 */
public final class BitFlags
{
	public static boolean isFlagSet( int flags )
	{
		// Checks only bit 8; other bits are ignored.
		return ( flags & 8 ) != 0;
	}
}
