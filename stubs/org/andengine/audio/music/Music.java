package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

/**
 * Stand-in for AndEngine's Music: a track opened from an asset, state only.
 */
public class Music extends BaseAudioEntity {
}
