// Stand-in for the ad SDK's shape data (the keyframed value of a path).
package com.lorradex.model;

public class ShapeData {
}
