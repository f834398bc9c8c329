package com.mivorio.dev518376.app501090;

/**
 * An item held by an ItemStore.
 */
public class Item
{
}
