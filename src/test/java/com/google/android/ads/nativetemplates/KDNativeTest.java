/*
 * Robolectric tests of the native ad templates, each feeding a NativeAd built from a headline,
 * body and call-to-action. The first fills a KDNative created without XML attributes and checks
 * each text view, the empty secondary line, the hidden rating bar and the resource text colour.
 * The second hands the ad to NativeAdLoadedListener with a bare row container, then checks the
 * inflated template's headline, its colour and its height. The text helper reads views by id from
 * any root.
 */
package com.google.android.ads.nativetemplates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.NativeAdLoadedListener;

@RunWith(RobolectricTestRunner.class)
public class KDNativeTest {

    @Test
    public void plainAdFillsTheMediumTemplate() {
        KDNative template = new KDNative(RuntimeEnvironment.getApplication()); // no attributes: the medium template

        template.setNativeAd(new NativeAd("Radio Sol", "Toda la música, todo el día", "Abrir"));

        assertEquals("Radio Sol", text(template, R.id.primary));
        assertEquals("Toda la música, todo el día", text(template, R.id.body));
        assertEquals("Abrir", text(template, R.id.cta));
        // No store, advertiser or rating: the secondary line shows empty text, the rating bar stays hidden.
        assertEquals("", text(template, R.id.secondary));
        // With no star rating the bar is GONE, not just INVISIBLE, so it takes no space.
        assertEquals(View.GONE, template.findViewById(R.id.rating_bar).getVisibility());
        // The resource colours apply without attributes too.
        assertEquals(template.getContext().getColor(R.color.kd_primary_text_color), ((TextView) template.findViewById(R.id.primary)).getCurrentTextColor());
    }

    @Test
    public void adRowTemplateShowsItsTextsInColour() {
        FrameLayout row = new FrameLayout(RuntimeEnvironment.getApplication());

        new NativeAdLoadedListener(row, 1).onNativeAdLoaded(new NativeAd("Radio Sol", "Toda la música, todo el día", "Abrir"));

        assertEquals("Radio Sol", text(row, R.id.primary));
        // An alpha of 0 would be a fully transparent colour, so a nonzero alpha shows the headline
        // is actually drawn in a visible colour.
        assertNotEquals(0, Color.alpha(((TextView) row.findViewById(R.id.primary)).getCurrentTextColor()));
        // The template becomes the row's first child, and its wrap-content height lets the row
        // grow to the ad instead of a fixed size.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row.getChildAt(0).getLayoutParams().height);
    }

    /**
     * Fails with an exception rather than returning null when the id is absent or not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
