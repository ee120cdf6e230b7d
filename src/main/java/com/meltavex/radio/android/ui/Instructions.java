/*
 * Shows the instructions layout, and a listener on its next button hands the user on to the Launch
 * screen.
 */
package com.meltavex.radio.android.ui;

import android.content.Intent;
import android.widget.Button;

import com.meltavex.radio.android.R;
import com.meltavex.radio.android.base.RenrenActivity;

import unnamed.InstructionsClickListener;

public class Instructions extends RenrenActivity {

	private Button nextButton;

	/**
	 * Static access to the private startLaunch for code outside this class, such as the listener
	 * built in initData.
	 */
	public static void proceedToLaunch(Instructions instructions) {
		instructions.startLaunch();
	}

	/**
	 * Finishing after starting Launch removes this screen from the back stack, so Back from Launch
	 * does not return here.
	 */
	private void startLaunch() {
		Intent starter = new Intent(this, Launch.class);
		this.startActivity(starter);
		this.finish();
	}

	@Override
	protected void initViews() {
		setNoTitle();
		setContentView(R.layout.instructions);
	}

	@Override
	protected void initData() {
		nextButton = (Button) findViewById(R.id.button_instructions_next);
		nextButton.setOnClickListener(new InstructionsClickListener(this));
	}
}
