package com.obnefen.volafox.bean;

/**
 * 可见范围: who may see a share (/shareApi/visibleRange).
 */
public class ShareVisibleRangeBean {
}
