package com.renronex.imrich.info.shop;

/*
 * 单个店铺经营概览
 */
public class ShopManageInfo {

}
