package com.telrozo.PVRShell;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.zenrodor.audio.AndroidAudio;
import com.zenrodor.audio.AndroidFiles;
import com.zenrodor.tldhd.mms.R;

import java.util.Calendar;

/**
 * The activity around the native game engine. It sets up audio and file access, loads the sounds,
 * unpacks the game data on the first run and shows the engine's GL view.
 */
public class PVRShell extends Activity {

	static {
		// Loads the engine when the class is first used, before any native method below can be
		// called.
		System.loadLibrary("PVRShell");
	}

	/**
	 * Preference keys, in the activity's own SharedPreferences.
	 */
	static final String PREF_UNZIPPED = "unzipped";
	static final String PREF_DAILY_BONUS_DAY = "daily_bonus_day";

	public static PVRShell instance;
	static boolean gbStartCheckDailyBonus = false;
	static long glInitTimer;

	private PVRShellView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first: UnZipRunnable and code running off the UI thread reach the activity through
		// this field.
		instance = this;
		AndroidAudio.Init(this);
		AndroidFiles.Init(this);
		initialise();
		GameAudioManager.PreLoad();

		// The flag is raised until a full unpack has stored the preference, so a failed unpack
		// runs again on the next start.
		if (getPreferences(MODE_PRIVATE).getBoolean(PREF_UNZIPPED, false) == false)
			PVRShellView.gbUnZipping = true;

		// PVRShellView asks for the daily bonus once a second has passed since this point.
		glInitTimer = System.currentTimeMillis();
		gbStartCheckDailyBonus = true;

		mView = new PVRShellView(this);
		setContentView(mView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The GL view pauses and resumes with the activity.
		mView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mView.onResume();
	}

	/**
	 * Runs in onCreate after audio and files are set up and before the sounds load.
	 */
	protected void initialise() {
	}

	protected void InitWiGame() {
		Log.i("PVRShell", "InitWiGame: the WiGame community service is not in this build");
	}

	/**
	 * Called from the GL thread. Shows the bonus toast on the first call of each calendar day.
	 */
	public void performDailyBonus() {
		Calendar now = Calendar.getInstance();
		// DAY_OF_YEAR never reaches 1000, so each calendar day gives its own value.
		int today = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		// The default 0 never matches a real day, so the first call ever shows the toast.
		if (prefs.getInt(PREF_DAILY_BONUS_DAY, 0) == today)
			return;
		// The day is stored before the toast, so a second call on the same day returns early.
		prefs.edit().putInt(PREF_DAILY_BONUS_DAY, today).commit();

		// A toast has to be shown from the UI thread, and this runs on the GL thread.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(PVRShell.this, R.string.toast_daily_bonus, Toast.LENGTH_LONG).show();
			}
		});
	}

	// The native game engine. Keys: ints 2 width, 3 height; bools 5 depth buffer, 8 stencil
	// buffer; strings 0 app name.
	public static native void DrawUnZip(int progress, int textureId);

	public static native boolean RenderScene();

	public static native void ProcessSound(int[] sounds);

	public static native void SetInt(int key, int value);

	public static native void SetString(int key, String value);

	public static native boolean GetBool(int key);

	public static native boolean IsDefined(String name);

	public static native void InitView();

	public static native void ReleaseView();
}
