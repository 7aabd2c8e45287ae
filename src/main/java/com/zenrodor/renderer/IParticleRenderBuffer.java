/*
 * Batches up to a fixed number of textured quads into one interleaved vertex array and draws them
 * with a single indexed call. Each frame starts with Reset. For each quad, callers write four
 * vertices with PushPosition, PushUV or PushColor, relative to the quad's first vertex, then call
 * NotifyPush or NotifyPushTex to commit it. Render draws the committed quads. The index pattern is
 * static and shared by every instance.
 */
package com.zenrodor.renderer;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class IParticleRenderBuffer {
    
    private IPMFVertexBuffer mVertexBuffer;
    private FloatBuffer mfbInterleaved;
    /**
     * Nine floats make one vertex, 36 bytes; position, UV and colour start at bytes 0, 12 and 20.
     */
    private static final int mnStrideSizeInFloat = 3+2+4;
    private static final int mnStrideSizeInBytes = mnStrideSizeInFloat * 4;
    private static final int mnOffsetPosition = 0;
    private static final int mnOffsetUV = 3 * 4;
    private static final int mnOffsetColor = 5 * 4;
    private int mnMaxQuadCount;
    private int mnVertexCount = 0;
    private int mnTriangleCount = 0;
    private int mnQuadCount = 0;
    private boolean mbUVDirt = false; 
    private boolean mbColorUsed = false;
    private boolean mbPointSprite = false;
    private static IPMFIndexBuffer mIndexBuffer;
    private static ShortBuffer msbIndex;
    private static int gnMaxQuad = 0;
    private static final int MAX_PARTICLES_COUNT = 64;
    /**
     * The shared singleton holds 64 quads.
     */
    public static IParticleRenderBuffer GetInstance() {
        if (instance == null) {
            instance = new IParticleRenderBuffer();
        }
        return instance;
    }
    
    private static IParticleRenderBuffer instance;
    public IParticleRenderBuffer() {
        Init( MAX_PARTICLES_COUNT );
    }
    
    public IParticleRenderBuffer( int maxCount ) {
        Init( maxCount );
    }
    
    private void Init(int maxCount) {
        mnMaxQuadCount = maxCount;
        mVertexBuffer = new IPMFVertexBuffer();
        mfbInterleaved = ILib.newFloatBuffer(maxCount * 4 * mnStrideSizeInFloat, true);
        mVertexBuffer.mFInterleaved = mfbInterleaved;
        mVertexBuffer.mnStrideSize = mnStrideSizeInBytes;//Stride Size is used to decide how much jump should be done
                                                      //on addressing each element in mVertexBuffer.mFInterleaved
        mVertexBuffer.mnOffsetPosition = mnOffsetPosition;
        mVertexBuffer.mnOffsetUV = mnOffsetUV;
        mVertexBuffer.mnOffsetColor = mnOffsetColor;
        mVertexBuffer.mnVertexFormat = IPMFVertexBuffer.VERTEX_POSITION | IPMFVertexBuffer.VERTEX_UV;
        // the shared index buffer is built only once, sized by the first instance
        if (msbIndex == null) {
            msbIndex = ILib.newShortBuffer(maxCount * 6, true);
            short j = 0;
            // Quad i uses the sDefaultIndex pattern shifted by 4*i, so quad 2's indices are offset
            // by 8; with 64 quads the largest index is 255.
            for (int i = 0; i < mnMaxQuadCount; i++) {
                for (int idx = 0; idx < 6; idx++) {
                    msbIndex.put((short) (IParticleUnitRenderBuffer.sDefaultIndex[idx] + j));
                }
                j += 4;
            }
            mIndexBuffer = new IPMFIndexBuffer();
            mIndexBuffer.mnPrimitiveType = GL10.GL_TRIANGLES;
            mIndexBuffer.mIndexBuffer = msbIndex;
            // The puts left the position at the end, and client-side drawing reads from the
            // position.
            msbIndex.position(0);
        }
        IParticleUnitRenderBuffer.Reset();
        // ReWind also rewinds msbIndex, so the index buffer must exist before this call.
        ReWind();
        mbUVDirt = true;
        // Setting the count to the maximum while mbUVDirt is true makes the following Reset write
        // default UVs into every quad slot.
        mnQuadCount = mnMaxQuadCount;
        Reset();
        ReWind();
      
    }
    
    public void Reset() {
        // Default UVs are restored only for the quads used last frame, which PushUV may have
        // overwritten. PushUV sets the flag again inside the loop, so it is cleared afterwards.
        if (mbUVDirt) {
            mnVertexCount = 0;
            mfbInterleaved.position(0);
            for (int i = 0; i < mnQuadCount; i++) {
                PushUV(IParticleUnitRenderBuffer.sDefaultTexCoord);
                mnVertexCount += 4;
            }
            mbUVDirt = false;
        }        
        mnVertexCount = 0;
        mnTriangleCount = 0;
        mnQuadCount = 0;
        mbColorUsed = false;
        mbPointSprite = false;
        ReWind();
    }
    
    private void ReWind() {
        mfbInterleaved.position(0);
        msbIndex.position(0);
    }

    public void PushPosition(Vector3f v0, int startIdx) {
        // A quad past the maximum is skipped, as NotifyPush skips it.
        if (mnVertexCount >= mnMaxQuadCount * 4) {
            return;
        }
        int offsetInFloat = mnOffsetPosition / 4;
        // This writes vertex startIdx (0 to 3) of the uncommitted quad: with three quads
        // committed, startIdx 2 is vertex 14, at float 126.
        int index = mnVertexCount + startIdx;
        int offset = index * mnStrideSizeInFloat + offsetInFloat;
        mfbInterleaved.position(offset);
        
        mfbInterleaved.put(v0.x);
        mfbInterleaved.put(v0.y);
        mfbInterleaved.put(v0.z); 
    }
    
    public void PushUV(float[] texCoords) {
        if (mnVertexCount >= mnMaxQuadCount * 4) {
            return;
        }
        int offsetInFloat = mnOffsetUV / 4;
        // All four vertices of the pending quad take their UVs from 8 floats in vertex order.
        for (int i = 0; i < 4; i++) {
            int index = mnVertexCount + i;
            int offset = index * mnStrideSizeInFloat + offsetInFloat;
            mfbInterleaved.position(offset);
            
            mfbInterleaved.put(texCoords[i * 2 + 0]);
            mfbInterleaved.put(texCoords[i * 2 + 1]);
        }
        mbUVDirt = true;
    }
    
    public void PushColor(float r, float g, float b, float a, int startIdx) {
        if (mnVertexCount >= mnMaxQuadCount * 4) {
            return;
        }
        int offsetInFloat = mnOffsetColor / 4; 
        int index = mnVertexCount + startIdx;
        int offset = index * mnStrideSizeInFloat + offsetInFloat; 
        mfbInterleaved.position(offset);
        
        mfbInterleaved.put(r);
        mfbInterleaved.put(g);
        mfbInterleaved.put(b);
        mfbInterleaved.put(a);
        mbColorUsed = true;
    }
    
    public void NotifyPush() {
        // When the buffer is full, the quad is dropped without error and the counters stay as they
        // are.
        if (mnQuadCount < mnMaxQuadCount) {
            mbColorUsed = true;
            mnVertexCount += 4;
            mnTriangleCount += 2;
            mnQuadCount += 1;
        }
    }

    public void NotifyPushTex() {
        // The quad is also marked as having custom UVs, so the next Reset restores the defaults.
        if (mnQuadCount < mnMaxQuadCount) {
            mbUVDirt = true;
            mnVertexCount += 4;
            mnTriangleCount += 2;
            mnQuadCount += 1;
        }
    }
    
    public void Render(GL10 gl) {
        ReWind();
        // The format is forced to position and UV, so colours written by PushColor are not bound
        // here.
        mVertexBuffer.mnVertexFormat = IPMFVertexBuffer.VERTEX_POSITION | IPMFVertexBuffer.VERTEX_UV;
        mVertexBuffer.Bind( gl ); 
        // For example, 5 quads give 10 triangles, which draw 30 indices.
        mIndexBuffer.Draw(gl, mnTriangleCount * 3);
        mVertexBuffer.UnBind( gl );
        ReWind();
    }
    
    public int GetQuadCount() {
        return mnQuadCount;
    }

}
