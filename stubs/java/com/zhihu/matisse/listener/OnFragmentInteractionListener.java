// A small replacement for Matisse's OnFragmentInteractionListener (com.zhihu.android:matisse), not served on
// Maven Central. The host of a preview page hears taps on the page through it.
package com.zhihu.matisse.listener;

public interface OnFragmentInteractionListener {

    /** The page was tapped (for example to show or hide the bars around it). */
    void onClick();
}
