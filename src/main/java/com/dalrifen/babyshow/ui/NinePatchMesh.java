/*
 * Builds and draws a triangle-strip mesh that stretches a nine-patch texture to a given size. The
 * constructor turns the chunk's divisions into stops, each a vertex position with a texture
 * fraction, for each axis. buildMesh then lays out the vertex grid and a zigzag index list that
 * skips transparent cells. The data stays in direct buffers until the first draw uploads it into
 * three GL buffer objects, and releaseBuffers deletes those objects.
 */
package com.dalrifen.babyshow.ui;

import android.graphics.Color;

import com.dalrifen.babyshow.common.Check;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

class NinePatchMesh {
	private int[] bufferIds;
	private int indexCount;
	private FloatBuffer vertices;
	private FloatBuffer texCoords;
	private ByteBuffer indices;
	
	public NinePatchMesh(NinePatchTexture texture, int w, int h){
		NinePatchChunk chunk = texture.getChunk();
		
		if(w <= 0 || h <= 0) {
			throw new RuntimeException("invalid dimension");
		}
		
		// Only one stretch region per axis is handled. That gives at most four stops per axis and
		// a 4x4 vertex grid, which the fixed array sizes rely on.
		if(chunk.xDivs.length != 2 || chunk.yDivs.length != 2) {
			throw new RuntimeException("unsupported nine patch");
		}
		
		float[] xBounds = new float[4];
		float[] yBounds = new float[4];
		float[] xFractions = new float[4];
		float[] yFractions = new float[4];
		
		int nx = computeStretchStops(xBounds, xFractions, chunk.xDivs, texture.getWidth(), w);
		int ny = computeStretchStops(yBounds, yFractions, chunk.yDivs, texture.getHeight(), h);
		
		buildMesh(xBounds, yBounds, xFractions, yFractions, nx, ny, chunk.colors);
	}
	
	private static int computeStretchStops(float[] bounds, float[] fractions,
            int[] divisions, int length, int end) {
		// Fractions are divided by n, and textureCorrectScale = length / n caps them at the
		// image's edge. For example, if n is 128 for a length of 100, the cap is 0.78125.
		final int n = Check.nextPowerOf2(length);
        final float textureCorrectScale = (float) length / n;
        
        float divLen = 0;
        for(int i = 0, nDiv = divisions.length; i < nDiv; i += 2) {
        	divLen += divisions[i + 1] - divisions[i];
        }
        
        // The pixels of the drawn size left for stretching. For example, drawing a 30-pixel image
        // to 50 pixels with a 10-pixel stretch region gives 50 - 30 + 10 = 30.
        float drawUnstretch = end - length + divLen;
        
        float boundU = 0;
        float divUnstretch = divLen;
        float textureU = 0;
        bounds[0] = 0;
        fractions[0] = 0;
        
        for(int i = 0, nDiv = divisions.length; i < nDiv; i += 2) {
        	// Each stop sits half a pixel inside the stretch region, in both screen and texture
        	// space.
        	bounds[i + 1] = divisions[i] - textureU + boundU + 0.5f;
        	fractions[i + 1] = Math.min((divisions[i] + 0.5f) / n, textureCorrectScale);
            
        	float uDelta = divisions[i + 1] - divisions[i];
        	// Shares out the remaining stretch pixels in proportion to this region's source width.
        	// With one region per axis, the region takes all of them: 30 in the example above.
        	float stretched = drawUnstretch * uDelta / divUnstretch;
        	drawUnstretch -= stretched;
        	divUnstretch -= uDelta;
        	boundU = stretched + bounds[i + 1];
        	textureU = divisions[i + 1];
        	
        	bounds[i + 2] = boundU - 0.5f;
        	fractions[i + 2] = Math.min((textureU - 0.5f) / n, textureCorrectScale);
        }
        bounds[divisions.length + 1] = end;
        fractions[divisions.length + 1] = textureCorrectScale;
        
        // Removing duplicates, it is possible
        int nextWrite = 0;
        for(int i = 1, nBounds = divisions.length + 2; i < nBounds; i++) {
        	// A stop less than one pixel after the last kept stop is dropped. For example, a
        	// stretch region starting at pixel 0 puts stop 1 at 0.5, which merges into stop 0.
        	if(bounds[i] - bounds[nextWrite] < 1) continue;
        	nextWrite++;
        	bounds[nextWrite] = bounds[i];
        	fractions[nextWrite] = fractions[i];
        }
        // Returns the number of distinct stops on this axis, from 2 to 4.
        return nextWrite + 1;
	}
	
