/*
 * One-shot thread that waits until more than one second has passed since the last touch, then
 * posts a PlayerRefreshRunnable to the player's UI thread. refreshTimer pushes that deadline back;
 * startTimer sets the first touch and starts the thread.
 */
package unnamed;

import com.meltavex.radio.android.ui.RadioPlayer;

public class PlayerTimer extends Thread {

    final RadioPlayer player;

    /**
     * volatile so the polling thread sees the times written by refreshTimer from other threads.
     */
    private volatile long lastTouch;

    PlayerTimer(RadioPlayer player) {
        super();
        this.player = player;
    }

    final void refreshTimer() {
        lastTouch = System.currentTimeMillis();
    }

    final void startTimer() {
        lastTouch = System.currentTimeMillis();
        start();
    }

    @Override
    public void run() {
        // Wait period
        long timeout = 1000;
        // The loop polls every 100 ms. For example, a touch at 0 and another at 700 make it exit
        // just after 1700, by about 1800.
        while (System.currentTimeMillis() - lastTouch <= timeout) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
        player.runOnUiThread(new PlayerRefreshRunnable(this));
    }
}
