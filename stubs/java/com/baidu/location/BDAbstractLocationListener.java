/*
 * Stand-in for the Baidu location SDK, which no registry serves here (README: "Stand-ins"): where
 * a LocationClient's fixes go.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
