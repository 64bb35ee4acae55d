package com.normerio.radio.espana.utils;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Subclass of DividerItemDecoration whose only constructor passes a null context to the
 * superclass.
 */
public class AppFunction$DividerColorItemDecoration extends DividerItemDecoration {
    protected AppFunction$DividerColorItemDecoration() {
        super(null, VERTICAL);
    }
}
