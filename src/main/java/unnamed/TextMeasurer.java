/*
 * Holds a TextPaint preset to text size 10, plus a per-thread cache slot.
 */
package unnamed;

import android.text.TextPaint;

public final class TextMeasurer
{
	public static final ThreadLocal cache = new ThreadLocal();
	public final TextPaint paint;

	public TextMeasurer()
	{
		paint = new TextPaint();
		paint.setTextSize(10.0f);
	}
}
