/*
 * Turns a drag from a page corner into the geometry of a page-curl effect: Bézier control and end
 * points, fold angles, shadow sizes, two transform matrices and five paths that a drawing view can
 * use. setPageRect must be called first, because setCornor, checkContinuation and measure all read
 * the rectangle and the drag threshold derived from it. setCornor snaps the first touch to a
 * corner. Each later measure call clamps the touch and rewrites the public points, paths and
 * matrices in place.
 */
package com.renronex.imrich.ui.components.ebook;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public class PageInfo {

	public enum Dir {

		NONE(0), LEFT_TOP(1), LEFT_BOTTOM(2), RIGHT_TOP(3), RIGHT_BOTTOM(4);

		public final int dir;

		private Dir(int dr) {
			this.dir = dr;
		}
	}

	/**
	 * 拖动距离达到一定程度，可以开始翻页动画
	 */
	public final static float ANIMATE_DISTANCE_RATIO = 0.2f;

	/**
	 * 页面拖动控制点
	 */
	public PointF corner = new PointF();
	private RectF _pageRect;
	private Dir _direction = Dir.NONE;
	private boolean _isNext;
	private float _distance;
	/**
	 * 底页宽度
	 */
	public float shadowLength;
	/**
	 * 折痕阴影高度
	 */
	public float shadowHeight;
	/**
	 * 底页阴影高度
	 */
	public float backShadowHeight;
	/**
	 * 上页阴影
	 */
	public float frontShadowHeight;
	/**
	 * 翻折页角度
	 */
	public float degrees;

	/**
	 * A线起始点
	 */
	public PointF startA = new PointF();
	/**
	 * A线控制点
	 */
	public PointF controlA = new PointF();
	/**
	 * A线顶点
	 */
	public PointF vertexA = new PointF();
	/**
	 * A线结束点
	 */
	public PointF endA = new PointF();

	/**
	 * B线起始点
	 */
	public PointF startB = new PointF();
	/**
	 * B线控制点
	 */
	public PointF controlB = new PointF();
	/**
	 * B线顶点
	 */
	public PointF vertexB = new PointF();
	/**
	 * B线结束点
	 */
	public PointF endB = new PointF();

	/**
	 * 页面垂直方向和水平方向的角度
	 */
	public float degreeVertical, degreeHorizontal;

	/**
	 * 用于绘制折翻页形状
	 */
	public Path cornerPath = new Path();
	/**
	 * 底页路径，用于裁剪背面bitmap
	 */
	public Path pageBackPath = new Path();
	/**
	 * 下一页路径，用于绘制下一页的阴影
	 */
	public Path nextPagePath = new Path();
	/**
	 * 翻页垂直阴影路径，用于绘制阴影
	 */
	public Path shadowPathVertical = new Path();
	/**
	 * 翻页水平阴影路径，用于绘制阴影
	 */
	public Path shadowPathHorizontal = new Path();

	/**
	 * 用于绘制背后页阴影的paint
	 */
	public Paint backPaint;

	/**
	 * 驱动右侧背页倾斜的Matrix
	 */
	public Matrix backLeftNextPageMatrix;
	/**
	 * 驱动左侧背页倾斜的Matrix
	 */
	public Matrix backRightNextPageMatrix;

	/**
	 * 初始化 
	 */
	public PageInfo() {
		ColorMatrixColorFilter mColorMatrixFilter;
		// Each RGB channel c becomes 0.55·c + 80 and alpha is halved, so anything drawn with
		// backPaint comes out lighter, flatter and half transparent.
		float array[] = { 0.55f, 0, 0, 0, 80.0f, 0, 0.55f, 0, 0, 80.0f, 0, 0,
				0.55f, 0, 80.0f, 0, 0, 0, 0.5f, 0 };
		ColorMatrix cm = new ColorMatrix();
		cm.set(array);
		mColorMatrixFilter = new ColorMatrixColorFilter(cm);

		backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backPaint.setStyle(Paint.Style.FILL);
		backPaint.setColorFilter(mColorMatrixFilter);

		backLeftNextPageMatrix = new Matrix();
		backRightNextPageMatrix = new Matrix();
		// measure multiplies this by 1.414, so the shadow tip sits about 35.35 pixels from the
		// touch.
		frontShadowHeight = 25f;
	}

	/**
	 * 设置矩形边界，并计算参数
	 * 
	 * @param pageRect
	 */
	public void setPageRect(RectF pageRect) {
		_pageRect = pageRect;
		// The diagonal is truncated to int before scaling: a 300×400 page has diagonal 500, so
		// _distance = 500 × 0.2 = 100.
		_distance = ((int) (Math
				.hypot(_pageRect.width(), _pageRect.height()))) * ANIMATE_DISTANCE_RATIO;
	}

	/**
	 * 设置拖动角
	 * 
	 * @param touch
	 */
	public void setCornor(PointF touch) {
		// Each axis snaps to the nearer edge by page half; on a 0,0,300,400 page, touch (250,350)
		// gives corner (300,400) and RIGHT_BOTTOM, and _isNext is true because the corner is on
		// the right.
		corner.x = touch.x < _pageRect.centerX() ? _pageRect.left
				: _pageRect.right;
		corner.y = touch.y < _pageRect.centerY() ? _pageRect.top
				: _pageRect.bottom;
		_isNext = corner.x > _pageRect.centerX();

		if (_pageRect == null) {
			_direction = Dir.NONE;
		} else if (corner.x < _pageRect.centerX()
				&& corner.y < _pageRect.centerY()) {
			_direction = Dir.LEFT_TOP;
		} else if (corner.x < _pageRect.centerX()
				&& corner.y > _pageRect.centerY()) {
			_direction = Dir.LEFT_BOTTOM;
		} else if (corner.x > _pageRect.centerX()
				&& corner.y < _pageRect.centerY()) {
			_direction = Dir.RIGHT_TOP;
		} else if (corner.x > _pageRect.centerX()
				&& corner.y > _pageRect.centerY()) {
			_direction = Dir.RIGHT_BOTTOM;
		} else {
			_direction = Dir.NONE;
		}
	}

	/**
	 * 当前页面滑动方向，LEFT_TOP，LEFT_BOTTOM，RIGHT_TOP，RIGHT_BOTTOM，NONE
	 * 
	 * @return
	 */
	public Dir getDir() {
		return _direction;
	}

	/**
	 * 判断是否是下一页移动
	 * 
	 * @return
	 */
	public boolean isNext() {
		return _isNext;
	}

	/**
	 * 判断是否为翻页动画
	 * 
	 * @param touch
	 * @return
	 */
	public boolean checkContinuation(PointF touch) {
		// With the 300×400 page this is true once the touch is more than 100 pixels from the
		// corner.
		return Math.hypot(touch.x - corner.x, touch.y - corner.y) > _distance;
	}

	/**
	 * 参数计算
	 * 
	 * @param touch
	 */
	public void measure(PointF touch) {
		// 边界限定
		limitPoint(touch, _pageRect);
		// 计算中间点坐标
		float middleX = (touch.x + corner.x) / 2.0f;
		// controlA lies on the corner's horizontal edge and controlB on its vertical edge, where
		// the perpendicular bisector of corner and touch meets them; corner (300,400) and touch
		// (200,300) give midpoint (250,350), controlA = (250 − 50²/50, 400) = (200,400) and
		// controlB = (300,300).
		float middleY = (touch.y + corner.y) / 2.0f;

		// 计算控制点坐标
		controlA.x = middleX - (corner.y - middleY) * (corner.y - middleY)
				/ (corner.x - middleX);
		controlA.y = corner.y;
		controlB.x = corner.x;
		controlB.y = middleY - (corner.x - middleX) * (corner.x - middleX)
				/ (corner.y - middleY);

		// 计算起始点坐标
		startA.x = controlA.x - (corner.x - controlA.x) / 2.0f;
		// Each start point lies half the corner-to-control gap beyond its control point: in the
		// example startA = (150,400) and startB = (300,250).
		startA.y = controlA.y;
		startB.x = controlB.x;
		startB.y = controlB.y - (corner.y - controlB.y) / 2.0f;

		// 计算终止点坐标
		endA = getCross(startA, startB, touch, controlA);
		// getCross returns a fresh PointF on every call, so endA and endB are replaced by new
		// objects rather than updated in place.
		endB = getCross(startA, startB, touch, controlB);

		// 计算底页Path顶点坐标
		vertexA.x = (startA.x + endA.x) / 2.0f;
		vertexA.y = (startA.y + endA.y) / 2.0f;
		// Together with the midpoint above this yields start/4 + control/2 + end/4, the point at t
		// = 0.5 on the quadratic curve that cornerPath draws from start through control to end.
		vertexA.x = (vertexA.x + controlA.x) / 2.0f;
		vertexA.y = (vertexA.y + controlA.y) / 2.0f;
		vertexB.x = (startB.x + endB.x) / 2.0f;
		vertexB.y = (startB.y + endB.y) / 2.0f;
		vertexB.x = (vertexB.x + controlB.x) / 2.0f;
		vertexB.y = (vertexB.y + controlB.y) / 2.0f;

		// 计算翻转角度
		degrees = (float) Math.toDegrees(Math.atan2(controlA.x - corner.x,
				controlB.y - corner.y));
		shadowHeight = (float) Math.hypot(corner.x - touch.x, corner.y
				- touch.y) / 4.0f;
		shadowLength = (float) Math.hypot(startA.x - startB.x, startA.y
				- startB.y);

		// Half the smaller start-to-control gap; both gaps are 50 in the example, giving 25.
		backShadowHeight = Math.min(Math.abs((startA.x - controlA.x) / 2.0f),
				Math.abs((startB.y - controlB.y) / 2.0f));
		float b = (float) Math.toDegrees(Math.atan2(touch.y - controlA.y,
				touch.x - controlA.x));
		// 右侧背页倾斜的Matrix
		backLeftNextPageMatrix.reset();
		backLeftNextPageMatrix.setRotate(b);
		// Pre-translations act before the rotation: a point is shifted by (corner.x − 2·centerX,
		// −corner.y), then by (centerX, top), rotated by b, and finally moved onto the touch by
		// the post-translation.
		backLeftNextPageMatrix.preTranslate(_pageRect.centerX(), _pageRect.top);
		backLeftNextPageMatrix.preTranslate(corner.x - _pageRect.centerX() * 2,
				-corner.y);
		backLeftNextPageMatrix.postTranslate(touch.x, touch.y);
		// 左侧背页倾斜的Matrix
		backRightNextPageMatrix.reset();
		// Same chain, turned a further 180 degrees and using the rectangle's left edge instead of
		// its centre.
		backRightNextPageMatrix.setRotate(180 + b);
		backRightNextPageMatrix.preTranslate(_pageRect.left, _pageRect.top);
		backRightNextPageMatrix.preTranslate(corner.x - _pageRect.centerX() * 2,
				-corner.y);
		backRightNextPageMatrix.postTranslate(touch.x, touch.y);
		// 页面角度计算
		degreeVertical = (float) Math.toDegrees(Math.atan2(touch.x
				- controlA.x, controlA.y - touch.y));
		degreeHorizontal = (float) Math.toDegrees(Math.atan2(controlB.y
				- touch.y, controlB.x - touch.x));

		// 绘制折转页形状
		cornerPath.reset();
		// Curve A to endA, straight to the touch and on to endB, curve B back to startB, then the
		// corner closes the outline.
		cornerPath.moveTo(startA.x, startA.y);
		cornerPath.quadTo(controlA.x, controlA.y, endA.x, endA.y);
		cornerPath.lineTo(touch.x, touch.y);
		cornerPath.lineTo(endB.x, endB.y);
		cornerPath.quadTo(controlB.x, controlB.y, startB.x, startB.y);
		cornerPath.lineTo(corner.x, corner.y);
		cornerPath.close();

		// 绘制折转背面形状
		pageBackPath.reset();
		pageBackPath.moveTo(vertexA.x, vertexA.y);
		pageBackPath.lineTo(endA.x, endA.y);
		pageBackPath.lineTo(touch.x, touch.y);
		pageBackPath.lineTo(endB.x, endB.y);
		pageBackPath.lineTo(vertexB.x, vertexB.y);
		pageBackPath.close();

		// 绘制下一页阴影形状
		nextPagePath.reset();
		nextPagePath.moveTo(startA.x, startA.y);
		nextPagePath.lineTo(vertexA.x, vertexA.y);
		nextPagePath.lineTo(vertexB.x, vertexB.y);
		nextPagePath.lineTo(startB.x, startB.y);
		nextPagePath.lineTo(corner.x, corner.y);
		nextPagePath.close();

		// 绘制阴影形状
		double angle;
		float frontX = 0f;
		float frontY = 0f;

		// The tip is offset from the touch along the controlA-to-touch direction turned by 45
		// degrees, minus for LEFT_TOP and RIGHT_BOTTOM and plus for the other two; with Dir.NONE
		// no branch runs and the tip stays at (0,0).
		if (getDir() == Dir.LEFT_TOP) {
			angle = Math.atan2(touch.y - controlA.y, touch.x - controlA.x)
					- Math.PI / 4;
			frontX = (float) (touch.x + frontShadowHeight * 1.414
					* Math.cos(angle));
			frontY = (float) (touch.y + frontShadowHeight * 1.414
					* Math.sin(angle));
		} else if (getDir() == Dir.LEFT_BOTTOM) {
			angle = Math.atan2(touch.y - controlA.y, touch.x - controlA.x)
					+ Math.PI / 4;
			frontX = (float) (touch.x + frontShadowHeight * 1.414
					* Math.cos(angle));
			frontY = (float) (touch.y + frontShadowHeight * 1.414
					* Math.sin(angle));
		} else if (getDir() == Dir.RIGHT_TOP) {
			angle = Math.atan2(touch.y - controlA.y, touch.x - controlA.x)
					+ Math.PI / 4;
			frontX = (float) (touch.x + frontShadowHeight * 1.414
					* Math.cos(angle));
			frontY = (float) (touch.y + frontShadowHeight * 1.414
					* Math.sin(angle));
		} else if (getDir() == Dir.RIGHT_BOTTOM) {
			angle = Math.atan2(touch.y - controlA.y, touch.x - controlA.x)
					- Math.PI / 4;
			frontX = (float) (touch.x + frontShadowHeight * 1.414
					* Math.cos(angle));
			frontY = (float) (touch.y + frontShadowHeight * 1.414
					* Math.sin(angle));
		}
		// 绘制阴影path
		shadowPathVertical.reset();
		shadowPathVertical.moveTo(frontX, frontY);
		shadowPathVertical.lineTo(touch.x, touch.y);
		shadowPathVertical.lineTo(controlA.x, controlA.y);
		shadowPathVertical.lineTo(startA.x, startA.y);
		shadowPathVertical.close();
		shadowPathHorizontal.reset();
		shadowPathHorizontal.moveTo(frontX, frontY);
		shadowPathHorizontal.lineTo(touch.x, touch.y);
		shadowPathHorizontal.lineTo(controlB.x, controlB.y);
		shadowPathHorizontal.lineTo(startB.x, startB.y);
		shadowPathHorizontal.close();
	}

	/**
	 * 设置拖动点的边界
	 * 
	 * @param p
	 * @param r
	 */
	protected void limitPoint(PointF p, RectF r) {
		// Changes the caller's point: each coordinate is clamped to one pixel inside the
		// rectangle.
		if (p.x <= r.left) {
			p.x = r.left + 1;
		} else if (p.x >= r.right) {
			p.x = r.right - 1;
		}
		if (p.y <= r.top) {
			p.y = r.top + 1;
		} else if (p.y >= r.bottom) {
			p.y = r.bottom - 1;
		}
		// 计算中间点坐标
		float middleX = (p.x + corner.x) / 2.0f;
		float middleY = (p.y + corner.y) / 2.0f;
		// 计算控制点坐标
		controlA.x = middleX - (corner.y - middleY) * (corner.y - middleY)
				/ (corner.x - middleX);
		// 计算起始点坐标
		startA.x = controlA.x - (corner.x - controlA.x) / 2.0f;
		// 计算拖动点倍率
		float factor = Math.abs(corner.x - startA.x) / (r.width() / 2);
		// factor compares the corner-to-startA gap with half the page width. Above 1, the point is
		// pulled toward the corner by that factor, and because the geometry scales linearly about
		// the corner, startA ends up exactly half a page width away. For example, a gap of 300 on
		// a 300-wide page gives factor 2 and halves the offset.
		if (factor > 1.0f) {
			p.x = corner.x + (p.x - corner.x) / factor;
			p.y = corner.y + (p.y - corner.y) / factor;
		}
	}

	/**
	 * 取得交点坐标
	 * 
	 * @param a1
	 * @param a2
	 * @param b1
	 * @param b2
	 * @return
	 */
	protected PointF getCross(PointF a1, PointF a2, PointF b1, PointF b2) {
		PointF crossP = new PointF();
		// y=kx+b
		float k1 = (a2.y - a1.y) / (a2.x - a1.x);
		// Each line is written as y = kx + b and the two are equated; points (0,1) and (2,5) give
		// k = 2 and b = (0·5 − 2·1)/(0 − 2) = 1.
		float b1_ = (a1.x * a2.y - a2.x * a1.y) / (a1.x - a2.x);
		float k2 = (b2.y - b1.y) / (b2.x - b1.x);
		float b2_ = (b1.x * b2.y - b2.x * b1.y) / (b1.x - b2.x);
		crossP.x = (b2_ - b1_) / (k1 - k2);
		crossP.y = k1 * crossP.x + b1_;
		return crossP;
	}
}
