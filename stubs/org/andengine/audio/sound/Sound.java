package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

/**
 * Stand-in for AndEngine's Sound: a loaded sample, state only.
 */
public class Sound extends BaseAudioEntity {
    public boolean isLoaded() {
        return !isReleased();
    }
}
