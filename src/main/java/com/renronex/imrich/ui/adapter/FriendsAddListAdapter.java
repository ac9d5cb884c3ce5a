/*
 * Fills a ListView of recommended friends, each row showing a head picture, a nickname with level,
 * and an add button. setData or setArrData replace the backing list and trigger a redraw. Tapping
 * a row's add button marks that entry selected and broadcasts KEY_MSG_FRIEND_ADD through the
 * Client observer mechanism. A listener can then read a selected nickname back with getSelItems.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.friend.FriendRecommendInfo;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;

public class FriendsAddListAdapter extends BaseAdapter {
	private class DefaultHolder {
		ImageView headIV;
		TextView nicknameTV;
		ImageView addIV;
	}

	protected Context _context;
	/**
	 * Shared with callers by reference; getList returns this same list, and a null value makes the
	 * list empty.
	 */
	protected ArrayList<FriendRecommendInfo.RecommendData> _data;

	public FriendsAddListAdapter(Context context) {
		_context = context;
	}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return _data == null ? null : _data.get(index);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		DefaultHolder holder;
		if (null == convertView) {
			holder = new DefaultHolder();
			// Inflated without a parent, so the row does not take layout params from the list at
			// this point.
			LinearLayout ll = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.friends_listcell, null,
					false);
			ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.headIV = (ImageView) ll.findViewById(R.id.headPortraitIV);
			holder.nicknameTV = (TextView) ll.findViewById(R.id.nickNameTV);
			holder.addIV = (ImageView) ll.findViewById(R.id.addIV);

			// 设置item视图比例
			int[] allot = (int[]) parent.getTag();
			if (null != allot && allot.length == 3) {
				int weightSum = 0;
				((LinearLayout.LayoutParams) (holder.headIV.getLayoutParams())).weight = allot[0];
				weightSum += allot[0];
				((LinearLayout.LayoutParams) (holder.nicknameTV.getLayoutParams())).weight = allot[1];
				weightSum += allot[1];
				((LinearLayout.LayoutParams) (holder.addIV.getLayoutParams())).weight = allot[2];
				weightSum += allot[2];
				ll.setWeightSum(weightSum);
			}
			convertView = ll;
			convertView.setTag(holder);
		} else {
			holder = (DefaultHolder) convertView.getTag();
		}
		// The listener is replaced on every call, not only on inflation, because a recycled row
		// must act on the index it now shows rather than the one it was built for.
		holder.addIV.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selection flag is set on the entry in the current list, and observers get
				// only the key with 0 and null, so they must read the selection back, for example
				// through getSelItems.
				FriendsAddListAdapter.this._data.get(index).setSelect(true);
				Client.getInstance().notifyObservers(KEYS.KEY_MSG_FRIEND_ADD, 0, null);
			}

		});
		FriendRecommendInfo.RecommendData data = _data.get(index);
		if (data != null) {
			holder.headIV.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(data.UserLogo));
			// Shows the nickname and level on two lines, for example "abc\nLV5"; a null nickname
			// is shown as the text "null" by String.valueOf.
			holder.nicknameTV.setText(new StringBuilder(String.valueOf(data.NickName)).append("\n").append("LV")
					.append(data.CompanyLevel).toString());
		}
		return convertView;
	}

	/**
	 * The old list is emptied before the reference is replaced, so any caller still holding it
	 * sees it become empty.
	 */
	public void setData(ArrayList<FriendRecommendInfo.RecommendData> data) {
		if (null != _data) {
			_data.clear();
		}
		_data = data;
		notifyDataSetChanged();
	}

	public ArrayList<FriendRecommendInfo.RecommendData> getList() {
		return _data;
	}

	/**
	 * A null array clears the adapter to an empty list view; otherwise entries are copied in
	 * order, nulls included.
	 */
	public void setArrData(FriendRecommendInfo.RecommendData[] data) {
		if (null != data) {
			ArrayList<FriendRecommendInfo.RecommendData> arrayList = new ArrayList<FriendRecommendInfo.RecommendData>(
					data.length);
			for (FriendRecommendInfo.RecommendData t : data) {
				arrayList.add(t);
			}
			setData(arrayList);
		} else {
			setData((ArrayList<FriendRecommendInfo.RecommendData>) null);
		}
	}

	/**
	 * Walks the whole list and keeps the nickname of the last selected entry. It returns the
	 * passed-in default when nothing is selected, and null when no list is set.
	 */
	public String getSelItems(String result) {
		if (null != _data) {
			for (FriendRecommendInfo.RecommendData t : _data) {
				if (t.isSelect()) {
					// 此处暂时获取一个选中项
					result = t.NickName;
				}
			}
		} else {
			return null;
		}
		return result;
	}
}
