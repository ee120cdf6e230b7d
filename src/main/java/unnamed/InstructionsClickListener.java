/*
 * Passes each click on its view to Instructions.proceedToLaunch for the screen given at
 * construction.
 */
package unnamed;

import android.view.View;

import com.meltavex.radio.android.ui.Instructions;

public class InstructionsClickListener implements View.OnClickListener {

	final Instructions instructions;
	
	public InstructionsClickListener(Instructions instructions) {
		this.instructions = instructions;
	}
	
	@Override
	public void onClick(View view) {
		Instructions.proceedToLaunch(instructions);
	}

}
