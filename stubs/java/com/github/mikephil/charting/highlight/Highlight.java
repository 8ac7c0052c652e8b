// Stand-in for MPAndroidChart's Highlight (a selected value; this stand-in never selects one).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
