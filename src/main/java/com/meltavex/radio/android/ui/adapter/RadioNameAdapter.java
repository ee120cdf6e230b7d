/*
 * Backs a list view with one row per entry of names, each a centred white 18-size TextView showing
 * that entry, which must be a String.
 */
package com.meltavex.radio.android.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 电台列表的名称，一个电台一个文本
 */
public class RadioNameAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList names;

	public RadioNameAdapter(Context context, ArrayList names) {
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the parent's recycled rows come back here. Styling is applied only when a new row
		// is made, but the text is always reset, so a reused row never shows stale text.
		TextView nameView = (TextView) convertView;
		if (nameView == null) {
			nameView = new TextView(context);
			nameView.setTextColor(0xFFFFFFFF);
			nameView.setTextSize(18);
			nameView.setGravity(Gravity.CENTER);
		}
		// A non-String entry throws ClassCastException here.
		nameView.setText((String) names.get(position));
		return nameView;
	}
}
