/*
 * Game application class built on PVRShell. initialise runs the shell's setup first, then
 * publishes this object as the static instance, stores the app name as string 0 and calls
 * InitWiGame. It also limits memory logging to one entry per second using mlTime. CheckOPhone runs
 * cat on a system property file and logs each line, plus the value after " = " on a platform
 * version line.
 */
package com.zenrodor.tldhd.mms;

import android.app.ActivityManager;
import android.util.Log;

import com.telrozo.PVRShell.PVRShell;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TheLastDefenderHDApp extends PVRShell {

	public TheLastDefenderHDApp() {
		super();
	}

	@Override
	protected void initialise()
	{
		super.initialise();
		// instance is set only after super.initialise() returns.
		instance = this;
		SetString(0, getString(R.string.app_name));
		InitWiGame();
	}

	/**
	 * Called every game frame; logs the memory available at most once a second.
	 */
	public void DisplayAvaliableMem() {
		long now = System.currentTimeMillis();
		// For example, 2500 ms after the last log the call goes on and logs; at 999 ms it returns
		// without logging.
		if (now - mlTime < 1000)
			return;
		mlTime = now;

		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(info);
		Log.d("AvaliableMem", "availMem=" + info.availMem);
	}
	
	private void CheckOPhone() {

		boolean bOPhone = false;

		try {
			Process process1 = new ProcessBuilder("cat",
					"/opl/etc/system.prop").start();
			BufferedReader reader1 = new BufferedReader(new InputStreamReader(
					process1.getInputStream()));

			File file = new File("/opl/etc/system.prop");
			if (file.exists()) {
				Log.d("SystemProp:Reader:", "size=" + file.length());
			}

			Pattern patternPlatformVersion = Pattern
					.compile("apps.setting.platformversion");
			String strLine = null;

			while ((strLine = reader1.readLine()) != null) {
				Log.d("SystemProp:Reader:", strLine);
				Matcher matcherPlatformVersion = patternPlatformVersion
						.matcher(strLine);
				if (matcherPlatformVersion.find()) {
					// A line such as "apps.setting.platformversion = X" splits into two parts and
					// X is logged; a line without " = " gives one part and is skipped.
					String temp[] = strLine.split(" = ");
					if (temp.length > 1) {
						strLine = temp[1];
						Log.d("SystemProp", strLine);
					}
				}
			}

			if (null != process1)
				process1.destroy();

			if (null != reader1)
				reader1.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("SystemProp:bOPhone:", "" + bOPhone);
	}
	
	/**
	 * Starts at construction time, so the first memory log can only happen a full second later.
	 */
	private long mlTime = System.currentTimeMillis();
	public static TheLastDefenderHDApp instance;
}
