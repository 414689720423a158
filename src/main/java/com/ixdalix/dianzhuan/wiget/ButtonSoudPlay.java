/*
 * Plays a short click sound when the stored preference enables it, keeping one static SoundPool
 * and sample id for the whole process. The first call creates the pool, loads the sample and plays
 * it from the load-complete listener; later calls play the cached sample directly.
 */
package com.ixdalix.dianzhuan.wiget;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;

public class ButtonSoudPlay {
	private static SoundPool sPool;
	private static int sMusic;

	public static void playViewSould(Context mcontext){
		try {
			boolean isPlaySould = SharePreferenceUtil.getSharedBooleanData(
							 mcontext.getApplicationContext(),
							"NAME_MUSIC_ANNIU");

				if (isPlaySould) {

					if (sPool != null) {
						// Reuses the sample loaded by the first call; loop 0 plays it once at
						// normal rate.
						sPool.play(sMusic, 0.85f, 0.85f, 0, 0, 1);
						return;
					}
					final SoundPool sp;

					sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
					sPool = sp;

					final int music = sp.load(mcontext, R.raw.key1, 1);
					sMusic = music;

					// Playback waits for this listener because SoundPool cannot play a sample
					// before it finishes loading.
					sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

						@Override
						public void onLoadComplete(SoundPool soundPool,
												   int sampleId, int status) {
							sp.play(music, 0.85f, 0.85f, 0, 0, 1);
						}

					});



		}
			} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
