/*
 * Stand-in for MPAndroidChart's Description (the real library is not served by the registry
 * here). Only the members this app calls: it can be switched off; the stand-in chart never draws
 * a description.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
