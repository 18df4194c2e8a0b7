// Stand-in for the highlight-overlay library: where on the target the highlight is centred.
package co.mobiwise.materialintro.shape;

public enum FocusGravity {
    CENTER
}
