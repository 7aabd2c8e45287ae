/*
 * Provides the GL surface that drives the game each frame, with its own EGL context factory,
 * config chooser and renderer. While gbUnZipping is set, the renderer draws a progress screen and
 * starts an UnZipRunnable thread on the second such frame. After that it renders the shell scene,
 * passes sound requests to AudioBridge, and finishes the activity when RenderScene returns false.
 * It also triggers the daily bonus once, no sooner than one second after PVRShell.glInitTimer. The
 * static unzip fields and ScreenShot fields carry state between the renderer and other code.
 */
package com.telrozo.PVRShell;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.zenrodor.audio.AndroidAudio;
import com.zenrodor.audio.AndroidMusic;
import com.zenrodor.audio.AndroidSound;
import com.zenrodor.audio.AudioBridge;
import com.zenrodor.renderer.GLFactory;
import com.zenrodor.renderer.Graphics2D;
import com.zenrodor.renderer.Texture;
import com.zenrodor.tldhd.mms.R;
import com.zenrodor.tldhd.mms.TheLastDefenderHDApp;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/**
 * Implements the PVREngine's OpenGl view.
 */
class PVRShellView extends GLSurfaceView
{	
	public PVRShellView(Context context) {
		super(context);		
		
		// GLSurfaceView accepts a context factory and config chooser only before setRenderer,
		// which starts the render thread, so this order is required.
		setEGLContextFactory(new OurContextFactory());
		setEGLConfigChooser(new OurConfigChooser());
		setRenderer(new OurRenderer());
	}

	// Inner Classes
	private class OurRenderer implements GLSurfaceView.Renderer
	{
		/**
		 * This per-renderer guard lets the daily bonus run at most once for this renderer, even if
		 * the shell flag is set again.
		 */
		private boolean mbDailyBonusCalled = false;
		
		public void onDrawFrame(GL10 gl)
		{			
			// Stores the current GL10 in ScreenShot on every frame.
			ScreenShot.gGL10 = gl;
			
			if (gbUnZipping)
			{
				if (gTexture == null)
					gTexture = Texture.LoadTexture(R.drawable.unzip , false);
				// Computes the overall percent. Below 30, the sub-progress fills the next 30
				// points; otherwise it fills the next 70, all in integer math. For example, a base
				// of 0 with sub 50 gives 15, a base of 30 with sub 50 gives 65, and a base of 40
				// with sub 100 gives 110, which is clamped to 100.
				int nProgress = gnUnZipProgess; 
				if (nProgress < 30)
				{
					nProgress += ( ((30 *gnUnZipSubProgess)/100));
				}
				else
					nProgress += ( ((70 *gnUnZipSubProgess)/100));						
				
				if (nProgress < 1)
					nProgress = 1;					
				else if (nProgress > 100)
					nProgress = 100;
				
				PVRShell.DrawUnZip(nProgress, gTexture.mnTexID);
				
				PVRShell.RenderScene();
				
				// The counter keeps rising past 2, so the unzip thread starts once unless
				// gnUnZipCounter is reset. Waiting for the second frame means the progress screen
				// has been shown before the work begins.
				gnUnZipCounter ++;
				
				// 
				// start unzipping only after the second frame has been drawn
				//
				if (gnUnZipCounter == 1)
				{ 	// Do nothing
					
				}							
				else if (gnUnZipCounter == 2)
				{
					// after 2 loop , start unzip thread
					new Thread(new UnZipRunnable()).start();		
				}			
			}	
			else
			{												
				// The first normal frame after unzipping frees the splash texture on the render
				// thread, using this frame's GL handle.
				if (gTexture != null) {
					gTexture.Dispose(gl);
					gTexture = null;
				}
					            							
				// A false result ends the app, and audio is disposed before the activity finishes.
				if (PVRShell.RenderScene() == false)
				{
					 AndroidAudio.GetInstance().dispose();
			
					 PVRShell.instance.finish();					
				}
				else
				{									
					// Sound requests are processed only on frames whose scene rendered.
					PVRShell.ProcessSound(AudioBridge.PTR_SOUNDS);
					AudioBridge.gbDirt = true;
				}								
				
				if (
					PVRShell.gbStartCheckDailyBonus				
					&& mbDailyBonusCalled == false
			)
			{		
				// Waits until at least 1000 ms have passed since glInitTimer; until then both
				// flags stay set and the check repeats next frame. The flags are cleared even when
				// instance is null, in which case the bonus is skipped.
				long timeAtThisPoint = System.currentTimeMillis();
				
				if (timeAtThisPoint - PVRShell.glInitTimer >= 1000)
				{
					if (PVRShell.instance != null)
						PVRShell.instance.performDailyBonus();
					
					mbDailyBonusCalled = true;
					PVRShell.gbStartCheckDailyBonus = false;
				}
			}
			
			
						
				// Runs on every frame outside the unzip screen.
				TheLastDefenderHDApp.instance.DisplayAvaliableMem();
			}
						
		}

