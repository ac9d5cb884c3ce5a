/*
 * Turns HTML text with links into a TextView whose links call back into the app instead of opening
 * a browser. addHtmlLinkSupport first adds a space after Chinese punctuation with ReplaceCNP,
 * parses the HTML, then replaces each URLSpan with a MyURLSpan that passes the href to the
 * callback and colours the link. The link colour is either the given colour or, when that is
 * opaque white, a colour read from the start of the href.
 */
package com.renronex.imrich.ui.popup;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkText {

	/**
	 * Matches exactly one of six full-width Chinese punctuation marks.
	 */
	public static final String CN_P_REX = "["
			+ "，" + "。" + "！" + "：" + "、" + "？"
			+ "]{1}";

	public interface CallBack {
		public void onClick(String url);
	}

	private static class MyURLSpan extends ClickableSpan {

		private String mUrl;
		private CallBack mcb;

		public MyURLSpan(String url, CallBack callback) {
			mUrl = url;
			mcb = callback;
		}

		/**
		 * The text before the first colon in the href is parsed as a colour, so "#FF0000:x" gives
		 * red; with no colon the result is opaque green, and a prefix that is not a colour name
		 * makes Color.parseColor throw IllegalArgumentException.
		 */
		public int getColorCode() {
			int color = 0xFF00FF00;
			if (mUrl != null) {
				int ei = mUrl.indexOf(":");
				if (ei != -1) {
					String colorStr = mUrl.substring(0, ei);
					color = Color.parseColor(colorStr);
				}
			}
			return color;
		}

		@Override
		public void onClick(View widget) {
			if (mcb != null) {
				mcb.onClick(mUrl);
			}
		}

		/**
		 * Only delegates, so the ClickableSpan default drawing is kept.
		 */
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
		}

	}

	public static void addHtmlLinkSupport(TextView tv, String htmlLinkText,
			CallBack callback) {
		addHtmlLinkSupport(tv, htmlLinkText, callback, 0xFF00FF00);
	}

	/**
	 * 添加HTML可点击字符串显示支持
	 * 
	 * @param tv
	 *            需要添加支持的TextView
	 * @param htmlLinkText
	 *            添加了超链接标签的HTML文本
	 * @param callback
	 *            点击到HTML链接时的回调
	 * @param color
	 *            链接的颜色
	 */
	public static void addHtmlLinkSupport(TextView tv, String htmlLinkText,
			CallBack callback, int color) {
		htmlLinkText = ReplaceCNP(htmlLinkText);
		Spanned text = Html.fromHtml(htmlLinkText);

		SpannableStringBuilder htmlText = new SpannableStringBuilder(text);
		// The parsed text is set first, and the styled copy replaces it inside the block below.
		tv.setText(text);

		URLSpan[] urls = text.getSpans(0, text.length(), URLSpan.class);
		SpannableStringBuilder style = new SpannableStringBuilder(htmlText);

		if (urls != null) {

			for (URLSpan url : urls) {
				// Removing the URLSpan drops its default click action, leaving only MyURLSpan's
				// callback on that range.
				style.removeSpan(url);
				MyURLSpan myURLSpan = new MyURLSpan(url.getURL(), callback);
				style.setSpan(myURLSpan, text.getSpanStart(url),
						text.getSpanEnd(url),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				// Opaque white means no fixed colour, so each link's colour comes from its own
				// href prefix.
				if (color == 0xFFFFFFFF) {
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(
							myURLSpan.getColorCode());
					style.setSpan(colorSpan, text.getSpanStart(url),
							text.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(
							color);
					style.setSpan(colorSpan, text.getSpanStart(url),
							text.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

			}

			tv.setText(style);
			// Without LinkMovementMethod, taps would not reach the clickable spans.
			tv.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * Appends one space after each matched mark, so "a，b" becomes "a， b"; quoteReplacement makes
	 * each replacement literal text.
	 */
	public static String ReplaceCNP(String content) {
		Pattern cnPattern = Pattern.compile(CN_P_REX);
		Matcher cnMatcher = cnPattern.matcher(content);
		String matchKey = null;
		StringBuffer sb = new StringBuffer();
		while (cnMatcher.find()) {
			matchKey = cnMatcher.group();
			cnMatcher.appendReplacement(sb, Matcher.quoteReplacement(matchKey + " "));
		}
		cnMatcher.appendTail(sb);
		return sb.toString();
	}
}
