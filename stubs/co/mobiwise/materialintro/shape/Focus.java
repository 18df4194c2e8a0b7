// Stand-in for the highlight-overlay library: how much of the target the highlight covers.
package co.mobiwise.materialintro.shape;

public enum Focus {
    MINIMUM
}
