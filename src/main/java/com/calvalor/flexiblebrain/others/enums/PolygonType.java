/*
 * Names three polygon kinds that a shape can take.
 */
package com.calvalor.flexiblebrain.others.enums;

public enum PolygonType {
    Circle,
    Square,
    Five
}
