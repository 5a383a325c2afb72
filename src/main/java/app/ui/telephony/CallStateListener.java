/*
 * Pauses the media service's player when a call rings or goes off-hook and resumes it once the
 * line is idle again, using the service's isStarted flag to remember that the pause came from a
 * call.
 */
package app.ui.telephony;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.quaderia.cryptoadvice.view.main.services.MediaPlayerService;

public class CallStateListener extends PhoneStateListener {

    public final MediaPlayerService service;

    public CallStateListener(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_RINGING:
                if (service.player != null) {
                    service.pausePlayback();
                    // The flag is set after any call-time pause, whether or not audio was playing,
                    // and is what the idle branch checks.
                    service.isStarted = true;
                }
                break;

            case TelephonyManager.CALL_STATE_IDLE:
                // Resume only if playback was paused by a call.
                if (service.player != null && service.isStarted) {
                    // Cleared before resuming so a repeated idle event cannot resume twice.
                    service.isStarted = false;
                    service.resumePlayback();
                }
                break;

            default:
                break;
        }
    }
}
