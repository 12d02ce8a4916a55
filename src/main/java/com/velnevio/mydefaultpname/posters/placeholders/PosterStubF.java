/*
 * Declares an empty public class that has no members at all.
 */
package com.velnevio.mydefaultpname.posters.placeholders;

public class PosterStubF {}
