/*
 * Enumerates the animation styles a caller can pick, including none.
 */
package app.billing;

public enum AnimationMode {
    NONE,
    BREATHE,
    ORBIT_CLOCKWISE,
    ORBIT_COUNTERCLOCKWISE,
    SIDE_TO_SIDE,
    FAR_POINT
}