		public void onSurfaceChanged(GL10 gl, int width, int height)
		{
			Log.e("PVRSHELLVIEW", "onSurfaceChanged::width, height=" + width + ", " + height);
			// Keys 2 and 3 are passed as given, and the same size is also copied into ScreenShot.
			PVRShell.SetInt(2, width);
			PVRShell.SetInt(3, height);	
			
			
			ScreenShot.gnViewPortWidth = width;
			ScreenShot.gnViewPortHeight = height;
		}

		public void onSurfaceCreated(GL10 gl, EGLConfig config) 
		{
			Log.d("PVRSHELLVIEW", "onSurfaceCreated::in");
			// A new surface may come with a new GL context in which earlier texture names are
			// gone, so a splash texture that is still held is rebuilt after InitView.
			PVRShell.InitView();
			if ( gTexture != null)
				gTexture.Rebuild();
			Log.d("PVRSHELLVIEW", "onSurfaceCreated::out");
		}
	} 

	private class OurContextFactory implements GLSurfaceView.EGLContextFactory 
	{
		private int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
				
		public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig)
		{
			// The attribute list is key/value pairs ending in EGL_NONE. Slot 31 is preset to
			// EGL_NONE as a backstop, and at most 3 entries are written here. Without BUILD_OGLES2
			// the list is just EGL_NONE, so EGL's default client version applies.
			int[] attrib_list = new int[32];
			int n = 0;

			attrib_list[31] = EGL10.EGL_NONE;

			if(PVRShell.IsDefined("BUILD_OGLES2"))
			{
				attrib_list[n++] = EGL_CONTEXT_CLIENT_VERSION;
				attrib_list[n++] = 2;
			}
			attrib_list[n++] = EGL10.EGL_NONE;

			EGLContext context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
			return context;
		}

