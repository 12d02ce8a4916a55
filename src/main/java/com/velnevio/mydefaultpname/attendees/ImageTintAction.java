/*
 * ButterKnife Action that tints the drawable of each ImageView it is applied to with one colour.
 * mutate() runs first so the tint does not spread to other views sharing that drawable; each view
 * must be an ImageView with a drawable.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;
import android.widget.ImageView;

import butterknife.Action;

public final class ImageTintAction implements Action
{
	public final int tint;

	@Override
	public final void apply(View view, int index)
	{
		int tintColor = tint;
		ImageView imageView = (ImageView) view;
		imageView.getDrawable().mutate().setTint(tintColor);
	}

	public ImageTintAction(int tint)
	{
		this.tint = tint;
	}
}
