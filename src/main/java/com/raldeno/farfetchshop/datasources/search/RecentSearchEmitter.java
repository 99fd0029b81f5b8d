/*
 * Process-wide holder of a BehaviorSubject relaying recent-search lists; new subscribers first
 * receive the last list emitted.
 */
package com.raldeno.farfetchshop.datasources.search;

import com.raldeno.farfetchshop.models.FFRecentSearch;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public class RecentSearchEmitter {

	private final BehaviorSubject<List<FFRecentSearch>> subject = BehaviorSubject.create();
	private static volatile RecentSearchEmitter instance;

	/**
	 * Double-checked locking on the volatile field creates one shared instance.
	 */
	public static RecentSearchEmitter getInstance() {
		if (instance == null) {
			synchronized (RecentSearchEmitter.class) {
				if (instance == null) {
					instance = new RecentSearchEmitter();
				}
			}
		}
		return instance;
	}

	public void emit(List<FFRecentSearch> data) {
		subject.onNext(data);
	}

	public Observable<List<FFRecentSearch>> observe() {
		return subject;
	}
}
