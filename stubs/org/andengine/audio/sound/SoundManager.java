package org.andengine.audio.sound;

/**
 * Stand-in for AndEngine's SoundManager; the engine hands it out only when sound was asked for.
 */
public class SoundManager {
}
