/*
 * Concrete poster query that only hands its builder to PosterQueryBase.
 */
package com.velnevio.mydefaultpname.posters.query;

public class PosterQuery extends PosterQueryBase {
	public PosterQuery(Builder b) {
		super(b);
	}
}
