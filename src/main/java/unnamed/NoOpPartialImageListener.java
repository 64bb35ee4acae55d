/*
 * Returns false for every partial-image decode error, so ImageDecoder aborts and throws rather
 * than giving back a partly decoded image.
 */
package unnamed;

import android.graphics.ImageDecoder;

public class NoOpPartialImageListener implements ImageDecoder.OnPartialImageListener
{
    public NoOpPartialImageListener(PartialImageSource owner)
    {
    }

    @Override
    public final boolean onPartialImage(ImageDecoder.DecodeException e)
    {
        return false;
    }
}
