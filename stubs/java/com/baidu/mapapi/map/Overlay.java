/*
 * Stand-in for the Baidu map SDK, a renderer which no registry serves here (README: "Stand-ins"):
 * something drawn over the map.
 */
package com.baidu.mapapi.map;

public class Overlay {

    Overlay() {
    }
}
