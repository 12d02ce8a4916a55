package com.velnevio.mydefaultpname;

public final class InstallUpdateListener implements d.c.a.b.a.b.a {
	public final ContainerLoadActivity activity;

	public InstallUpdateListener(ContainerLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(Object obj) {
		ContainerLoadActivity.handleUpdateResult(activity, (com.google.android.play.core.install.a) obj);
	}
}
