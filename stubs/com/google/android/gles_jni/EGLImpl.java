/*
 * Stand-in for the device's EGL binding, whose class initialiser needs the native GL library.
 * The javax.microedition.khronos classes load outside Robolectric's sandbox, where no shadow
 * reaches them: this class and GLImpl come first on the test classpath, so that EGL10 and
 * EGLContext load without that library. The GL device itself is FakeGL.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL;

/**
 * Unlike the device class, this implements no EGL10 calls.
 */
public class EGLImpl implements EGL {
}
