/*
 * Shows the selected radio list image with the player's appear animation on touch down. It hides
 * the image with the disappear animation on touch up or cancel, and looks the image up by id on
 * every event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.radio.android.R;
import com.meltavex.radio.android.ui.RadioPlayer;

/**
 * 按下时显示电台列表图片，抬起时隐藏
 */
public class RadioListTouchListener implements View.OnTouchListener {
    final RadioPlayer player;

    public RadioListTouchListener(RadioPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView selectedRadioList = (ImageView) player.findViewById(R.id.selected_radio_list);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selectedRadioList.startAnimation(RadioPlayer.getAppearAnim(player));
                selectedRadioList.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                selectedRadioList.startAnimation(RadioPlayer.getDisappearAnim(player));
                // INVISIBLE keeps the image's layout space, so surrounding views do not shift
                // between touches.
                selectedRadioList.setVisibility(View.INVISIBLE);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // after this.
        return false;
    }
}
