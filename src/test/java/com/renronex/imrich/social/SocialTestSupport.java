package com.renronex.imrich.social;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.Map;

import org.robolectric.shadows.ShadowToast;

/** Small view and call look-ups shared by the social tests. */
public abstract class SocialTestSupport extends GameTestSupport {

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** All visible texts under a view, joined by "|". */
	static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			sb.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** The text of the last message toast. */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? "" : texts(t.getView()).replace("|", "");
	}

	static String string(int id) {
		return ResMgr.getInstance().getString(id);
	}

	/** The first argument (a map) of the n-th call of a method. */
	Map<?, ?> arg(String method, int n) {
		return (Map<?, ?>) standIn.getCalls(method).get(n).args.get(0);
	}

	/** A row view of a list, as its adapter makes it. */
	static View row(ListView list, int pos) {
		ListAdapter a = list.getAdapter();
		return a.getView(pos, null, list);
	}
}
