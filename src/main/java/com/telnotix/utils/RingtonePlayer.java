/*
 * Plays a notification sound: a raw resource looked up by field name, or the system default
 * notification sound when the name is empty or not found. Plays are throttled, so a call within 2
 * seconds of the previous one plays 2 seconds later. Every play path uses the context from the
 * one-argument constructor.
 */
package com.telnotix.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.meltarix.android.bendidaogou.R;

public class RingtonePlayer {

	private Context context;
	private Ringtone ringtone;
	private long lastPlayTime;

	public RingtonePlayer() {

	}

	public RingtonePlayer(Context context) {
		this.context = context;
	}

	public void play(String name) {
		if (TextUtils.isEmpty(name)) {
			playDefaultRingtone();
		} else {
			playRawResource(name);
		}
	}

	private void playDefaultRingtone() {
		Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		ringtone = RingtoneManager.getRingtone(context, uri);
		playThrottled("");
	}

	private void playRawResource(String name) {
		int res = getRawResourceId(name);
		if (res <= 0) {
			playDefaultRingtone();
			return;
		}

		Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + res);
		ringtone = RingtoneManager.getRingtone(context, uri);
		playThrottled(name);
	}

	// 两次播放间隔不足2秒时延迟播放
	private void playThrottled(String name) {
		if (System.currentTimeMillis() - lastPlayTime > 2000) {
			ringtone.play();
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Reads the ringtone field when the delay ends, so a call made in between
					// changes which sound plays.
					ringtone.play();
				}
			}, 2000);
		}

		// The time is recorded when play is called, even if the actual play is delayed.
		lastPlayTime = System.currentTimeMillis();
	}

	private int getRawResourceId(String name) {
		int res = 0;
		try {
			// Reflection reads the static field of that name; the argument to getInt is ignored
			// for static fields. An unknown name leaves 0, which sends playback to the default
			// sound.
			res = R.raw.class.getField(name).getInt(name);
		} catch (NoSuchFieldException ignored) {
		} catch (IllegalAccessException ignored) {
		}
		return res;
	}

}
