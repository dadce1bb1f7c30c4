/*
 * Fragment that shows one string passed at creation. newInstance stores the string in the
 * arguments bundle, and findView reads it back after BaseFragment inflates the layout.
 */
package com.valleto.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.valleto.R;

/**
 * 只显示一段文字的页面
 */
public class TextFragment extends BaseFragment {

	private static final String KEY_TEXT = "text";

	public static TextFragment newInstance(String text) {
		TextFragment fragment = new TextFragment();
		// Arguments are restored when the system recreates the fragment, so the text survives
		// recreation.
		Bundle bundle = new Bundle();
		bundle.putString(KEY_TEXT, text);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int onCreateViewByLayoutId() {
		return R.layout.fragment_text;
	}

	@Override
	public void findView() {
		TextView text = (TextView) currentView.findViewById(R.id.text_fragment_text);
		// A TextFragment made without newInstance has null arguments and throws here.
		text.setText(getArguments().getString(KEY_TEXT));
	}
}
