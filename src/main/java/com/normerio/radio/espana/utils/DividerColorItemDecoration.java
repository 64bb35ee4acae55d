package com.normerio.radio.espana.utils;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Subclass of DividerItemDecoration whose only constructor passes the given context to the
 * superclass.
 */
public class DividerColorItemDecoration extends DividerItemDecoration {
    /**
     * Protected, so only subclasses and this package can create one. The dividers are always
     * vertical.
     */
    protected DividerColorItemDecoration(Context context) {
        super(context, VERTICAL);
    }
}
