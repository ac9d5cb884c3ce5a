/*
 * Builds the detail page shown for another player's name card and fills it from the shared
 * `Client.getInstance().nameCardInfo`. `init` creates a bottom bar with a view-club button and a
 * mail button, then ten label/value rows. The first row also carries an add-friend image button.
 * `onRefresh` writes each value by its fixed row index, and `onHide` blanks them, so both need
 * `init` to have run first. The friend button opens a two-button message box. Its listener sends
 * an add-friend request unless the tapped button's tag equals the stored cancel label.
 */
package com.renronex.imrich.ui.namecard;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.character.PersonaInfo;
import com.renronex.imrich.ui.SecretaryView;
import com.renronex.imrich.ui.base.BaseInformationContent;
import com.renronex.imrich.ui.club.ClubExplain;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.ColorUtils;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.TextSpanUtil;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class OthersInformationDetailContent extends BaseInformationContent
{
	/**
	 * Shown or hidden by `onRefresh`: it is set to GONE when the player has no club name.
	 */
	private Button _viewClubButton;

	/**
	 * Both labels are refreshed on each friend-button click; `_friendAddListener` later compares a
	 * button tag against `_cancelLabel`.
	 */
	private String _okLabel;
	private String _cancelLabel;
	private Context _context;
	/**
	 * One value view per title row, in the same order as `titleids` in `init`; `onRefresh` writes
	 * to indexes 0 to 9 directly.
	 */
	private TextView[] _contentVector;
	/**
	 * Indexed by business type minus one, so type 1 maps to entry 0 and type 3 maps to entry 2.
	 */
	private int[] _businessTypes =
	{ R.string.language_type_tag_businessType1,
			R.string.language_type_tag_businessType2,
			R.string.language_type_tag_businessType3,};

	private ImageButton _friendButton;

	@Override
	public void init(Context context)
	{
		super.init(context);
		this._context = context;
		LinearLayout detialContainer = getDetailContainer();
		RelativeLayout bottomContainer = getBottomContainer();

		LinearLayout buttonContainer = new LinearLayout(_context);
		bottomContainer.addView(buttonContainer);
		RelativeLayout.LayoutParams buttonContainerLayoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// `-1` is the value of `RelativeLayout.TRUE`, so these rules pin the button bar to the
		// right and centre it vertically.
		buttonContainerLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		buttonContainerLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		buttonContainer.setLayoutParams(buttonContainerLayoutParam);
		buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
		_viewClubButton = ComponentUtil.getComponents(_context).getSimpleButton();
		buttonContainer.addView(_viewClubButton);
		_viewClubButton.setText(R.string.others_button_view_club);
		// Added after the view-club button with a left margin, so the mail button sits to its
		// right with the standard gap.
		Button mailButton = ComponentUtil.getComponents(_context).getSimpleButton();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = _context.getResources().getDimensionPixelSize(
				R.dimen.public_bottom_button_gap);
		buttonContainer.addView(mailButton, lp);
		mailButton.setText(R.string.others_button_mail);
		_viewClubButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The card info is read at click time, so the club shown is the one for the card
				// currently loaded.
				PersonaInfo info = Client.getInstance().nameCardInfo;
				if (info != null)
					PopupViewMgr.getInstance().popupView(
							ViewKeys.VK_CLUB_LOOK_INFO,
							ClubExplain.class,
							info.getBusinessId(),
							Global.panelWidth,
							Global.panelHeight,
							0,
							true,
							true,
							false);

			}
		});

		mailButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				PersonaInfo info = Client.getInstance().nameCardInfo;
				if (info == null) return;
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_SCRETARY_VIEW, SecretaryView.class, info.getNickName(),
						Global.panelWidth, Global.panelHeight, 0, false, true, true);
			}
		});

		// This order fixes the indexes that `onRefresh` uses, e.g. the company name is 0 and the
		// identity is 9.
		int[] titleids =
		{ R.string.others_information_companyname,
				R.string.others_information_companylevel,
				R.string.others_information_viplevel,
				R.string.others_information_clubname,
				R.string.others_information_clubduty,
				R.string.others_information_state,
				R.string.others_information_businessroad,
				R.string.others_information_area,
				R.string.others_information_income,
				R.string.others_information_identity, };
		_contentVector = new TextView[titleids.length];
		for (int i = 0; i < titleids.length; i++)
		{
			LinearLayout row = new LinearLayout(_context);
			LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Only rows after the first get a top gap, so the list starts flush with the
			// container.
			if (i > 0)
			{
				rowLP.topMargin = (int) _context.getResources().getDimension(
						R.dimen.public_content_gap);
			}
			detialContainer.addView(row, rowLP);

			TextView titleTextView = ComponentUtil.getComponents(_context)
					.getLabelTextView();
			row.addView(titleTextView);

			// A fixed five-em title width keeps every value column starting at the same x
			// position.
			titleTextView.setEms(5);
			titleTextView.setText(titleids[i]);

			TextView contentTextView = ComponentUtil.getComponents(_context)
					.getSingleTextView();

			// The company-name row wraps its value in a `RelativeLayout` so the add-friend button
			// can sit at its right edge.
			if (i == 0)
			{
				RelativeLayout rl = new RelativeLayout(_context)
				{
					// Align the row on the baseline of the contained text view
					@Override
					public int getBaseline()
					{
						// Returns 0 when the first child is not a `TextView`; the content view is
						// added first, so normally child 0 is the value text.
						return (getChildAt(0) instanceof TextView) ? getChildAt(0)
								.getBaseline() : 0;
					}
				};
				rl.addView(contentTextView, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

				_friendButton = new ImageButton(_context);
				_friendButton.setBackgroundResource(R.drawable.pub_add_friend);

				_friendButton.setOnClickListener(_friendListener);
				RelativeLayout.LayoutParams clubLP = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				clubLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				clubLP.addRule(RelativeLayout.CENTER_VERTICAL);
				rl.addView(_friendButton, clubLP);
				row.addView(rl);
			}
			else
				row.addView(contentTextView, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

			_contentVector[i] = contentTextView;
		}
	}

	@Override
	public void onHide()
	{
		for (TextView view : _contentVector)
		{
			// Blanking every value stops the previous card's data from showing when the page is
			// shown again.
			view.setText((CharSequence) null);
		}

		super.onHide();
	}

	@Override
	public void onRefresh()
	{
		super.onRefresh();
		PersonaInfo info = Client.getInstance().nameCardInfo;
		if (info != null)
		{

			_contentVector[0].setText(info.getCompanyName());
			_contentVector[1].setText(String.valueOf(info.getCompanyLevel()));
			// A negative VIP level shows the temporary-VIP label, zero shows the "none" label, and
			// anything above zero shows the number itself.
			if (info.getVipLevel() < 0)
				_contentVector[2].setText(R.string.persona_type_tag_tmplvip_level);
			else if (info.getVipLevel() == 0)
				_contentVector[2].setText(R.string.persona_type_tag_nothave);
			else
				_contentVector[2].setText(String.valueOf(info.getVipLevel()));
			String tmp = info.getBusinessName();
			// A null or empty club name shows "none" and hides the view-club button, since there
			// is no club to open.
			if (tmp == null || tmp.length() == 0)
			{
				tmp = _context.getString(R.string.persona_type_tag_nothave);
				_viewClubButton.setVisibility(View.GONE);
			}
			else
			{
				_viewClubButton.setVisibility(View.VISIBLE);
			}
			_contentVector[3].setText(tmp);
			// The duty string id is found by name: a job of 2 gives "persona_type_tag_nothave2",
			// and a null job leaves the plain "none" name.
			String pre = "persona_type_tag_nothave";
			if (info.getBusinessJob() != null)
				pre += info.getBusinessJob();
			int id = ResourcesUtils.getId(R.string.class, pre);
			_contentVector[4].setText(id);
			CharSequence online;
			// Only an online value of exactly 1 counts as online and is drawn in the positive
			// colour; any other value is shown as offline in the negative colour.
			if (info.getOnline() == 1)
			{
				online = TextSpanUtil.getSpannableText(
						_context.getText(R.string.persona_type_tag_online),
						ColorUtils.POSITIVE);
			}
			else
			{
				online = TextSpanUtil.getSpannableText(
						_context.getText(R.string.persona_type_tag_noonline),
						ColorUtils.NEGATIVE);
			}
			_contentVector[5].setText(online);
			// Business types 1 to 3 index `_businessTypes`; zero or below shows "none".
			if (info.getBusinessType() > 0) _contentVector[6].setText(_businessTypes[info
					.getBusinessType() - 1]);
			else _contentVector[6].setText(R.string.persona_type_tag_nothave);

			_contentVector[7].setText(String.valueOf(info.getOperatingArea()));
			_contentVector[8].setText(Utils.moneyFormat(info.getShopEarn()));
			// The coin icon is appended after `setText`, so it follows the formatted money text.
			TextSpanUtil.appendIconCoin(_contentVector[8]);
			// The identity string is looked up by the name "persona_type_tag_identity" plus the
			// street id.
			_contentVector[9].setText(ResourcesUtils.getId(R.string.class,
					"persona_type_tag_identity" + info.getStreetId()));
		}
	}

	private View.OnClickListener _friendListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			PersonaInfo info = Client.getInstance().nameCardInfo;
			if (info != null)
			{
				String title = _context.getString(R.string.friend_type_tag_tip);
				_okLabel = _context.getString(R.string.friend_type_tag_ok);
				_cancelLabel = _context.getString(R.string.friend_type_tag_cancel);
				String content = _context.getString(R.string.friend_type_tag_content);
				// Each `{S<digits>}` or `{s<digits>}` placeholder in the prompt is replaced with
				// the other player's nickname.
				content = LanguageXmlMgr.replaceRegex(
						content,
						"\\{[Ss]{1}(\\d+)\\}",
						info.getNickName());
				// Each entry pairs a button label with a drawable id written as a string.
				String[][] buttonArray =
				{
				{ _okLabel, String.valueOf(R.drawable.pub_ico_accept) },
				{ _cancelLabel, String.valueOf(R.drawable.pub_ico_reject) } };
				PopupViewMgr.getInstance().messageBox(
						title,
						2,
						content,
						0,
						0,
						buttonArray,
						_friendAddListener);
			}
		}
	};

	private View.OnClickListener _friendAddListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The box is closed first, whichever button was pressed.
			PopupViewMgr.getInstance().closeTopWindow();
			// The pressed button's tag holds its label; any label other than the cancel label
			// counts as accepting.
			String label = (String) v.getTag();
			if (!_cancelLabel.equals(label))
			{
				PersonaInfo info = Client.getInstance().nameCardInfo;
				if (info != null)
				{
					Map<String, String> params = new HashMap<String, String>();
					params.put("NickName", info.getNickName());
					// Sends the nickname to the add-friend request, using the client's waiting
					// variant of `sendRequest`.
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FRIEND_ADD, "FriendUI.AddFriend", params);
				}
			}
		}
	};

}
