/*
 * Click listener that calls WidgetIntroduce.openInstructionsOf for the screen it was created with.
 * The clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.meltavex.radio.android.ui.WidgetIntroduce;

/**
 * 确定关闭窗口
 *
 */
public class IntroduceClickListener implements View.OnClickListener {
    final WidgetIntroduce introduce;

    public IntroduceClickListener(WidgetIntroduce introduce) {
        this.introduce = introduce;
    }

    @Override
    public void onClick(View v) {
        WidgetIntroduce.openInstructionsOf(introduce);
    }
}
