/*
 * Forwards every install state update from the Play Core in-app update flow to
 * ContainerLoadActivity.handleUpdateResult, together with the activity this listener was built
 * with.
 */
package com.velnevio.mydefaultpname;

public final class InstallUpdateListener implements com.google.android.play.core.install.InstallStateUpdatedListener {
	public final ContainerLoadActivity activity;

	public InstallUpdateListener(ContainerLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStateUpdate(com.google.android.play.core.install.InstallState state) {
		ContainerLoadActivity.handleUpdateResult(activity, state);
	}
}
