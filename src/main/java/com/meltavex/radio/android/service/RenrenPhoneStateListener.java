/*
 * Listens for call-state changes through TelephonyManager and sends RadioService operation 2,
 * which pauses playback, when the phone starts ringing. startListening and stopListening bracket
 * the subscription, and RadioService calls them from its onCreate and onDestroy.
 */
package com.meltavex.radio.android.service;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import unnamed.Logger;

public class RenrenPhoneStateListener extends PhoneStateListener {

    private Context context;
    private TelephonyManager telephonyManager;

    public RenrenPhoneStateListener(Context context) {
        super();
        this.context = context;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public void startListening() {
        telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void stopListening() {
        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        Logger.log("---onCallStateChanged: " + state);
        // Only RINGING is handled; off-hook and idle states do nothing, so playback is not resumed
        // here when the call ends.
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                Intent intent = new Intent(context, RadioService.class);
                intent.putExtra("operation_type", 2);
                context.startService(intent);
                break;
            default:
                break;
        }
    }

}
