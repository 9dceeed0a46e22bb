/*
 * Plays short feedback tones from one ToneGenerator, created on first use, on the music stream at
 * volume 80.
 */
package unnamed

import android.media.AudioManager
import android.media.ToneGenerator

/** Short feedback tones; no sound files. */
object SoundPlayer {
    private val tones by lazy { ToneGenerator(AudioManager.STREAM_MUSIC, 80) }

    /**
     * Durations are in ms: 50 for a click, 300 for right and wrong.
     */
    fun playClick() = tones.startTone(ToneGenerator.TONE_PROP_BEEP, 50)
    fun playRight() = tones.startTone(ToneGenerator.TONE_PROP_ACK, 300)
    fun playWrong() = tones.startTone(ToneGenerator.TONE_PROP_NACK, 300)
}
