/*
 * Declares reads of a current and next character and a position, plus a range copy and a
 * comparison.
 */
package app.text;

import mg.e_2;

import pg.x_2;

public interface CharCursor {
	char current();

	char peek();

	int position();

	void copyRange(x_2 writer, x_2 reader, int expectedLen);

	int compare(e_2 a, e_2 b);
}
