// Stand-in for zxingportrait's beep manager: the short beep a scanner gives when it finds a code.
package cn.itguy.zxingportrait;

import android.media.AudioManager;
import android.media.ToneGenerator;

public class BeepManager {
    private ToneGenerator tone;

    public void playBeepSound() {
        if (tone == null) {
            tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
        }
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    void close() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
