/*
 * Builds a persona detail panel and fills it from the client's current PersonaInfo. init adds
 * seven label/value rows to the detail container, with a club lookup button beside the
 * business-name value, and adds an edit-nickname button and a view-identity button at the right of
 * the bottom container. onRefresh writes the persona's values into the rows by fixed index and
 * shows or hides the three buttons. init must run before onRefresh, because onRefresh uses the
 * value views and buttons that init creates.
 */
package com.renronex.imrich.ui.persona;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.character.PersonaInfo;
import com.renronex.imrich.ui.base.BaseInformationContent;
import com.renronex.imrich.ui.club.ClubExplain;
import com.renronex.imrich.ui.common.RenameDialog;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.ResourcesUtils;

public class PersonaInformationDetailContent extends BaseInformationContent
{
	private Button _editButton;
	private Button _viewIdentityButton;
	/**
	 * One value view per row, stored in the same order as titleids; onRefresh writes to indexes 0
	 * to 6, so that order and those indexes must match.
	 */
	private TextView[] _contentVector;
	/**
	 * Created only while building row 2, the business-name row.
	 */
	private ImageButton _clubButton;
	private Context _context;

	/**
	 * Reads the club id from player info at click time, not at init time, and opens the club info
	 * view at full panel size.
	 */
	private View.OnClickListener _clubListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			String clubid=Client.getInstance().getPlayerinfo().playerinfo.getClubId();
			
