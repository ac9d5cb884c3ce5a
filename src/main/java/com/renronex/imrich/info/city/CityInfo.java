/*
 * Holds one flat array of doubles, CityData, with no grouping of the values imposed by this class.
 */
package com.renronex.imrich.info.city;

/**
 * 城市夺经地图中建筑、我、敌人坐标值信息
 *
 * */
public class CityInfo {

	public double[] CityData;

}
