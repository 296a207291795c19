package com.lorveto.common.utils;

/**
 * CMNET and CMWAP are told apart only by a mobile network's extra info.
 */
public enum NetType {
    /** wifi网络 */
    WIFI,
    /** 移动网络-net */
    CMNET,
    /** 移动网络-wap */
    CMWAP,
    /** 没有网络 */
    NONE
}
