/*
 * Lays out ten medal tiles in a five-column grid, which makes two rows, for a persona supplied by
 * the subclass through getInfo. onRefresh gives each tile an icon and a label taken from the
 * persona's medal entries 1 to 10. Tapping a tile builds a message from that medal's skill title
 * and skill type strings and shows it through PopupViewMgr. String resources are looked up by a
 * prefix plus the medal's SkillId, so each SkillId needs matching resources.
 */
package com.renronex.imrich.ui.base;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.renronex.imrich.R;
import com.renronex.imrich.info.character.PersonaInfo;
import com.renronex.imrich.ui.components.ImRichMedalItems;
import com.renronex.imrich.ui.components.TileLayout;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ResourcesUtils;

public abstract class BaseMedalContent implements IWindow {

	private View _view;
	private Context _context;
	private ImRichMedalItems[] _items;

	public BaseMedalContent() {
	}

	protected abstract PersonaInfo getInfo();

	@Override
	public void init(Context context) {
		_context = context;
		_items = new ImRichMedalItems[10];
		TileLayout container = new TileLayout(context);
		_view = container;
		container.setBackgroundResource(R.drawable.pub_right_btn_bg);
		container.setColCount(5);
		container.setHorizontalGap((int) context.getResources().getDimension(R.dimen.persona_medal_horizontal_gap));
		container.setVerticalGap((int) context.getResources().getDimension(R.dimen.persona_medal_vertical_gap));
		int padding = (int) context.getResources().getDimension(R.dimen.persona_medal_padding);
		container.setPadding(padding, padding, padding, padding);
		for (int i = 0; i < 10; i++) {
			ImRichMedalItems item = new ImRichMedalItems(context);
			// The tag holds the slot index, so the shared click logic can tell which medal was
			// tapped.
			item.setTag(i);
			_items[i] = item;
			container.addView(item, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Slot i maps to medal entry i + 1: tapping the first tile, index 0, reads
					// medal 1.
					int index = (Integer) v.getTag();
					PersonaInfo info = getInfo();
					if (info != null) {
						String tmp = _context.getString(R.string.persona_type_tag_xunzhanglogo);
						int id = ResourcesUtils
								.getId(R.string.class,
										"persona_type_tag_skillTitle" + info.getMedals().get(index + 1).SkillId);
						String title = _context.getString(id);
						id = ResourcesUtils.getId(R.string.class,
								"persona_type_tag_skilltype" + info.getMedals().get(index + 1).SkillId);
						String skill = _context.getString(id);
						// Placeholders of the form {S<digits>} or {s<digits>} in the template are
						// replaced with the title and skill text.
						tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", title, skill);
						PopupViewMgr.getInstance().showMessage(tmp, 0);
					}
				}
			});
		}
	}

	@Override
	public void onShow() {
		onRefresh();
	}

	@Override
	public void onHide() {
	};

	@Override
	public void onRefresh() {
		// Before init, _items is null and a refresh does nothing; with no persona info, the tiles
		// keep their earlier content.
		if (_items != null) {
			PersonaInfo info = getInfo();
			if (info != null) {
				String pre = "language_type_tag_medal";
				for (int i = 0; i < 10; i++) {
					Drawable icon = ResMgr.getInstance().getDrawableFromAssets(info.getMedals().get(i + 1).Photo);
					int id = ResourcesUtils.getId(R.string.class,
							pre + info.getMedals().get(i + 1).SkillId);
					_items[i].setContent(icon, _context.getString(id));
				}
			}
		}
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public Rect[] getRects() {
		return null;
	}
}
