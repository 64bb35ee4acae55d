// Stand-in for Jetpack Compose's androidx.compose.ui.unit.LayoutDirection (Compose is not served here).
package androidx.compose.ui.unit;

public enum LayoutDirection {
    Ltr,
    Rtl
}
