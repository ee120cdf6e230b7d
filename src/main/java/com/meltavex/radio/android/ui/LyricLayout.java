/*
 * Linear layout that draws its own content mirrored left to right.
 */
package com.meltavex.radio.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LyricLayout extends LinearLayout {

	public LyricLayout(Context context) {
		super(context);
	}

	public LyricLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// mirror the content horizontally
		canvas.scale(-1, 1);
		// After scale(-1,1) a point x lands at -x; translating by -width maps it to width-x, so
		// x=0 is drawn at the right edge.
		canvas.translate(-this.getWidth(), 0);
		super.onDraw(canvas);
	}
}
