/*
 * Gallery subclass used for the station strip; every constructor and onFling only delegate to
 * Gallery, so it behaves like a plain Gallery while giving one place to change fling handling.
 */
package com.meltavex.radio.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 电台列表使用的自定义Gallery控件
 *
 */
public class RenrenGallery extends Gallery{

	public RenrenGallery(Context context) {
        super(context);
    }

    public RenrenGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RenrenGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passes the fling through to Gallery unchanged.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
