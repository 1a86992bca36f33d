package com.obnefen.volafox.bean;

import com.baidu.mapapi.search.core.PoiInfo;

/**
 * A row of the sign-in place list: a place near the fix, and whether it is the one chosen now.
 */
public class PoiBean {

    private final PoiInfo poiInfo;
    private final boolean checked;

    public PoiBean(PoiInfo poiInfo, boolean checked) {
        this.poiInfo = poiInfo;
        this.checked = checked;
    }

    public PoiInfo getPoiInfo() {
        return poiInfo;
    }

    public boolean isChecked() {
        return checked;
    }
}