		public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context)
		{
			// ReleaseView runs before eglDestroyContext, while the context still exists.
			PVRShell.ReleaseView();
			egl.eglDestroyContext(display, context);
		}
	}

	private class OurConfigChooser implements GLSurfaceView.EGLConfigChooser
	{
		private int EGL_OPENGL_ES2_BIT = 0x0004;
		
		public OurConfigChooser() 
		{
		}

	    @Override
	    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display)
	    {
			// Requests RGB565 with no alpha, plus 24-bit depth when shell flag 5 is set and 8-bit
			// stencil when flag 8 is set; at most 17 of the 32 entries are used.
			int[] config_attribs = new int[32];

	        int redSize = 5;
	        int greenSize = 6;
	        int blueSize = 5;
	        int alphaSize = 0;
	        
			int n = 0;

			config_attribs[31] = EGL10.EGL_NONE;
	        
	       
			
			config_attribs[n++] = EGL10.EGL_RED_SIZE;
			config_attribs[n++] = redSize;
			config_attribs[n++] = EGL10.EGL_GREEN_SIZE;
			config_attribs[n++] = greenSize;
			config_attribs[n++] = EGL10.EGL_BLUE_SIZE;
			config_attribs[n++] = blueSize;
			config_attribs[n++] = EGL10.EGL_ALPHA_SIZE;
			config_attribs[n++] = alphaSize;
			
			
	        if(PVRShell.GetBool(5))
	        {
	        	config_attribs[n++] = EGL10.EGL_DEPTH_SIZE;
	        	config_attribs[n++] = 24;	
	        }
				
			if(PVRShell.GetBool(8))
			{
				config_attribs[n++] = EGL10.EGL_STENCIL_SIZE;
				config_attribs[n++] = 8;
			}

			config_attribs[n++] = EGL10.EGL_SURFACE_TYPE;
			config_attribs[n++] = EGL10.EGL_WINDOW_BIT;

	        if(PVRShell.IsDefined("BUILD_OGLES2"))
	        {
				config_attribs[n++] = EGL10.EGL_RENDERABLE_TYPE;
				config_attribs[n++] = EGL_OPENGL_ES2_BIT;
	        }
	        
			config_attribs[n++] = EGL10.EGL_NONE;
			
			int[] num_config = new int[1];
			// This first call passes no array and only counts the matches, so the array below can
			// be sized.
			egl.eglChooseConfig(display, config_attribs, null, 0, num_config);
			
			if (num_config[0] <= 0)
			{
				throw new IllegalArgumentException("Failed to find a suitable config");
			}

			EGLConfig configs[] = new EGLConfig[num_config[0]];
			egl.eglChooseConfig(display, config_attribs, configs, num_config[0], num_config);
			
			// eglChooseConfig treats sizes as minimums, so the loop keeps only configs with
			// exactly 5/6/5/0 bits; an RGBA8888 config would pass the query but be skipped here.
			// Returns null when no config matches exactly.
			int value[] = new int[1];			
			for (int i = 0; i < num_config[0]; i++)
			{
				if (egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_RED_SIZE, value) && value[0] == redSize)
				{
					if (egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_GREEN_SIZE, value) && value[0] == greenSize)
					{
						if (egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_BLUE_SIZE, value) && value[0] == blueSize)
						{
			                if (egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_ALPHA_SIZE, value) && value[0] == alphaSize)
			                {
							  return configs[i];
			                }							
						}						
					}					
				}			
			}
			
			return null;
	    }
	}
		
	
	/**
	 * Draws gTexture stretched over the base viewport from the top-left in UI mode, then restores
	 * culling and depth testing; gTexture must be non-null.
	 */
	private void drawUnZip(GL10 gl)
	{		
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		
		GLFactory.enable2D(gl);

		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_TEXTURE_2D);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		Graphics2D.gbUIMode = true;
		Graphics2D.Reset();
		Graphics2D.PreRender();
		
		GLFactory.enableBlend(gl);
		
		
		Graphics2D.GetInstance().DrawImage(gTexture, 0, 0, Graphics2D.BASE_VIEWPORT_WIDTH, Graphics2D.BASE_VIEWPORT_HEIGHT, 0,
				0, 0, Graphics2D.TOP | Graphics2D.LEFT);		
		
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		
		Graphics2D.DirectRender(gl);
				
		GLFactory.disableBlend(gl);
		
		GLFactory.disable2D(gl);		
		
		Graphics2D.gbUIMode = false;
		
		
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glEnable(GL10.GL_DEPTH_TEST);
	}
			
	
	
	/**
	 * Unzip state read by the renderer each frame. gbUnZipping selects the splash path,
	 * gnUnZipProgess is the base percent, and gnUnZipSubProgess is the percent of the current
	 * step.
	 */
	public static Texture gTexture;
	public static boolean gbUnZipping = false;
	public static int gnUnZipCounter = 0;
	public static int gnUnZipProgess = 0;
	public static int gnUnZipSubProgess = 0;
	
	AndroidMusic music;
	AndroidSound sound;
	long time = System.currentTimeMillis();
	float volume = 1.0f;
	
}
