/*
 * Holds triangle indices as 16-bit values and draws them either from client memory or from a GL
 * element buffer object. Once mIndexBuffer and mNumElementToDraw are set, AfterLoad derives the
 * triangle count. FillVBO uploads the indices, after which Draw takes the VBO path because
 * mnVBOHandle is positive.
 */
package com.zenrodor.renderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class IPMFIndexBuffer {
    public int mnPrimitiveType;
    public ShortBuffer mIndexBuffer; //! index buffer contents
    public int mNumElementToDraw;
    public int mnVBOHandle;
    public int mnTriangleCount;
    
    public IPMFIndexBuffer() {
        mnPrimitiveType = 0;
        mNumElementToDraw = 0;
        mnVBOHandle = 0;
    }

    public void AfterLoad() {
        // For example, 36 indices give 12 triangles; integer division drops any remainder.
        mnTriangleCount = mNumElementToDraw / 3;
    }
    
    public void Rebuild( GL11 gl ) {
        // This acts only on a buffer that was already uploaded; clearing the handle makes FillVBO
        // generate and fill a new one.
        if (mnVBOHandle != 0) {
            mnVBOHandle = 0;
            FillVBO(gl);
        }
    }
    
    public void FillVBO(GL11 gl) {
         final boolean bStaticContent = true;
         
         ByteBuffer ib = ByteBuffer.allocateDirect(4);
         ib.order(ByteOrder.nativeOrder());
         IntBuffer IBO = ib.asIntBuffer();
         //--create VBO handle and bind it--------------------------------------------------------------------
         // generate 1 buffer and get the handle
         gl.glGenBuffers(1, IBO);
         mnVBOHandle = IBO.get(0);

         // bind the vbo for binding
         gl.glBindBuffer( GL11.GL_ELEMENT_ARRAY_BUFFER, mnVBOHandle);

         //--fill VBO-----------------------------------------------------------------------------------------
         // fill the vbo with data
         gl.glBufferData( GL11.GL_ELEMENT_ARRAY_BUFFER
                        , mIndexBuffer.limit() * 2
                        , mIndexBuffer
                        , bStaticContent ? GL11.GL_STATIC_DRAW: GL11.GL_DYNAMIC_DRAW
                        );
         // Unbinding here keeps later glDrawElements calls with client ShortBuffers from being
         // read as offsets into this VBO.
         gl.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, 0);
    }
    
    public void Draw(GL10 gl) {
        Draw( gl, mNumElementToDraw );
    }
    
    public void Draw(GL10 gl, int numElementToDraw) {
        // With a VBO, bound for this draw only, the last argument 0 is a byte offset into it, not
        // a pointer.
        if (mnVBOHandle > 0) {
            GL11 gl11 = (GL11)gl;
            gl11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, mnVBOHandle);
            gl11.glDrawElements(mnPrimitiveType, numElementToDraw, GL10.GL_UNSIGNED_SHORT, 0);
            gl11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, 0);
        }
        else {
            // The client path reads indices from mIndexBuffer's current position, so that position
            // must be 0.
            gl.glDrawElements(mnPrimitiveType, numElementToDraw, GL10.GL_UNSIGNED_SHORT, mIndexBuffer);
        }
    }
    
    public short Get(int idx) {
        return mIndexBuffer.get(idx);
    }
}
