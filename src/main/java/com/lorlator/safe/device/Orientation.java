/*
 * Names two screen orientations, vertical and horizontal, with no further data.
 */
package com.lorlator.safe.device;

public enum Orientation {
    VERTICAL,
    HORIZONTAL
}
