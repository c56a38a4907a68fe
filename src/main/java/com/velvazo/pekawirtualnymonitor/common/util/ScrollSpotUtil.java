package com.velvazo.pekawirtualnymonitor.common.util;

import android.text.Layout;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;

public class ScrollSpotUtil {
	private static String TAG = ScrollSpotUtil.class.getName();

	/**
	 * Pobiera aktualnie widoczny wers w textView.
	 * 
	 * @param scrollView
	 *            Widok przewijany.
	 * @param textView
	 *            Komórka tekstowa.
	 * @return Bieżący wers.
	 */

	public static float getScrollSpot(final ScrollView scrollView, final TextView textView) {
		// Returns 0 when a view or the layout is missing, which restores to the very top.
		float invisibleTop = 0f;
		if ((textView == null) || (scrollView == null)) {
			Log.e(TAG, "NULL textView or scrollView in getScrollSpot()!");
			return invisibleTop;
		}

		int scrollYpos = scrollView.getScrollY();

		Layout textLayout = textView.getLayout();
		if (textLayout == null) {
			Log.e(TAG, "NULL textView.layout in getScrollSpot()!");
			return invisibleTop;
		}

		// The top of the first line sits at minus the layout's top padding.
		int topOfFirstLine = -textLayout.getTopPadding();

		// Pozycja scrolla jest 'powyżej'(ala-> za 0) pozycji pokazującej
		// pierwszy znak
		if (scrollYpos <= topOfFirstLine) {
			// odległość do pokazywanego wersu.
			invisibleTop = (float) (topOfFirstLine - scrollYpos) / textView.getLineHeight();
		} else {
			// The line holding the pixel just above the scroll position, which is the partly
			// hidden line.
			int lastInvisibleLine = textLayout.getLineForVertical(scrollYpos - 1);

			int lastVisibleLine = lastInvisibleLine + 1;

			int firstInvisibleCharacter = textLayout.getLineStart(lastVisibleLine);

			// Pixels from the scroll position down to the next line's top, as a fraction of line
			// height in [0, 1) for uniform lines. For example, with line height 40 and scrollY
			// 130, a line top of 160 gives 0.75.
			float percentageInvisible = (float) (textLayout.getLineTop(lastVisibleLine) - scrollYpos)
					/ textView.getLineHeight();
			// The integer part is a character offset and the fraction is a sub-line offset. For
			// example, if the line starts at char 200, the result is 200.75.
			invisibleTop = firstInvisibleCharacter + percentageInvisible;

		}
		return invisibleTop;
	}

	/**
	 * Scrolluje aż do pozycji yScrollPos w komórce tekstowej textView.
	 * 
	 * @param yScrollPos
	 *            Pozycja, do której wykonywany jest scroll.
	 * @param scrollView
	 *            Widok przewijany.
	 * @param textView
	 *            Komórka tekstowa.
	 */

	public static void setScrollSpot(float yScrollPos, final ScrollView scrollView, final TextView textView) {
		// Inverse of getScrollSpot. For example, 200.75 with line height 40 gives char 200 and a
		// 30 px offset.
		final int characterNumber = (int) yScrollPos;
		final int percentageIntInvisible = (int) ((yScrollPos - characterNumber) * textView.getLineHeight());

		Layout textLayout = textView.getLayout();
		if ((textLayout == null) || (scrollView == null)) {
			Log.e(TAG, "NULL scrollView or textView in setScrollSpot()!");
			return;
		}
		int lineOfCharacter = textLayout.getLineForOffset(characterNumber);

		int characterPosition;

		if (lineOfCharacter == 0) {
			characterPosition = -textLayout.getTopPadding();
		} else {
			characterPosition = textLayout.getLineTop(lineOfCharacter);
		}

		// Subtracting the offset from the line top reproduces the saved scrollY. For example, 160
		// - 30 = 130.
		scrollView.scrollTo(0, characterPosition - percentageIntInvisible);

	}
}