	private static ByteBuffer allocateNativeBuffer(int size) {
		return ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
	}

	private void buildMesh(float[] xBounds, float[] yBounds, float[] xR2,
			float[] yR2, int nx, int ny, int[] colors) {
		int nVertices = 0;
		float[] vertices = new float[32];
		float[] xRef = new float[32];
		for(int y = 0; y < ny; y++) {
			for(int x = 0; x < nx; x++) {
				int index = nVertices << 1;
				vertices[index] = xBounds[x];
				vertices[index+1] = yBounds[y];
				xRef[index] = xR2[x];
				xRef[index+1] = yR2[y];
				nVertices++;
			}
		}
		
		boolean zigzag = false;
		byte[] indexData = new byte[24];
		// Each row starts by stepping back one index
		int nIndices = 1;
		for(int y = 0; y < ny - 1; y++) {
			// Stepping back makes this row's first index overwrite the last index of the previous
			// row. Because rows alternate direction, that is the same vertex, so the strip joins
			// without a repeat.
			nIndices--;
			zigzag = !zigzag;
			int xStart = zigzag ? 0 : nx - 1;
			int xEnd = zigzag ? nx : -1;
			int xStep = zigzag ? 1 : -1;
			for(int x = xStart; x != xEnd; x += xStep) {
				int i = y * nx + x;
				
				if(x != xStart) {
					// j is the cell between this vertex and the previous one in the row, counted
					// row by row as the colors array is.
					int j = y * (nx - 1) + x;
					if(zigzag) j--;
					// A transparent cell is bridged by repeating the previous index and this one,
					// which makes degenerate triangles that draw nothing.
					if(colors[j] == Color.TRANSPARENT) {
						indexData[nIndices] = indexData[nIndices - 1];
						nIndices++;
						indexData[nIndices] = (byte) i;
						nIndices++;
					}
				}
				indexData[nIndices] = (byte) i;
				nIndices++;
				indexData[nIndices] = (byte) (i + nx);
				nIndices++;
			}
		}
		indexCount = nIndices;
		
		this.vertices = allocateNativeBuffer(nVertices * 2 * 4).asFloatBuffer();
		this.texCoords = allocateNativeBuffer(nVertices * 2 * 4).asFloatBuffer();
		this.indices = allocateNativeBuffer(indexCount);
		
		this.vertices.put(vertices, 0, nVertices << 1).position(0);
		this.texCoords.put(xRef, 0, nVertices << 1).position(0);
		this.indices.put(indexData, 0, nIndices).position(0);
	}
	
	private void uploadBuffers(GLCanvas canvas) {
		bufferIds = new int[3];
		GL11 gl = canvas.getGLInstance();
		
		// Generate Buffer Objects
		gl.glGenBuffers(3, bufferIds, 0);
		
		// Vertices Buffer
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferIds[0]);
		// glBufferData takes a size in bytes, so float counts are multiplied by 4. The index
		// buffer already holds one byte per index.
		gl.glBufferData(GL11.GL_ARRAY_BUFFER, vertices.capacity() * 4, vertices, GL11.GL_STATIC_DRAW);
		
		// Texture Coordinates Buffer
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferIds[1]);
        gl.glBufferData(GL11.GL_ARRAY_BUFFER, texCoords.capacity() * 4, texCoords, GL11.GL_STATIC_DRAW);
        
        // Indices Buffer
        gl.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, bufferIds[2]);
        gl.glBufferData(GL11.GL_ELEMENT_ARRAY_BUFFER, indices.capacity(), indices, GL11.GL_STATIC_DRAW);
        
        vertices = null;
        texCoords = null;
        indices = null;
	}
	
	public void releaseBuffers(GLCanvas canvas){
		if(bufferIds != null) {
			canvas.deleteBuffer(bufferIds[0]);
			canvas.deleteBuffer(bufferIds[1]);
			canvas.deleteBuffer(bufferIds[2]);
			bufferIds = null;
		}
	}
	
	public void draw(GLCanvas canvas, NinePatchTexture texture, int xDraw, int yDraw){
		if(bufferIds == null) uploadBuffers(canvas);
		
		canvas.drawMesh(texture, xDraw, yDraw, bufferIds[0], bufferIds[1], bufferIds[2], indexCount);
	}
}
