/*
 * Holds the map's drawable layers in five static lists and paints them in a fixed order: ground
 * tiles, then valid-area layers, then building layers. Within each list, entries are drawn in list
 * order, so later entries land on top. Callers add, remove, reorder and clear entries through
 * static methods that all synchronize on the class, so a draw through these methods never overlaps
 * a change made through them. The small-area and scaled-area lists are painted by their own draw
 * methods, and sortShowArea rebuilds the scaled list in the order given by MapShowData.piece_sort.
 */
package com.renronex.imrich.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.ui.createbuilding.ShowAreaLayer;
import com.renronex.imrich.ui.createbuilding.SmallAreaTile;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 地图地表级别
 * @filename LayerManager.java
 */
public class LayerManager {
	public static Vector<Layer> maptilevec=new Vector<Layer>();//存地表图
	public static Vector<Layer> areavec = new Vector<Layer>();//存有效区域图
	public static Vector<Layer> buildtilevec = new Vector<Layer>();//存建筑图
	public static Vector<SmallAreaTile> smallareavec = new Vector<SmallAreaTile>();//存小区域图
	public static List<ShowAreaLayer>  showAreavec = new ArrayList<ShowAreaLayer>();//存缩放图
	
	
	/**
	 * Each list is painted after the previous one, so buildings cover valid areas and valid areas
	 * cover ground tiles.
	 */
	public synchronized static void drawLayerManager(Canvas canvas,Paint paint){
		for(int i=0;i<maptilevec.size();i++){
			maptilevec.elementAt(i).drawSelf(canvas, paint);
		}
		for(int i=0;i<areavec.size();i++){
			areavec.elementAt(i).drawSelf(canvas, paint);
		}
		for(int i=0;i<buildtilevec.size();i++){
			buildtilevec.elementAt(i).drawSelf(canvas, paint);
		}
	}
	/**
	 * 小区域
	 * @param canvas
	 * @param paint
	 */
	public synchronized static void drawLayerSmallArea(Canvas canvas,Paint paint){
		for(int i=0;i<smallareavec.size();i++){
			smallareavec.elementAt(i).drawSelf(canvas, paint);
		}
	}
	/**
	 * 缩放地表
	 * @param canvas
	 * @param paint
	 */
	public synchronized static void drawShowArea(Canvas canvas,Paint paint){
		for(int i=0;i<showAreavec.size();i++){
			showAreavec.get(i).drawSelf(canvas, paint);
		}
	}
	
	public synchronized static void addLayer(Layer layer){
		maptilevec.add(layer);
	}
	
	public synchronized static void addAreaLayer(Layer layer){
		areavec.add(layer);
	}
	
	public synchronized static void addBuildLayer(Layer layer){
		buildtilevec.add(layer);
	}
	
	public synchronized static void addSmallareaLayer(SmallAreaTile layer){
		smallareavec.add(layer);
	}
	/**
	 * 缩放地表
	 * @param layer
	 */
	public synchronized static void addShowareaLayer(ShowAreaLayer layer){
		showAreavec.add(layer);
	}
	
	
	public synchronized static void deleteLayer(Layer layer){
		maptilevec.remove(layer);
	}
	
	public synchronized static void deleteAreaLayer(Layer layer){
		areavec.remove(layer);
	}
	public synchronized static void deletebuildLayer(Layer layer){
		buildtilevec.remove(layer);
	}
	public synchronized static void deletesmallareaLayer(SmallAreaTile layer){
		smallareavec.remove(layer);
	}
	/**
	 * 缩放地表
	 * @param layer
	 */
	public synchronized static void deleteShowareaLayer(Layer layer){
		// Removal matches by equals, so if no entry matches the given object the list is left
		// unchanged.
		showAreavec.remove(layer);
	}
	
	/**
	 * 全部清除
	 */
	public synchronized static void clearall(){
		showAreavec.clear();
		smallareavec.clear();
		maptilevec.clear();
		areavec.clear();
		buildtilevec.clear();
	}
	
	/**
	 * 插入层
	 * @param lowerLayer 插入的新层
	 * @param highLayer 在此层上面
	 */
	public synchronized static void insert(Layer lowerLayer,Layer highLayer){
		// Inserting at highLayer's index pushes highLayer one place later, so lowerLayer is drawn
		// just before it and appears beneath it; if highLayer is not in the list, nothing is
		// inserted.
		for(int i=0;i<maptilevec.size();i++){
			if(highLayer==maptilevec.elementAt(i)){
				maptilevec.insertElementAt(lowerLayer, i);
				break;
			}
		}
	}
	
	
	/**
	 * 改变动态图层顺序
	 */
	public synchronized static void changeBuilderLayer(Layer newLayer){
		// Moving the layer to the end makes it draw last, above every other building; the loop
		// only tests membership by identity, and break stops iteration over the list it has just
		// changed.
		for(int i=0;i<buildtilevec.size();i++){
			if(newLayer==buildtilevec.get(i)){
				buildtilevec.remove(newLayer);
				buildtilevec.add(newLayer);
				break;
			}
		}
	}
	
	/**
	 * Uses the same move-to-end rule for scaled layers, so the chosen layer is painted on top of
	 * the others.
	 */
	public synchronized static void setLoction(ShowAreaLayer newLayer){
		for(int i=0;i<showAreavec.size();i++){
			if(newLayer == showAreavec.get(i)){
				showAreavec.remove(newLayer);
				showAreavec.add(newLayer);
				break;
			}
		}
	}
	
	
	/**
	 * Walks piece_sort in order and collects every layer whose getStartLoc()+1 equals each entry;
	 * e.g. piece_sort {3,1} with start locations 0 and 2 puts the layer at 2 first, then the one
	 * at 0. Layers whose depth matches no entry are dropped, and a depth listed twice adds its
	 * layers twice.
	 */
	public synchronized static void sortShowArea(){
		List<ShowAreaLayer> temArr = new ArrayList<ShowAreaLayer>();
		int len = showAreavec.size();
		int pieceLen = MapShowData.piece_sort.length;
		if(len>0){
			for (int i = 0; i < pieceLen; i++) {
				for (int j = 0; j < len; j++) {
					ShowAreaLayer tem = showAreavec.get(j);
					int depth = tem.getStartLoc()+1;
					if(depth == MapShowData.piece_sort[i]){
						temArr.add(tem);
					}
				}
			}
		}
		// Replaces the list reference rather than its contents; when the list was empty, it
		// becomes a new empty list.
		showAreavec = temArr;
	}
	
	
}
