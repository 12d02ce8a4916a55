package com.velnevio.mydefaultpname.booths;

/**
 * Marks a list item that stands for a booth (ListableItem.isBoothItem).
 */
public interface BoothListItem {
}
