package com.velnevio.mydefaultpname.listeners;

/**
 * Marks the screen that handles taps on a footer's items (the slide show for its slide strip).
 */
public interface FooterListener {
}
