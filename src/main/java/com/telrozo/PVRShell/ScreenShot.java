/*
 * Static holders for the renderer's latest GL10 handle and viewport size.
 */
package com.telrozo.PVRShell;

import javax.microedition.khronos.opengles.GL10;

public class ScreenShot
{
	public static GL10 gGL10;
	public static int gnViewPortWidth;
	public static int gnViewPortHeight;
}
