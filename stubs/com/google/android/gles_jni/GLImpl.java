/*
 * Stand-in for the device's GL binding, which each EGLContextImpl creates; see EGLImpl.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Unlike the device class, this implements no GL10 calls.
 */
public class GLImpl implements GL {
}
