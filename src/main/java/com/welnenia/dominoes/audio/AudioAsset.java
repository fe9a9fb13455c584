/*
 * Abstract base that holds an asset path and builds sound effects.
 */
package com.welnenia.dominoes.audio;

public abstract class AudioAsset {

	String  path;
	
	public static SoundEffect createSound(String path) {
		return new SoundEffect(path);
	}
	
}
