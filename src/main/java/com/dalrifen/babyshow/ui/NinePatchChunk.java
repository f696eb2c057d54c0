package com.dalrifen.babyshow.ui;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Nine-patch chunk as returned by Bitmap.getNinePatchChunk, read in native byte order.
 */
class NinePatchChunk {
    public int[] xDivs;		// 水平拉伸量
    public int[] yDivs;
    public int[] colors;
    public Rect padding = new Rect();
    
    /**
     * parse a serialized byte buffer
     * @return parsed NinePatchChunk object
     */
	public static NinePatchChunk parse(byte[] data) {
		// see Res_png_9patch
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
        
        // A zero first byte means the data is not a nine-patch chunk, and parse returns null.
        boolean wasDeserialized = buffer.get() != 0;
        if(!wasDeserialized) return null;	// not 9-patch
        
        NinePatchChunk chunk = new NinePatchChunk();
        
        // Each count is one signed byte, so a count above 127 reads negative and the array
        // allocation throws.
        chunk.xDivs = new int[buffer.get()];	// 水平拉伸量
        chunk.yDivs = new int[buffer.get()];
        chunk.colors = new int[buffer.get()];
        
        // Divisions come in start/end pairs, so each count must be even and non-zero; the colors
        // count is not checked.
        checkDivisionCount(chunk.xDivs.length);
        checkDivisionCount(chunk.yDivs.length);
        
        // Two ints skipped; this parser does not use them.
        buffer.getInt();
        buffer.getInt();
        chunk.padding.left = buffer.getInt();		// 展示区。空白区，用于添加文字或图标
        chunk.padding.right = buffer.getInt();
        chunk.padding.top = buffer.getInt();
        chunk.padding.bottom = buffer.getInt();
        
        // One more unused int before the division values.
        buffer.getInt();
        
        // Read in serialized order: x divisions, then y divisions, then colors.
        readDivisions(chunk.xDivs, buffer);
        readDivisions(chunk.yDivs, buffer);
        readDivisions(chunk.colors, buffer);
        
        return chunk;
	}
	
	/**
	 * Checks that a division array has a valid length,
	 * throws an exception when the length is invalid
	 * @param length a positive numeric length for the division array
	 */
	private static void checkDivisionCount(int length) {
		// For example 2 and 4 pass, while 0 and 3 throw.
		if(length == 0 || (length & 0x1) != 0)
			throw new RuntimeException("invalid nine-patch: " + length);
	}

	// Read all the divisions
	private static void readDivisions(int[] divisions, ByteBuffer buffer) {
		for(int i = 0, n = divisions.length; i < n; i++) {
			divisions[i] = buffer.getInt();
		}
	}
}
