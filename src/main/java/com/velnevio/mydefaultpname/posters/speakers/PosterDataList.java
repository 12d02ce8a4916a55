/*
 * Adapts a list of PosterData to the List interface with PosterSpeakerListItem elements. Writes
 * unwrap the item's posterData into the backing list. Reads wrap the stored PosterData in a fresh
 * PosterSpeakerListItem bound to the shared conference. The backing list is kept by reference, so
 * changes made through either view show in the other.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;

/* List of PosterData exposed as PosterSpeakerListItem elements */
public class PosterDataList extends AbstractList
{

    private List<PosterData> posters = null;
    private Conference conference = null;
    
    public PosterDataList(List<PosterData> posters, Conference conference) {
        this.posters = posters;
        this.conference = conference;
    }

    @Override
    public void add(int idx, Object o) {
        PosterSpeakerListItem speaker = (PosterSpeakerListItem) o;
        posters.add(idx, speaker.posterData);
    }

    @Override
    public boolean addAll(Collection c) {
        // Bulk adds are refused, so items must be added one at a time through add.
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        posters.clear();
    }

    @Override
    public boolean contains(Object o) {
        PosterSpeakerListItem speaker = (PosterSpeakerListItem) o;
        // Membership is decided by PosterData equality in the backing list, not by the wrapper.
        // Passing anything other than a PosterSpeakerListItem throws ClassCastException.
        return posters.contains(speaker.posterData);
    }

    @Override
    public boolean containsAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object get(int index) {
        // Each call builds a new wrapper, so two calls to get on the same index return distinct
        // objects and identity comparisons between them never match.
        return new PosterSpeakerListItem(posters.get(index),conference);
    }

    @Override
    public int indexOf(Object o) {
        PosterSpeakerListItem speaker = (PosterSpeakerListItem) o;
        return posters.indexOf(speaker.posterData);
    }

    @Override
    public boolean isEmpty() {
        return posters.isEmpty();
    }

    @Override
    public int lastIndexOf(Object o) {
        PosterSpeakerListItem speaker = (PosterSpeakerListItem) o;
        return posters.lastIndexOf(speaker.posterData);
    }

    @Override
    public Object remove(int index) {
        // The removed PosterData comes back wrapped in a new item, not in any wrapper the caller
        // already held.
        return new PosterSpeakerListItem(posters.remove(index), conference);
    }

    @Override
    public Object set(int index, Object o) {
        PosterSpeakerListItem speaker = (PosterSpeakerListItem) o;
        // The returned item wraps the PosterData that was replaced, following the List.set
        // contract.
        return new PosterSpeakerListItem(posters.set(index, speaker.posterData),conference);
    }

    @Override
    public int size() {
        return posters.size();
    }

    /* (non-Javadoc) Not supported yet */
    @Override
    public boolean addAll(int index, Collection c)
    {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public boolean remove(Object o)
    {
        PosterSpeakerListItem speaker = (PosterSpeakerListItem)o;
        return posters.remove(speaker.posterData);
    }

    @Override
    public boolean add(Object o) {
        PosterSpeakerListItem speaker = (PosterSpeakerListItem) o;
        return posters.add(speaker.posterData);
    }
}
