/*
 * Seven zoom steps from 1.0 to 2.2 times, 0.2 apart. increase and decrease move one step and stop
 * at L7 and L1. apply scales a size by the step's rate.
 */
package com.velverex.uiforms.document;

public enum ZoomLevel {

	L1(1f), 
	L2(1.2f), 
	L3(1.4f), 
	L4(1.6f), 
	L5(1.8f), 
	L6(2.0f), 
	L7(2.2f);

	private final float rate;

	ZoomLevel(float rate) {
		this.rate = rate;
	}

	public float getRate() {
		return rate;
	}

	/**
	 * Rounds to the nearest whole pixel. Example: L2 applied to 400 gives 480.
	 */
	public int apply(double value) {
		return (int) Math.round(value * rate);
	}

	public boolean isMinimum() {
		return this == L1;
	}

	public boolean isMaximum() {
		return this == L7;
	}

	public ZoomLevel increase() {
		if (this == L1) {
			return L2;
		} else if (this == L2) {
			return L3;
		} else if (this == L3) {
			return L4;
		} else if (this == L4) {
			return L5;
		} else if (this == L5) {
			return L6;
		} else if (this == L6) {
			return L7;
		} else {
			return L7;
		}
	}

	public ZoomLevel decrease() {
		if (this == L7) {
			return L6;
		} else if (this == L6) {
			return L5;
		} else if (this == L5) {
			return L4;
		} else if (this == L4) {
			return L3;
		} else if (this == L3) {
			return L2;
		} else if (this == L2) {
			return L1;
		} else {
			return L1;
		}
	}

	@Override
	public String toString() {
		return "Zoom " + (int) (rate * 100f) + "%";
	}
	
	

}
