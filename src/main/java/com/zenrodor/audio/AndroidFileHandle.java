/*
 * Names a sound file either as an asset, when an AssetManager is given, or as a plain file path
 * when it is null; isAsset reports which of the two it is.
 */
package com.zenrodor.audio;

import android.content.res.AssetManager;

public class AndroidFileHandle {
	private final AssetManager manager;
	private final String filename;

	/**
	 *@param assets 不为null的时候 为ASSET文件
	 */
	AndroidFileHandle(AssetManager assets ,String filename) {
		this.manager = assets;
		this.filename = filename;
	}

	public boolean isAsset(){
		return manager!=null;
	}
	
	public AssetManager getAssetManager(){
		return manager;
	}

	public String getFileName(){
		return filename;
	}
}
