/*
 * Fragment kept across activity recreation by setRetainInstance(true), so the PublishSubject and
 * the Long Observable set on it survive configuration changes for the host to fetch again.
 */
package com.velnevio.mydefaultpname.retained;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import rx.Observable;

import rx.subjects.PublishSubject;

public class RetainedSubjectFragment extends Fragment {

    private Observable<Long> lastValue;
	public Observable<Long> getLastValue() {
		return lastValue;
	}
	public void setLastValue(Observable<Long> lastValue) {
		this.lastValue = lastValue;
	}
	public PublishSubject<Long> getSubject() {
		return subject;
	}
	public void setSubject(PublishSubject<Long> subject) {
		this.subject = subject;
	}
	private PublishSubject<Long> subject;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
}
