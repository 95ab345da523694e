/*
 * Static helpers that start or halt a Music or Sound and set its looping flag. Playback starts
 * only when isPlay is true and Constant.SOUND_ON is set; otherwise the clip is paused or stopped.
 */
package com.evdanex.birdairdefense.manager;

import com.evdanex.birdairdefense.util.Constant;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;

public class SoundManager {

    public static void playMusic(Music music, boolean isPlay, boolean repeat) {
        if (isPlay && Constant.SOUND_ON) {
            if (music.isReleased()) {
                music.resume();
            } else {
                music.play();
            }
        } else {
            if (music.isPlaying()) {
                music.pause();
            } else {
                music.stop();
            }
        }

        // Looping is set on every call, after the play or stop step, so it applies even when
        // nothing starts.
        if (repeat) {
            music.setLooping(true);
        } else {
            music.setLooping(false);
        }
    }

    public static void playSound(Sound sound, boolean isPlay, boolean repeat) {
        if (isPlay && Constant.SOUND_ON) {
            if (sound.isReleased()) {
                sound.resume();
            } else {
                sound.play();
            }
        } else {
            if (sound.isLoaded()) {
                sound.pause();
            } else {
                sound.stop();
            }
        }

        if (repeat) {
            sound.setLooping(true);
        } else {
            sound.setLooping(false);
        }
    }

    /**
     * plays the sound and keeps it looping
     */
    public static void playSound(Sound sound) {
        // This ignores Constant.SOUND_ON, so it plays even when sound is switched off.
        sound.play();
        sound.setLooping(true);
    }
}
