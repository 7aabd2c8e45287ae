/*
 * Allocates NIO buffers for OpenGL ES vertex, index and handle data. Direct buffers get native
 * byte order, which GL pointer and upload calls read. The array overloads copy the source in and
 * rewind, so GL reads from element 0. The non-direct variants allocate on the Java heap, also in
 * native order.
 */
package com.zenrodor.renderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public class ILib {

    public static final boolean gbUseDirectBuffer = true; 	

	public static IntBuffer newIntBuffer(int numElements) {
		// Uses 4 bytes per int. newByteBuffer returns a direct buffer in native order.
		ByteBuffer bb = ILib.newByteBuffer(numElements * 4);
		IntBuffer ib = bb.asIntBuffer();
		return ib;
	}
    	
	public static ShortBuffer newShortBuffer(int numElements) {
		return newShortBuffer( numElements, true );
	}

    public static ShortBuffer newShortBuffer(int numElements, boolean isDirect) {
        ShortBuffer sb;
        if (isDirect) {
            ByteBuffer bb = ILib.newByteBuffer(numElements * 2);
            sb = bb.asShortBuffer();
        }
        else {
            // A heap-backed path, still in native order so that element values match the direct
            // variant.
            ByteBuffer bb = ByteBuffer.allocate(numElements * 2);
            bb.order(ByteOrder.nativeOrder() );
            sb = bb.asShortBuffer();
            sb.position(0);
        }
        return sb;
    }
    
    public static ShortBuffer newShortBuffer(short[] src) {
        return newShortBuffer(src, true);
    }
    public static ShortBuffer newShortBuffer(short[] src, boolean isDirect) {
        ShortBuffer fb = newShortBuffer(src.length,isDirect);
        fb.position(0);
        fb.put(src);
        // put leaves the position at the end, so it is reset to give readers the whole array.
        fb.position(0);
        return fb;
    }       

    public static FloatBuffer newFloatBuffer(float[] src) {
        return newFloatBuffer(src, true);
    }
    public static FloatBuffer newFloatBuffer(float[] src, boolean isDirect) {
        FloatBuffer fb = newFloatBuffer(src.length,isDirect);
        fb.position(0);
        fb.put(src);
        fb.position(0);
        return fb;
    }       
    
    
	public static ByteBuffer newByteBuffer(int numElements) {
		ByteBuffer bb = ByteBuffer.allocateDirect( numElements );
		bb.order(ByteOrder.nativeOrder() );
		return bb;
	}

    /**
     * These fix the byte order regardless of the device's native order.
     */
    public static ByteBuffer newByteBufferBigEndian(int numElements) {
        ByteBuffer bb = ByteBuffer.allocateDirect( numElements );
        bb.order( ByteOrder.BIG_ENDIAN );
        return bb;
    }

    public static ByteBuffer newByteBufferLittleEndian(int numElements) {
        ByteBuffer bb = ByteBuffer.allocateDirect( numElements );
        bb.order( ByteOrder.LITTLE_ENDIAN );
        return bb;
    }
    
	public static void ClearFloatBuffer(FloatBuffer fb, float fClearValue) {
		fb.rewind();
		// Absolute puts fill up to the limit, not the capacity, and leave the position untouched.
		for (int i = 0; i < fb.limit(); ++i) {
			fb.put(i,fClearValue);
		}
		fb.rewind();
	}	  

	public static FloatBuffer newFloatBuffer(int numElements) {
	    return ILib.newFloatBuffer(numElements, true);
	}
	
	public static FloatBuffer newFloatBuffer(int numElements, boolean isDirect) {
	    FloatBuffer fb = null;
	    if (isDirect) {
	        ByteBuffer bb = ByteBuffer.allocateDirect(numElements * 4);
	        bb.order(ByteOrder.nativeOrder());
	        fb = bb.asFloatBuffer();
	        fb.position(0);
	    }
	    else {
	        ByteBuffer bb = ByteBuffer.allocate(numElements * 4);
	        bb.order(ByteOrder.nativeOrder());
	        fb = bb.asFloatBuffer();
	        fb.position(0);
	    }
	    return fb;
	}	
	
}
