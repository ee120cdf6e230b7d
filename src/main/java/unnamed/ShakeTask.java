/*
 * Logs the shake, then asks RadioService to move to the next song, passing false. It does this
 * only when Options.isLibrateChangeRadio returns true for the service.
 */
package unnamed;

import com.meltavex.radio.android.service.RadioService;
import com.meltavex.radio.android.ui.Options;

public class ShakeTask implements Runnable {
    final RadioService service;

    public ShakeTask(RadioService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Logger.log("--- onShake");
        if (Options.isLibrateChangeRadio(service)) {
            RadioService.callNextMusic(service, false);
        }
    }
}
