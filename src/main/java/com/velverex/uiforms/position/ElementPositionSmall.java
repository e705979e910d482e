/*
 * Keeps the placement cursor for the small layout, with the tightest spacing of the three: x
 * starts at 30 and y starts at 10. Columns move x right by the width plus an 8 px gap and count
 * up, and resetX returns to the margin with the count at zero. Rows move y down by steps that lose
 * 20 px when no hint text follows.
 */
package com.velverex.uiforms.position;

public class ElementPositionSmall implements ElementPosition {

	private static final int MARGIN = 30;

	private int col = 0;

	public int col() {
		return col;
	}

	@Override
	public void incrCol() {
		col++;
	}

	@Override
	public void resetCol() {
		col = 0;
	}

	/** Starting x point for the element. */
	int posX = MARGIN;
	int posY = 10;
	int colIncr = 8;
	int defaultRowIncr = 36;
	int defaultRowIncrForLargeComponent = 110;
	int hintTextMargin = 20;

	int rowIncr = 0;

	@Override
	public int getCol() {
		return col;
	}

	@Override
	public void setCol(int col) {
		this.col = col;
	}

	@Override
	public int getPosX() {
		return posX;
	}

	@Override
	public int getPosY() {
		return posY;
	}

	@Override
	public int getColIncr() {
		return colIncr;
	}

	@Override
	public void setColIncr(int colIncr) {
		this.colIncr = colIncr;
	}

	@Override
	public int getRowIncr() {
		return rowIncr;
	}

	@Override
	public void setRowIncr(int rowIncr) {
		this.rowIncr = rowIncr;
	}

	@Override
	public void resetX() {
		posX = MARGIN;
		resetCol();
	}

	@Override
	public void nextCol(int width) {
		posX = posX + colIncr + width;
		incrCol();
	}

	@Override
	public void nextRow(boolean hintTextPresent) {
		if (hintTextPresent) {
			posY += defaultRowIncr;
		} else {
			// The step is 36 - 20 = 16 when there is no hint text.
			posY += (defaultRowIncr - hintTextMargin);
		}
	}

	@Override
	public void nextRowSpacing(boolean hintTextPresent) {
		if (hintTextPresent) {
			// The gap is 24 here, wider than the 16 used by the other layouts: 60 with hint text,
			// 40 without.
			posY += (defaultRowIncr + 24);
		} else {
			posY += ((defaultRowIncr + 24) - hintTextMargin);
		}
	}

	@Override
	public void nextRowAfterLargeComponent(boolean hintTextPresent) {
		if (hintTextPresent) {
			posY += defaultRowIncrForLargeComponent;
		} else {
			posY += (defaultRowIncrForLargeComponent - hintTextMargin);
		}
	}

	@Override
	public void nextRowAfterNestedComponent(boolean hintTextPresent, int count) {
		if (hintTextPresent) {
			// The step is 80 plus 36 for each nested item after the first: count 2 adds 116, or 96
			// without hint text.
			posY += (80 + ((count - 1) * 36));
		} else {
			posY += ((80 + ((count - 1) * 36)) - hintTextMargin);
		}
	}

	@Override
	public void adjustHeightForNextRow(double adjustmentValue) {
		// The result is truncated to an int, so repeated fractional adjustments can drift by up to
		// a pixel each time.
		posY = (int) (posY - adjustmentValue);
	}

	@Override
	public int title() {
		return 35;
	}

	@Override
	public int scroll() {
		return 10;
	}

}
