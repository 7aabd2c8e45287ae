/*
 * Describes one interleaved float vertex array: mnVertexFormat bits select the attributes present,
 * and byte offsets plus a byte stride locate each one within a vertex. Bind points GL's client
 * arrays either at a VBO created by FillVBO or directly at the FloatBuffer. UnBind disables the
 * color and normal arrays afterwards. Owners set mFInterleaved, the stride, the offsets and the
 * format before calling Bind or FillVBO.
 */
package com.zenrodor.renderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class IPMFVertexBuffer {
    //vertex data flags - used to specify pieces of data in the vertex buffer
    public final static int VERTEX_POSITION = 2;
    public final static int VERTEX_UV = 4;
    public final static int VERTEX_COLOR = 8;
    public final static int VERTEX_NORMAL = 16;
    public int mNumVerts;
    public FloatBuffer mFInterleaved;
    
    /**
     * These are byte offsets within one vertex; >>2 converts them to float indices.
     */
    public int mnOffsetPosition;
    public int mnOffsetNormal;
    public int mnOffsetUV;
    public int mnOffsetColor;
    
    public int mnStrideSize;

    public int mnVertexFormat;
    
    public int mnVBOHandle;
    
    public IPMFVertexBuffer() {
        mNumVerts = 0;
        mnVertexFormat = 0;
        mnVBOHandle = 0;
        mnStrideSize = 0;
    }
    
    public boolean IsMasked( int nMask ) {
        // This is true if any bit of nMask is present in the format.
        return 0 != (mnVertexFormat & nMask );
    }

    public void ReBuildVBO(GL11 gl11) {
        // This acts only after an upload; clearing the handle sends FillVBO down its create path
        // again.
        if (mnVBOHandle != 0) {
            mnVBOHandle = 0;
            FillVBO(gl11);
        }
    }
        
  public void FillVBO( GL11 gl ) {
            final boolean bStaticContent = true;
            int nTargetType = GL11.GL_ARRAY_BUFFER;
            
            // check the mesh has vertex buffers
            if (mnVBOHandle == 0) {
                ByteBuffer ib = ByteBuffer.allocateDirect(4);
                ib.order(ByteOrder.nativeOrder());
                IntBuffer pnVBOHandleBuffer = ib.asIntBuffer();

                //--create VBO handle and bind it--------------------------------------------------------------------
                // generate 1 buffer and get the handle
                
                gl.glGenBuffers(1, pnVBOHandleBuffer);
                mnVBOHandle = pnVBOHandleBuffer.get(0);

                // bind the vbo for binding
                gl.glBindBuffer(nTargetType, mnVBOHandle);

                //--fill VBO-----------------------------------------------------------------------------------------
                // fill the vbo with data
                gl.glBufferData( nTargetType
                            , mFInterleaved.capacity() * 4
                            , mFInterleaved
                            , bStaticContent ? GL11.GL_STATIC_DRAW: GL11.GL_DYNAMIC_DRAW
                            );
                gl.glBindBuffer(nTargetType, 0);
            }
            else {
                gl.glBindBuffer(nTargetType, mnVBOHandle);
                gl.glBufferSubData( nTargetType
                        , 0
                        , mFInterleaved.capacity() * 4
                        , mFInterleaved
               );
               gl.glBindBuffer(nTargetType, 0);
            }
        }
  
  public void Bind(GL10 gl) {
      if (mnVBOHandle > 0) {
          GL11 gl11 = (GL11) gl;
          BindVBO( gl11 );
      }
      else {
          BindInterleavedVertexArray( gl );
      }
  }
  
    private void BindVBO( GL11 gl ) {
        // FillVBO leaves the buffer unbound, so it is bound while the pointers are set; each pointer
        // keeps reading from it.
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, mnVBOHandle);
        if( IsMasked( VERTEX_POSITION ) ) {
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            // Here the offsets are byte offsets into the bound VBO rather than pointers.
            gl.glVertexPointer(3, GL10.GL_FLOAT, mnStrideSize, mnOffsetPosition);
        }
        
        if( IsMasked( VERTEX_UV ) ) {
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, mnStrideSize, mnOffsetUV);
        }

        if( IsMasked( VERTEX_COLOR ) ) {
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
            gl.glColorPointer(4, GL10.GL_FLOAT, mnStrideSize, mnOffsetColor);
        }

        if( IsMasked( VERTEX_NORMAL ) ) {
            gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
            gl.glNormalPointer(GL10.GL_FLOAT, mnStrideSize, mnOffsetNormal);
        }
        // Unbinding after the pointers are set keeps them attached to this VBO, and later
        // client-array calls are not read as offsets.
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
    }

    private void BindInterleavedVertexArray( GL10 gl ) {
        if( IsMasked( VERTEX_POSITION ) ) {
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            // GL takes the start from the buffer's position, so the position moves to the
            // attribute's first float before each call; a UV offset of 12 bytes gives float 3.
            mFInterleaved.position(mnOffsetPosition >> 2);
            gl.glVertexPointer(3, GL10.GL_FLOAT, mnStrideSize, mFInterleaved );
        }
        
        if( IsMasked( VERTEX_UV ) ) {
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            mFInterleaved.position(mnOffsetUV >> 2);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, mnStrideSize, mFInterleaved );
        }

        if( IsMasked( VERTEX_COLOR ) ) {
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
            mFInterleaved.position(mnOffsetColor >> 2);
            gl.glColorPointer(4, GL10.GL_FLOAT, mnStrideSize, mFInterleaved );
        }

        if( IsMasked( VERTEX_NORMAL ) ) {
            gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
            mFInterleaved.position(mnOffsetNormal >> 2);
            gl.glNormalPointer( GL10.GL_FLOAT, mnStrideSize, mFInterleaved );
        }
    }
    
    /**
     * The vertex and texture-coordinate arrays stay enabled after this.
     */
    public void UnBind( GL10 gl ) {
        if( IsMasked( VERTEX_COLOR ) ) {
            gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        }

        if( IsMasked( VERTEX_NORMAL ) ) {
            gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
        }
    }
    
    public void GetVertex(int index, Vector3f v) {
        // Example: with a 36-byte stride and position offset 0, vertex 2 starts at float 18. The
        // reads are absolute, so the position is unchanged.
        int offset = ((mnStrideSize >> 2) * index + (mnOffsetPosition >> 2));
        v.x = mFInterleaved.get(offset + 0);
        v.y = mFInterleaved.get(offset + 1);
        v.z = mFInterleaved.get(offset + 2);
    }
}
