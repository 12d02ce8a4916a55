/*
 * Presents a List of Presentation objects that is backed by a list of PresentationData. Writes and
 * lookups unwrap a Presentation to its data object. Reads wrap the stored data in a new
 * Presentation with the shared conference on every call. As a result, equality and index lookups
 * depend on PresentationData, not on wrapper identity. containsAll and the indexed addAll throw
 * UnsupportedOperationException.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.conference.Conference;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PresentationList extends AbstractList
        implements List {
    private List<PresentationData> presentations = null;
    private Conference conference = null;

    /**
     * The given list is stored, not copied, so changes made through this list also appear in the
     * caller's list.
     */
    public PresentationList(List<PresentationData> data, Conference conference) {
        this.presentations = data;
        this.conference = conference;
    }
    
    public PresentationList(Conference conference) {
        this.conference = conference;
        this.presentations = new ArrayList<PresentationData>();
    }
    
    public boolean add(Presentation presentation) {
        return presentations.add(presentation.getPresentationData());
    }
    
    @Override
    public void add(int index, Object p) {
        Presentation pres = (Presentation)p;
        presentations.add(index, pres.getPresentationData());
    }
    
    @Override
    public boolean addAll(Collection collection) {
        for (Presentation p : ((Collection<Presentation>) collection)) {
            // Reads the presentation field of each wrapper directly. Returns true even for an
            // empty collection, and any element that is not a Presentation causes a
            // ClassCastException.
            presentations.add(p.presentation);
        }
        return true;
    }
    
    public void appendAll(PresentationList presList) {
        // Shares the other list's data objects rather than copying them.
        presentations.addAll(presList.presentations);
    }
    
    @Override
    public void clear() {
        presentations.clear();
    }
    
    @Override
    public boolean contains(Object presentation) {
        return presentations.contains(((Presentation)presentation).getPresentationData());
    }
    
    @Override
    public boolean containsAll(Collection collection) {
        // operation not supported
        throw new UnsupportedOperationException();
    }
    
    @Override
    public Presentation get(int index) {
        // Each call returns a new wrapper, so two calls with the same index give objects that are
        // not identical.
        return new Presentation(presentations.get(index), conference);
    }
    
    /**
     * Returns the backing list itself, not a copy.
     */
    public List<PresentationData> getPresentationDataList() {
        return presentations;
    }
    
    @Override
    public int indexOf(Object p) {
        return presentations.indexOf(((Presentation)p).getPresentationData());
    }
    
    @Override
    public boolean isEmpty() {
        return presentations.isEmpty();
    }
    
    @Override
    public int lastIndexOf(Object p) {
        return presentations.lastIndexOf(((Presentation)p).getPresentationData());
    }

    public Presentation removeAt(int i) {
        // Same as remove(int) but typed as Presentation, so callers need no cast.
        return new Presentation(presentations.remove(i), conference);
    }
    
    @Override
    public Object remove(int i) {
        return new Presentation(presentations.remove(i), conference);
    }

    @Override
    public Object set(int i, Object p) {
        Presentation pres = (Presentation)p;
        // Returns the data that was replaced, wrapped in a new Presentation.
        return new Presentation(presentations.set(i, pres.getPresentationData()), conference);
    }
    
    @Override
    public int size() {
        return presentations.size();
    }

    @Override
    public boolean remove(Object p) {
        // Removes the first data object equal to the argument's data; a non-Presentation argument
        // causes a ClassCastException.
        return presentations.remove(((Presentation)p).getPresentationData());
    }
    
    @Override
    public boolean addAll(int i, Collection c) {
        // operation not supported
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean add(Object p) {
        // The raw add delegates to the typed overload after a cast.
        return add((Presentation)p);
    }

}