			PopupViewMgr.getInstance().popupView(
					ViewKeys.VK_CLUB_LOOK_INFO,
					ClubExplain.class,clubid, Global.panelWidth, Global.panelHeight,
					-1,true,true, false);
			
		}
	};
	public void init(Context context)
	{
		super.init(context);
		_context = context;
		LinearLayout detialContainer = getDetailContainer();
		RelativeLayout bottomContainer = getBottomContainer();
		// Holds both bottom buttons side by side, aligned to the right edge and centred vertically
		// in the bottom container.
		LinearLayout buttonContainer = new LinearLayout(_context);
		bottomContainer.addView(buttonContainer);
		RelativeLayout.LayoutParams buttonContainerLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonContainerLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		buttonContainerLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		buttonContainer.setLayoutParams(buttonContainerLayoutParam);
		buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
		_editButton = ComponentUtil.getComponents(_context).getSimpleButton();
		buttonContainer.addView(_editButton);
		_editButton.setText(R.string.persona_information_detail_button_editneckname);
		// Both buttons start hidden; onRefresh decides on each refresh whether they show.
		_editButton.setVisibility(View.GONE);
		_viewIdentityButton = ComponentUtil.getComponents(_context).getSimpleButton();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The left margin goes only on the second button, which spaces the pair apart.
		lp.leftMargin = _context.getResources().getDimensionPixelSize(R.dimen.public_bottom_button_gap);
		buttonContainer.addView(_viewIdentityButton, lp);
		_viewIdentityButton.setText(R.string.persona_information_detail_button_viewidentity);
		_viewIdentityButton.setVisibility(View.GONE);
		_editButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The rename dialog is two thirds of the panel in each dimension and gets no data.
				PopupViewMgr.getInstance().popupDialog(
						_context.getString(R.string.persona_type_title_renickname), 
						ViewKeys.PERSONA_RENAME_DIALOG,
						RenameDialog.class, null, Global.panelWidth * 2 / 3, Global.panelHeight * 2 / 3, false);
			}
		});
		_viewIdentityButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Passes the PersonaInfo current at click time to the identity dialog.
				PopupViewMgr.getInstance().popupDialog(
						_context.getString(R.string.persona_type_tag_identityStatic),
						ViewKeys.PERSONA_IDENTITY_DIALOP,
						PersonaIdentityDialog.class, Client.getInstance().getPersonaInfo(),
						Global.panelWidth * 2 / 3, Global.panelHeight * 2 / 3,
						false);
			}
		});
		// The array order sets the row indexes that onRefresh uses: 0 nickname, 1 identity, 2
		// business name, 3 business job, 4 leader, 5 strategy, 6 charm.
		int[] titleids = new int[]{
			R.string.persona_information_detail_neckname,
			R.string.persona_information_detail_identity,
			R.string.persona_information_detail_businessname,
			R.string.persona_information_detail_businessjob,
			R.string.persona_information_detail_leader,
			R.string.persona_information_detail_strategy,
			R.string.persona_information_detail_charm,
			};
		_contentVector = new TextView[titleids.length];
		for(int i = 0;i < titleids.length;i++)
		{
			LinearLayout row = new LinearLayout(_context);
			LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The gap goes only above rows after the first, so the first row sits flush with the
			// top.
			if(i > 0)
			{
				rowLP.topMargin = (int)_context.getResources().getDimension(R.dimen.public_content_gap);
			}
			detialContainer.addView(row, rowLP);
			TextView titleTextView = ComponentUtil.getComponents(_context).getLabelTextView();
			row.addView(titleTextView);
			// A width of five ems for every title makes the value column start at the same x in
			// every row.
			titleTextView.setEms(5);
			titleTextView.setText(titleids[i]);
			TextView contentTextView = ComponentUtil.getComponents(_context).getSingleTextView();
			if(i == 2)
			{
				// The business-name value is wrapped so the club button can pin to its right edge
				// and centre vertically.
				RelativeLayout rl = new RelativeLayout(_context)
				{
					// Reports the baseline of the wrapped text view, or 0 if the first child is
					// not a TextView, so the horizontal row can baseline-align the title with the
					// business name.
					@Override
					public int getBaseline()
					{
						return (getChildAt(0) instanceof TextView) ? getChildAt(0).getBaseline() : 0;
					}
				};
				rl.addView(contentTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				_clubButton = new ImageButton(_context);
				_clubButton.setBackgroundResource(R.drawable.pub_check);
				_clubButton.setOnClickListener(_clubListener);
				RelativeLayout.LayoutParams clubLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				clubLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				clubLP.addRule(RelativeLayout.CENTER_VERTICAL);
				rl.addView(_clubButton, clubLP);
				row.addView(rl);
			}
			else
			{
				row.addView(contentTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			_contentVector[i] = contentTextView;
		}
	}
	public void onRefresh()
	{
		super.onRefresh();
		PersonaInfo info = Client.getInstance().getPersonaInfo();
		// With no persona info, the views keep whatever they showed before.
		if(info != null)
		{
			//普通玩家可以修改名字
			if(info.getVipLevel() == -1 || info.getVipLevel() >= info.getOpenVipLevel())
			{
				//次数限制
				if(info.getMaxNickNameUpdate() > info.getUpdateTimes())
				{
					_editButton.setVisibility(View.VISIBLE);
				}
				else
				{
					_editButton.setVisibility(View.GONE);
				}
			}
			else
			{
				_editButton.setVisibility(View.GONE);
			}
			_contentVector[0].setText(info.getNickName());
			// Resolves the string resource by a name built from the street id, for example street
			// 3 gives "persona_type_tag_identity3".
			_contentVector[1].setText(ResourcesUtils.getId(R.string.class, "persona_type_tag_identity"+info.getStreetId()));
			// The identity button shows only for street ids below 10.
			if(info.getStreetId() >= 10)
			{
				_viewIdentityButton.setVisibility(View.GONE);
			}
			else
			{
				_viewIdentityButton.setVisibility(View.VISIBLE);
			}
			String tmp = info.getBusinessName();
			int id;
			// A null or empty business name hides the club button and shows the "not have" text in
			// its place.
			if(tmp != null && tmp.length() != 0)
			{
				_clubButton.setVisibility(View.VISIBLE);
			}
			else
			{
				_clubButton.setVisibility(View.GONE);
				tmp = _context.getString(R.string.persona_type_tag_nothave);
			}
			_contentVector[2].setText(tmp);
			tmp = info.getBusinessJob();
			if(tmp != null && tmp.length() != 0)
			{
				// Looks up a string resource named by the fixed prefix plus the job text.
				id = ResourcesUtils.getId(R.string.class, "persona_type_tag_nothave" + tmp);
			}
			else
			{
				id = R.string.persona_type_tag_nothave;
			}
			_contentVector[3].setText(id);
			// Each attribute shows as current/next, for example "12/20".
			_contentVector[4].setText(String.valueOf(info.getLeader()) + "/" + info.getNextLeader());
			_contentVector[5].setText(String.valueOf(info.getStrategy()) + "/" + info.getNextStrategy());
			_contentVector[6].setText(String.valueOf(info.getCharm()) + "/" + info.getNextCharm());
		}
	}
}
