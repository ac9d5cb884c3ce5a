/*
 * A lazily created singleton holding two static frame sets and helpers for screen effects. Each
 * helper builds an effect view with Global.context, configures it, and adds it to the top-window
 * effect layer from PopupViewMgr. The frame arrays load when the class is first initialised, so
 * DrawableUtils must be able to load images before this class is touched.
 */
package com.renronex.imrich.animationmanage;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.DrawableUtils;

/**
 * @ClassName: AnimationController
 * @Description: 动画管理类
 */
public class AnimationController {

	/**
	 * Twelve frames from effect/perfectaddeffect; COMIMGS below holds thirteen from
	 * effect/commonEffect.
	 */
	public static Drawable[] IMGS = new Drawable[] { DrawableUtils.getImg("effect/perfectaddeffect/1.png"), DrawableUtils.getImg("effect/perfectaddeffect/2.png"), DrawableUtils.getImg("effect/perfectaddeffect/3.png"), DrawableUtils.getImg("effect/perfectaddeffect/4.png"), DrawableUtils.getImg("effect/perfectaddeffect/5.png"), DrawableUtils.getImg("effect/perfectaddeffect/6.png"), DrawableUtils.getImg("effect/perfectaddeffect/7.png"), DrawableUtils.getImg("effect/perfectaddeffect/8.png"), DrawableUtils.getImg("effect/perfectaddeffect/9.png"), DrawableUtils.getImg("effect/perfectaddeffect/10.png"), DrawableUtils.getImg("effect/perfectaddeffect/11.png"), DrawableUtils.getImg("effect/perfectaddeffect/12.png") };

	public static Drawable[] COMIMGS = new Drawable[] { DrawableUtils.getImg("effect/commonEffect/1.png"), DrawableUtils.getImg("effect/commonEffect/2.png"), DrawableUtils.getImg("effect/commonEffect/3.png"), DrawableUtils.getImg("effect/commonEffect/4.png"), DrawableUtils.getImg("effect/commonEffect/5.png"), DrawableUtils.getImg("effect/commonEffect/6.png"), DrawableUtils.getImg("effect/commonEffect/7.png"), DrawableUtils.getImg("effect/commonEffect/8.png"), DrawableUtils.getImg("effect/commonEffect/9.png"), DrawableUtils.getImg("effect/commonEffect/10.png"), DrawableUtils.getImg("effect/commonEffect/11.png"), DrawableUtils.getImg("effect/commonEffect/12.png"), DrawableUtils.getImg("effect/commonEffect/13.png") };

	private static AnimationController instance;

	/**
	 * Creates the instance on first call without locking, so calls are expected from one thread.
	 */
	public static AnimationController getInstance() {
		if (instance == null) {
			instance = new AnimationController();
		}
		return instance;
	}

	/**
	 * The text is set before the view is added to the layer.
	 */
	public void textEffectInScreenCenter(String word) {
		TextEffect effect = new TextEffect(Global.context);
		FrameLayout effectAdd = PopupViewMgr.getInstance().getTopWindowEffectLayer();
		effect.setText(word);
		effectAdd.addView(effect);
	}

	/**
	 * text and flag are passed unchanged to PreEarnEffect.setText.
	 */
	public void preIncomeEffect(String text, Boolean flag) {
		PreEarnEffect effect = new PreEarnEffect(Global.context);
		FrameLayout effectAdd = PopupViewMgr.getInstance().getTopWindowEffectLayer();
		effect.setText(text, flag);
		effectAdd.addView(effect);
	}

	public void companyUpRankEffect(int nPostion) {
		CompanyUpRankEffect effect = new CompanyUpRankEffect(Global.context);
		FrameLayout effectAdd = PopupViewMgr.getInstance().getTopWindowEffectLayer();
		effect.setText(nPostion);
		effectAdd.addView(effect);
	}

	public void setCarEffect() {
		SetCarEffect effect = new SetCarEffect(Global.context);
		FrameLayout effectAdd = PopupViewMgr.getInstance().getTopWindowEffectLayer();
		effect.setCar();
		effectAdd.addView(effect);
	}

	/**
	 * Returns the attached view so the caller can keep configuring it.
	 */
	public CreateBuildingEffect setBuildingEffect() {
		CreateBuildingEffect cbe = new CreateBuildingEffect(Global.context);
		FrameLayout effectAdd = PopupViewMgr.getInstance().getTopWindowEffectLayer();
		effectAdd.addView(cbe);
		return cbe;
	}

	/**
	 * Gives callers the same layer the helpers add to, for effects built elsewhere.
	 */
	public FrameLayout getEffectAnimationContain() {
		return PopupViewMgr.getInstance().getTopWindowEffectLayer();
	}

}
