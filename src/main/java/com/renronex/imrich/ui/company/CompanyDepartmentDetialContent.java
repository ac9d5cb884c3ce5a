/*
 * Shows one company department's detail panel. setData stores the department record and fills the
 * limit text, and onShow registers with Client and calls onRefresh, which asks the server for that
 * department's info. When the KEY_NET_COMPANY_SECTION_INFO event arrives, handleEvent calls
 * onDataRefresh. It fills the name, staff, concurrency, conditions, effect and intro from Client's
 * departmentInfo, but only if that info's DepartmentId matches the record. init must run before
 * setData, because setData writes into a TextView that init looks up.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.company.CompanyDepartmentInfo;
import com.renronex.imrich.info.company.CompanyDepartmentListInfo;
import com.renronex.imrich.ui.interfaces.IData;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ColorUtils;
import com.renronex.imrich.utils.TextSpanUtil;

import java.util.HashMap;
import java.util.Map;

public class CompanyDepartmentDetialContent implements IWindow, IData, IObserver {

	private Context _context;
	private CompanyDepartmentListInfo.Department _data;
	private View _view;
	private TextView _nameTextView;
	private TextView _memberTextView;
	private TextView _concurrencyTextView;
	private TextView _conditionTextView;
	private TextView _effectTextView;
	private TextView _introductionTextView;
	private TextView _limitTextView;
	private Button _appointButton;
	private Button _upgradeButton;
	private ScrollView _scrollView;

	/**
	 * Indexed by getType(), so DepartmentType "1" to "5" map to these names in order; for example
	 * "3" gives index 2, "planning". A value such as "0" or "6" falls outside the array, and a
	 * non-numeric value fails in Integer.valueOf.
	 */
	private String[] _typeString = { "admin", "financial", "planning", "public",
			"market" };

	/**
	 * Parenthesized "reached" and "not reached" labels, built once in init and appended after each
	 * upgrade condition.
	 */
	private String _reach;
	private String _unreach;

	@Override
	public void setData(Object data) {
		// Any other object type throws ClassCastException here. Only the limit text is set at
		// once, because it needs nothing but DepartmentType; the other fields wait for server
		// data.
		_data = (CompanyDepartmentListInfo.Department) data;
		this._limitTextView.setText(getLimit());
	}

	protected int getType() {
		// Converts the one-based DepartmentType string to a zero-based index, so "2" becomes 1.
		return Integer.valueOf(_data.DepartmentType) - 1;
	}

	protected String getTypeString() {
		return _typeString[getType()];
	}

	/**
	 * Builds a resource name from the pattern and looks up its id through ResMgr; for example
	 * "company_tag_%sdepart" with "financial" gives "company_tag_financialdepart". A non-positive
	 * id returns null, so callers can get null, and string concatenation renders it as "null".
	 */
	protected String getText(String pattern, String args) {
		String tmp = String.format(pattern, args);
		int id = ResMgr.getInstance().buildStringResId(tmp);
		if (id > 0) {
			return _context.getString(id);
		}
		return null;
	}

	protected String getName() {
		return getText("company_tag_%sdepart", getTypeString());
	}

	protected String getLimit() {
		// Uses the raw DepartmentType rather than the type name, so type "2" looks up
		// "company_department_attribute_2".
		return getText("company_department_attribute_%s", _data.DepartmentType);
	}

	protected String getEffect() {
		return getText("company_tag_%supeffect", getTypeString());
	}

	protected String getIntro() {
		return getText("company_tag_%sdepintro", getTypeString());
	}

	@Override
	public void init(Context context) {
		this._context = context;
		// Built once per init and reused by every condition line in onDataRefresh.
		_reach = "(" + _context.getString(R.string.company_tag_reach) + ")";
		_unreach = "(" + _context.getString(R.string.company_tag_no_reach)
				+ ")";

		LayoutInflater inflater = LayoutInflater.from(context);
		_view = inflater.inflate(R.layout.company_department_content, null);
		_appointButton = (Button) _view.findViewById(R.id.button1);
		_upgradeButton = (Button) _view.findViewById(R.id.button2);
		_scrollView = (ScrollView) _view.findViewById(R.id.scrollView1);
		_nameTextView = (TextView) _view.findViewById(R.id.textView1);
		_memberTextView = (TextView) _view.findViewById(R.id.textView2);
		_concurrencyTextView = (TextView) _view.findViewById(R.id.textView3);
		_conditionTextView = (TextView) _view.findViewById(R.id.textView4);
		_effectTextView = (TextView) _view.findViewById(R.id.textView5);
		_introductionTextView = (TextView) _view.findViewById(R.id.textView6);
		_limitTextView = (TextView) _view.findViewById(R.id.textView7);

		_scrollView.setHorizontalScrollBarEnabled(false);
		_scrollView.setVerticalScrollBarEnabled(false);

		_appointButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before setData there is no record, so the tap does nothing.
				if (_data != null) {
					PopupViewMgr.getInstance().popupView(
							ViewKeys.COMPANY_APPOINTMENT_WINDOW,
							CompanyAppointmentWindow.class, _data,
							Global.screenWidth, Global.screenHeight, 0, true,
							true, false);
				}
			}
		});

		// Starts disabled; only onDataRefresh enables it, and only when the matching server info
		// reports getIsupgrade().
		_upgradeButton.setEnabled(false);
		_upgradeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CompanyDepartmentInfo companyDepartmentInfo = Client
						.getInstance().departmentInfo;
				// Acts only when the cached info belongs to this department and is still
				// upgradable. The button is disabled before sending, so repeated taps cannot queue
				// duplicate upgrade requests before the next refresh re-enables it.
				if (companyDepartmentInfo != null && _data != null) {
					if (companyDepartmentInfo.getDepartmentId().equals(
							_data.DepartmentId)) {
						if (companyDepartmentInfo.getIsupgrade()) {
							_upgradeButton.setEnabled(false);

							Map<String, String> map = new HashMap<String, String>();
							map.put("DepartmentType", _data.DepartmentType);
							Client.getInstance().sendRequest(
									KEYS.KEY_NET_SECTION_UPDATE_INFO,
									"CompanyUI.UpgradeDepartment", map);
						}
					}
				}
			}
		});
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public Rect[] getRects() {
		return null;
	}

	@Override
	public void onShow() {
		// Registration happens before onRefresh so that the reply event to its request reaches
		// handleEvent.
		Client.getInstance().registerObserver(this);
		onRefresh();
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onRefresh() {
		if (_data != null) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("DepartmentType", _data.DepartmentType);
			// Clearing the cache makes the upgrade click ignore info from an earlier request until
			// the new reply fills departmentInfo again.
			Client.getInstance().departmentInfo = null;
			Client.getInstance().sendRequest(
					KEYS.KEY_NET_COMPANY_SECTION_INFO,
					"CompanyUI.DepartmentInfo", map);
		}
	}

	protected void onDataRefresh() {
		CompanyDepartmentInfo info = Client.getInstance().departmentInfo;
		if (info != null && _data != null) {
			if (info.getDepartmentId().equals(_data.DepartmentId)) {
				// Only type "1" gets ids button3 and button4. Every refresh reassigns them, so
				// moving from type "1" to another type restores button1 and button2.
				if ("1".equals(_data.DepartmentType)) {
					_appointButton.setId(R.id.button3);
					_upgradeButton.setId(R.id.button4);
				} else {
					_appointButton.setId(R.id.button1);
					_upgradeButton.setId(R.id.button2);
				}

				// Each new render starts from the top of the scrolled content.
				_scrollView.scrollTo(0, 0);
				// name
				String[] name = { getName(),
						"(" + info.getDepartmentLevel()
								+ _context
										.getString(R.string.company_tag_unit_level)
								+ ")" };
				// The first span (the department name) is drawn in TEXT_INFO. The second, such as
				// "(3" + level unit + ")", is drawn in TEXT_LEVEL.
				int[] color = { ColorUtils.TEXT_INFO, ColorUtils.TEXT_LEVEL };
				_nameTextView.setText(TextSpanUtil.getSpannableText(name, color));

				// member
				_memberTextView.setText(info.getStaff() + "/"
						+ info.getMaxstaff());

				// concurrency
				_concurrencyTextView.setText(String.valueOf(info.getDepnumber()));
				// Suffix by type. "2" appends "(+n)" only when AddSilver is positive, "3" and "4"
				// append the same single-shop label, "5" appends the brand-shop label, and "1"
				// appends nothing.
				if ("2".equals(_data.DepartmentType)) {
					if (info.getAddSilver() > 0) {
						_concurrencyTextView.append("(+" + info.getAddSilver()
								+ ")");
					}
				} else if ("3".equals(_data.DepartmentType)) {
					// 单店管理
					_concurrencyTextView
							.append("("
									+ _context
											.getText(R.string.company_tag_depsingleshop)
									+ ")");
				} else if ("4".equals(_data.DepartmentType)) {
					// 单店管理
					_concurrencyTextView
							.append("("
									+ _context
											.getText(R.string.company_tag_depsingleshop)
									+ ")");
				} else if ("5".equals(_data.DepartmentType)) {
					// 公司品牌的品牌区域
					_concurrencyTextView
							.append("("
									+ _context
											.getText(R.string.company_tag_marketppshop)
									+ ")");
				}

				// condition
				_conditionTextView.setText(null);
				// A company-level requirement is shown only when ComLevel > 0. The regex replaces
				// placeholders of the form "{S" or "{s", digits, "}" with the level. The suffix
				// and its color follow getIsComLevelUpgrade.
				if (info.getComLevel() > 0) {
					String tmp = _context
							.getString(R.string.company_tag_updatecompanytip);
					tmp = LanguageXmlMgr.replaceRegex(tmp,
							"\\{[Ss]{1}(\\d+)\\}",
							String.valueOf(info.getComLevel()));
					CharSequence reach = TextSpanUtil.getSpannableText(
							new String[] { tmp,
									info.getIsComLevelUpgrade() ? _reach
											: _unreach }, new int[] {
									ColorUtils.TEXT_INFO,
									info.getIsComLevelUpgrade() ? ColorUtils.POSITIVE
											: ColorUtils.NEGATIVE });
					_conditionTextView.append(reach);
				}

				// When ChargeLevelUpgrade > 0, two lines are added: the admin level and the admin
				// skill, both starting with the same tmp prefix. Otherwise, if LeaderLevel > 0, a
				// single appointment line is added. Each line is prefixed with "\n", so the text
				// starts with a newline when the company-level line is absent.
				if (info.getChargeLevelUpgrade() > 0) {
					// admin
					String leader = getText("company_tag_%s", info.getLeaderName());
					String tmp = getName()
							+ String.valueOf(info.getLeaderLevel()) + _context
									.getString(R.string.company_tag_unit_level)
							+ (leader != null ? leader : "");

					String admin = tmp
							+ LanguageXmlMgr.replaceRegex(_context
									.getString(R.string.company_tag_updateadmintip),
									"\\{[Ss]{1}(\\d+)\\}",
									String.valueOf(info.getChargeLevelUpgrade()));
					CharSequence reach = TextSpanUtil.getSpannableText(
							new String[] {
									admin,
									info.getIsChargeLevelUpgrade() ? _reach
											: _unreach },
							new int[] {
									ColorUtils.TEXT_INFO,
									info.getIsChargeLevelUpgrade() ? ColorUtils.POSITIVE
											: ColorUtils.NEGATIVE });
					_conditionTextView.append("\n");
					_conditionTextView.append(reach);

					// skill
					String skill = tmp
							+ _context
									.getString(R.string.company_tag_updateadminskilltip);
					reach = TextSpanUtil.getSpannableText(
							new String[] {
									skill,
									info.getIsChargeSkillUpgrade() ? _reach
											: _unreach },
							new int[] {
									ColorUtils.TEXT_INFO,
									info.getIsChargeSkillUpgrade() ? ColorUtils.POSITIVE
											: ColorUtils.NEGATIVE });
					_conditionTextView.append("\n");
					_conditionTextView.append(reach);
				} else if (info.getLeaderLevel() > 0) {
					String tmp = _context
							.getString(R.string.company_tag_oppoint);
					// The appointment tip is filled with the department name and the leader level.
					// Its reached state uses getIsChargeLevelUpgrade, like the admin line.
					tmp = LanguageXmlMgr.replaceRegex(tmp,
							"\\{[Ss]{1}(\\d+)\\}", getName(),
							String.valueOf(info.getLeaderLevel()));
					CharSequence reach = TextSpanUtil.getSpannableText(
							new String[] { tmp,
									info.getIsChargeLevelUpgrade() ? _reach
											: _unreach }, new int[] {
									ColorUtils.TEXT_INFO,
									info.getIsChargeLevelUpgrade() ? ColorUtils.POSITIVE
											: ColorUtils.NEGATIVE });
					_conditionTextView.append("\n");
					_conditionTextView.append(reach);
				}

				// effect
				_effectTextView.setText(null);
				// The effect line appears only when UpgradeBecome > 0 and ends with a newline. The
				// next-level text below it is always appended.
				if (info.getUpgradeBecome() > 0) {
					String effect = getEffect();
					effect = LanguageXmlMgr.replaceRegex(effect,
							"\\{[Ss]{1}(\\d+)\\}",
							String.valueOf(info.getUpgradeBecome()));
					_effectTextView.append(effect + "\n");
				}

				String text = LanguageXmlMgr.replaceRegex(_context.getString(R.string.company_tag_textTip), "\\{[Ss]{1}(\\d+)\\}", getName(), String.valueOf(info.getNextLevelAdd()));
				_effectTextView.append(text);

				// introduction
				_introductionTextView.setText(getIntro());

				// upgrade button
				_upgradeButton.setEnabled(info.getIsupgrade());

			}
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Section info triggers a render of the received data. Staff changes re-request the info,
		// since the member count and leader shown here can change.
		switch (iEvent) {
		case KEYS.KEY_NET_COMPANY_SECTION_INFO: {
			onDataRefresh();
		}
			break;
		case KEYS.KEY_MSG_STAFF_INFO_CHANGE:
		case KEYS.KEY_NET_STAFF_STAFF_ALLTO:
		case KEYS.KEY_NET_STAFF_HUNTER_LIST: {
			onRefresh();
		}
			break;
		}
	}
}
