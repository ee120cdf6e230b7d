/*
 * Base activity whose onCreate records the screen size, initialises AppMessages and then calls the
 * subclass hooks initViews and initData, in that order.
 */
package com.meltavex.radio.android.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

import unnamed.AppMessages;
import unnamed.Logger;
import unnamed.RequestDispatcher;

public abstract class RenrenActivity extends Activity {

    private int screenWidth = 0;
    private int screenHeight = 0;

    protected void setDebugEnabled(boolean yes) {
        Logger.setEnabled(yes);
    }

    /**
     * requestWindowFeature only takes effect before content is set, so call this before
     * setContentView in initViews.
     */
    protected void setNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected abstract void initViews();

    protected abstract void initData();

    protected void stopHttpThread() {
        RequestDispatcher.getInstance().stop();
        Logger.log("--- Http thread was stopped.");
    }

    protected int getScreenWidth() {
        return screenWidth;
    }

    protected int getScreenHeight() {
        return screenHeight;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics metrics = new DisplayMetrics();
        // The size is measured before the hooks run, so initViews and initData can read
        // getScreenWidth and getScreenHeight; before onCreate both return 0.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        AppMessages.init(this);

        initViews();
        initData();
    }

}
