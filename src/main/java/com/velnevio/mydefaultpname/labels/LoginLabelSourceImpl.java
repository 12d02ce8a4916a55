/*
 * A LabelProvider2 over the login label text, adding no behavior of its own.
 */
package com.velnevio.mydefaultpname.labels;

/**
 * The login screens' labels (AppInfo.getLoginLabels()).
 */
public class LoginLabelSourceImpl extends LabelProvider2 {

	public LoginLabelSourceImpl(String loginLabels) {
		super(loginLabels);
	}
}
