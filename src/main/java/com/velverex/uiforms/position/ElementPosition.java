/*
 * Declares a cursor for placing form elements: x and a column count move across a row, y moves
 * down by fixed steps chosen by the kind of row, and resetX goes back to the left margin.
 */
package com.velverex.uiforms.position;

public interface ElementPosition {

	int title();

	int scroll();

	/**
	 * @return the col
	 */
	int col();

	/**
	 * Increment the column counter.
	 */
	void incrCol();

	void resetCol();

	int getCol();

	void setCol(int col);

	int getPosX();

	int getPosY();

	int getColIncr();

	void setColIncr(int colIncr);

	int getRowIncr();

	void setRowIncr(int rowIncr);

	void resetX();

	void nextCol(int width);

	/**
	 * Bring to position to next row
	 */
	void nextRow(boolean hintTextPresent);

	void nextRowSpacing(boolean hintTextPresent);

	void nextRowAfterLargeComponent(boolean hintTextPresent);

	void nextRowAfterNestedComponent(boolean hintTextPresent, int size);

	void adjustHeightForNextRow(double height);
}
