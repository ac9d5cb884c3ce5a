/*
 * Paints, in order, a black fill, an optional background bitmap at (bmpx, bmpy), the small-area
 * tiles and then the scaled-area layers, with each list drawn in list order. The view keeps its
 * own lists rather than LayerManager's static ones, with matching move-to-end and
 * sort-by-piece_sort helpers. destory releases the bitmap and each layer's resources.
 */
package com.renronex.imrich.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.ui.createbuilding.ShowAreaLayer;
import com.renronex.imrich.ui.createbuilding.SmallAreaTile;

import java.util.Vector;

public class ShowAreaView extends View {

	public Vector<ShowAreaLayer>  showVec = new Vector<ShowAreaLayer>();
	public Vector<SmallAreaTile> smallVec = new Vector<SmallAreaTile>();
	public Bitmap  backgroundBMP;
	public Paint paint=new Paint(); //画笔
	public float bmpx = 0 , bmpy = 0;
	public ShowAreaView(Context context) {
		super(context);
	}
	
	public ShowAreaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ShowAreaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.BLACK);
		//画出底图
		if(backgroundBMP!=null&&!backgroundBMP.isRecycled()){
			canvas.drawBitmap(backgroundBMP, bmpx, bmpy, paint);
		}
		
		// Small areas are drawn first so the scaled layers appear over them.
		drawLayerSmallArea(canvas,paint);
		drawShowArea(canvas,paint);
	}
	
	public void drawShowArea(Canvas canvas,Paint paint){
		for(int i=0;i<showVec.size();i++){
			showVec.get(i).drawSelf(canvas, paint);
		}
	}
	
	/**
	 * 小区域
	 * @param canvas
	 * @param paint
	 */
	public void drawLayerSmallArea(Canvas canvas,Paint paint){
		for(int i=0;i<smallVec.size();i++){
			smallVec.elementAt(i).drawSelf(canvas, paint);
		}
	}
	/**
	 * 改变静态图层顺序
	 */
	public void setLoction(ShowAreaLayer newLayer){
		for(int i=0;i<showVec.size();i++){
			if(newLayer ==showVec.get(i)){
				showVec.remove(newLayer);
				showVec.add(newLayer);
				break;
			}
		}
	}
	/**
	 * Reorders the list by piece_sort with the same rule as LayerManager.sortShowArea; layers
	 * whose getStartLoc()+1 matches no entry are dropped.
	 */
	public void sortShowArea(){
		Vector<ShowAreaLayer> temArr = new Vector<ShowAreaLayer>();
		int len = showVec.size();
		int pieceLen = MapShowData.piece_sort.length;
		if(len>0){
			for (int i = 0; i < pieceLen; i++) {
				for (int j = 0; j < len; j++) {
					ShowAreaLayer tem = showVec.get(j);
					int depth = tem.getStartLoc()+1;
					if(depth == MapShowData.piece_sort[i]){
						temArr.add(tem);
					}
				}
			}
		}
		showVec = temArr;
	}
	
	/**
	 * Afterwards the view paints only black until a new bitmap and new layers are supplied.
	 */
	public void destory(){
		if(backgroundBMP!=null&&!backgroundBMP.isRecycled()){
			backgroundBMP.recycle();
			backgroundBMP = null;
		}
		for (int i = 0; i < showVec.size(); i++) {
			showVec.get(i).destory();
		}
		for (int i = 0; i < smallVec.size(); i++) {
			smallVec.get(i).destory();
		}
		smallVec.clear();
		showVec.clear();
	}
}
