/*
 * Turns horizontal drags into a rotation about the x axis. dragForward pulls one of two springs
 * and dragBackward flings one. computeMatrix mixes both spring values into an angle and applies it
 * about the point t2. setSize must be called first, because drag distances are divided by the
 * width.
 */
package com.dalrifen.babyshow.ui;

import android.opengl.Matrix;

/**
 * Computes a rotation about the x axis driven by two springs.
 */
class FlipTransform {
	private Spring frontSpring = new Spring();
	private Spring backSpring = new Spring();
	
	private int width;
	private int height;
	
	private float[] matrix = new float[16];
	
	public void reset() {
        frontSpring.reset();
        backSpring.reset();
    }

	public void dragForward(float dx) {
		float dp = dx / width;
		if(dp < 0)
			frontSpring.pull(-dp);
		else
			backSpring.pull(dp);
	}
	
	public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
	
	public float[] computeMatrix(Transform t1, Transform t2, float px, float py){
		float tf = frontSpring.getValue();
		float tb = backSpring.getValue();
		
		// Logistic curve over both spring values, mapped to an angle in (-45, 45) degrees
		float dy = t1.y - py + height / 4;
		int range = height * 3 / 2;
		float v = (tf * (range - dy) - tb * dy) / range;
		// A logistic curve of 4v scaled to (-45, 45) degrees. For example, v = 0 gives 0 degrees,
		// and a large positive v tends to -45.
		float angle = (1f / ((float) Math.exp(-v * 4f) + 1f) - 0.5f) * 2f * -45f;
		
		Matrix.setIdentityM(matrix, 0);
		Matrix.translateM(matrix, 0, matrix, 0, t2.x, t2.y, t2.z);
		Matrix.rotateM(matrix, 0, angle, 1f, 0f, 0f);
		Matrix.translateM(matrix, 0, matrix, 0, t1.x - t2.x, t1.y - t2.y, t1.z - t2.z);
		
		return matrix;
	}

	public void dragBackward(float dx) {
		float dp = dx / width;
		if(dp < 0)
			backSpring.fling(-dp);
		else
			frontSpring.fling(dp);
	}

	public boolean isAnimating() {
		// The non-short-circuit OR makes both springs advance on every call.
		return frontSpring.update() | backSpring.update();
	}
}
