/*
 * Gives a list of TrackItem one named concrete type backed by ArrayList.
 */
package com.velnevio.mydefaultpname.config.tracks

class Tracks : ArrayList<TrackItem>()
