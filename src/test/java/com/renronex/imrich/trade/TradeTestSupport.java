package com.renronex.imrich.trade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.ui.popup.IPopupView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.shadows.ShadowToast;

/** Shared start for this area's tests: real tab hosts and small view look-ups. */
public abstract class TradeTestSupport extends GameTestSupport {

	/** All texts shown under a view, joined by "|". */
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

	/** The first shown TextView under root whose text is this, or null. */
	static TextView byText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = byText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The text of the last message toast. */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? "" : texts(t.getView());
	}

	/** Taps the button with this tag in the message box that is showing. */
	static void clickBox(String tag) {
		IPopupView box = window(11);
		box.getView().findViewWithTag(tag).performClick();
	}

	/** Makes the stand-in's player reply carry this playerinfo field value. */
	protected void setPlayerField(String name, Object value) throws Exception {
		JsonObject all = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/replies/PlayerUI.json")),
				StandardCharsets.UTF_8)).getAsJsonObject();
		JsonObject body = all.getAsJsonObject("OnLoadPlayer");
		body.getAsJsonObject("playerinfo").add(name, new Gson().toJsonTree(value));
		standIn.setReply("PlayerUI.OnLoadPlayer", body.toString());
	}

	static void shadowIdle() {
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
