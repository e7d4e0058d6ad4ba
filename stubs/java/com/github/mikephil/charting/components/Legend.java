/*
 * Stand-in for MPAndroidChart's Legend (the real library is not served by the registry here).
 * Only the members this app calls: it can be switched off; the stand-in chart never draws a
 * legend.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
