package com.zenrodor.audio;

import android.app.Activity;
import android.content.res.AssetManager;

/**
 * Process-wide singleton, set up by Init like AndroidAudio. Internal files are the app's assets.
 */
public final class AndroidFiles {
	public enum FileType {
		Internal
	}

	private static AndroidFiles instance;
	private final AssetManager assets;

	public static void Init(Activity activity){
		instance = new AndroidFiles(activity.getAssets());
	}

	public static AndroidFiles GetInstance(){
		// This is null until Init has run.
		return instance;
	}

	AndroidFiles (AssetManager assets) {
		this.assets = assets;
	}

	/**
	 * The type is ignored: every path resolves in the assets.
	 */
	public AndroidFileHandle getFileHandle (String path, FileType type) {
		return new AndroidFileHandle(assets, path);
	}
}
