/*
 * A class with no members; its instances carry no data.
 */
package com.velnevio.mydefaultpname.presentations.slots;

public class EmptyPresentationList {
}
