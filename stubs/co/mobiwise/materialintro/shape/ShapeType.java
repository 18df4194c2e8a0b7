// Stand-in for the highlight-overlay library: the shape drawn around the target.
package co.mobiwise.materialintro.shape;

public enum ShapeType {
    CIRCLE
}
