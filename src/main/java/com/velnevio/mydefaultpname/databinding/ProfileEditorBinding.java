/*
 * Ties the profile_editor layout to typed view fields: inflate builds the view tree and hands its
 * root to bind, which finds each view by id and fails at once if one is missing. The root is cast
 * to LinearLayout, so bind only accepts the root of this layout. A binding holds one tree for
 * good; a new tree needs a new binding.
 */
package com.velnevio.mydefaultpname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnevio.nagc2018.R;

/**
 * The view binding of layout profile_editor, as the view binding compiler would write it: one
 * field per view with an id, the id's name in camel case.
 */
public final class ProfileEditorBinding {

	private final LinearLayout rootView;
	public final Button backButton;
	public final RelativeLayout headerView;
	public final TextView instruction;
	public final Button nextButton;
	public final ScrollView pageContainer;
	public final TextView stepsText;
	public final LinearLayout subpageContainer;
	public final TextView titleText;

	private ProfileEditorBinding(LinearLayout rootView, Button backButton, RelativeLayout headerView,
			TextView instruction, Button nextButton, ScrollView pageContainer, TextView stepsText,
			LinearLayout subpageContainer, TextView titleText) {
		this.rootView = rootView;
		this.backButton = backButton;
		this.headerView = headerView;
		this.instruction = instruction;
		this.nextButton = nextButton;
		this.pageContainer = pageContainer;
		this.stepsText = stepsText;
		this.subpageContainer = subpageContainer;
		this.titleText = titleText;
	}

	public LinearLayout getRoot() {
		return rootView;
	}

	public static ProfileEditorBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ProfileEditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflated with attachToParent false and then added by hand, so bind gets the layout's own
		// root rather than the parent; parent must be non-null when attaching.
		View root = inflater.inflate(R.layout.profile_editor, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ProfileEditorBinding bind(View rootView) {
		// Example: a layout without next_button makes this call throw with the name nextButton.
		return new ProfileEditorBinding((LinearLayout) rootView,
				required(rootView, R.id.back_button, "backButton"),
				required(rootView, R.id.header_view, "headerView"),
				required(rootView, R.id.instruction, "instruction"),
				required(rootView, R.id.next_button, "nextButton"),
				required(rootView, R.id.page_container, "pageContainer"),
				required(rootView, R.id.steps_text, "stepsText"),
				required(rootView, R.id.subpage_container, "subpageContainer"),
				required(rootView, R.id.title_text, "titleText"));
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T required(View rootView, int id, String name) {
		// findViewById also checks rootView itself, not only its children.
		View view = rootView.findViewById(id);
		if (view == null) {
			throw new NullPointerException("Missing required view with ID: " + name);
		}
		// The cast is unchecked here; a view of the wrong type fails with ClassCastException in
		// bind, where the result meets the constructor's parameter type.
		return (T) view;
	}
}
