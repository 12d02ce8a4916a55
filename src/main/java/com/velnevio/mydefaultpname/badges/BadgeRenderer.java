/*
 * Contract with one method, render, which fills the renderer's container.
 */
package com.velnevio.mydefaultpname.badges;

/**
 * Puts a list of badges, or nothing, into its container.
 */
public interface BadgeRenderer {
    void render();
}
