/*
 * Asks whether to add the home-screen widget: initViews sets the layout, initData wires the yes
 * and no buttons to their listeners, and those listeners can call openInstructionsOf to move on.
 */
package com.meltavex.radio.android.ui;

import android.content.Intent;
import android.widget.Button;

import com.meltavex.radio.android.R;
import com.meltavex.radio.android.base.RenrenActivity;

import unnamed.ShortcutClickListener;
import unnamed.IntroduceClickListener;

/**
 * 添加Widget的介绍界面
 *
 */
public class WidgetIntroduce extends RenrenActivity{

	private Button addYesButton, addNoButton;

	@Override
	protected void initViews() {
		setNoTitle();
		setContentView(R.layout.widget_introduce);
	}

	@Override
	protected void initData() {
		addYesButton = (Button) findViewById(R.id.button_add_widget_yes);
		addYesButton.setOnClickListener(new ShortcutClickListener(this));
		addNoButton = (Button) findViewById(R.id.button_add_widget_no);
		addNoButton.setOnClickListener(new IntroduceClickListener(this));
	}
	
	public static void openInstructionsOf(WidgetIntroduce activity) {
		activity.openInstructions();
	}

	/**
	 * Opens Instructions and finishes this screen so back navigation skips it.
	 */
	private void openInstructions() {
		Intent intent = new Intent(this, Instructions.class);
		startActivity(intent);
		finish();
	}
}
