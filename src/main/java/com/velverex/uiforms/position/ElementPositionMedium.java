/*
 * Keeps the placement cursor for the medium layout, which the factory also returns for unknown
 * font sizes. x starts at a 35 px margin and y starts at 20. nextCol moves x by the width plus
 * colIncr and increases the column count, and resetX restores both. The row methods only ever
 * increase y, and each one takes hintTextMargin off when the row has no hint text.
 */
package com.velverex.uiforms.position;

public class ElementPositionMedium implements ElementPosition {

	private static final int MARGIN = 35;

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

	int posY = 20;

	int colIncr = 8;

	int defaultRowIncr = 72;
	int defaultRowIncrForLargeComponent = 120;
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
			// Without hint text the step is 72 - 20 = 52.
			posY += (defaultRowIncr - hintTextMargin);
		}
	}

	@Override
	public void nextRowSpacing(boolean hintTextPresent) {
		if (hintTextPresent) {
			// Adds 16 px on top of a normal row: 88 with hint text, 68 without.
			posY += (defaultRowIncr + 16);
		} else {
			posY += ((defaultRowIncr + 16) - hintTextMargin);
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
			// The step is a base of 72 plus 32 for each extra nested item: count 1 adds 72, and
			// count 4 adds 168 (148 without hint text). A count of 0 gives 40.
			posY += (72 + ((count - 1) * 32));
		} else {
			posY += ((72 + ((count - 1) * 32)) - hintTextMargin);
		}
	}

	@Override
	public void adjustHeightForNextRow(double adjustmentValue) {
		// y of 100 minus 12.7 is 87.3, which the cast truncates to 87.
		posY = (int) (posY - adjustmentValue);
	}

	@Override
	public int title() {
		return 39;
	}

	@Override
	public int scroll() {
		return 13;
	}
}
