package com.velnevio.mydefaultpname.booths.ui;

/**
 * Clears the selected category of the booth lists.
 */
public class CategoryClearEvent {
}
