/*
 * Stand-in for the web container SDK (KNB/Titans): the look of a page's title bar and load states
 * (obfuscated name). The page fragment builds its title bar from it; this stand-in's title bar
 * shows the back button and the page's title, so the share, search and close icons are kept only.
 */
package com.dianping.titans.ui;

import com.dianping.titans.widget.b;

public class e {

    /** The style of the title bar; this stand-in has the one style. */
    public int j;
    /** The title bar widget; the container makes a plain one when null. */
    public b r;
    /** Drawable of the back button. */
    public int b;
    /** Drawable of the share button. */
    public int c;
    /** Drawable of the search button. */
    public int d;
    /** Drawable of the close button. */
    public int e;
    /** Drawable of the load progress bar. */
    public int g;
    /** Layout shown in place of the page when it fails to load. */
    public int h;
}
