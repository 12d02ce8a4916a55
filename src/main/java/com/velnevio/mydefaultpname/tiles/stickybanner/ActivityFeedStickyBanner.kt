package com.velnevio.mydefaultpname.tiles.stickybanner

import java.io.Serializable

/**
 * One sticky banner of the activity feed (FeedSettings.stickyBanners), kept with the settings in
 * their "banners" column. Nothing in the app reads a field of it yet.
 */
class ActivityFeedStickyBanner : Serializable
