package t.h.c.a.a.c;

import app.widget.progress.spinner.sprite.style.SpinnerDrawable;

/**
 * The R8 name under which two screens use the SpinKit spinner (not served by Maven Central); the one
 * replacement stands in stubs/java/app/widget/progress/spinner/sprite/style/SpinnerDrawable.java.
 */
public class a extends SpinnerDrawable {
}
