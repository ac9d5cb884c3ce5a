/*
 * Wraps an Apache HttpResponse, rejects any status other than 200 with a KRException, and reads
 * the whole body into a UTF-8 string in the constructor. asString returns that cached string.
 * asJSONObject and asJSONArray parse it and append the raw text to the exception message when
 * parsing fails. unescape is a static helper that does not use the instance.
 */
package com.renronex.imrich.net;

import android.net.ParseException;

import com.renronex.imrich.base.KRException;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Response {
	
	private HttpResponse res;
	/**
	 * The constructor fills this, so asString rereads the entity only if setResponseAsString has
	 * set it back to null.
	 */
	private String responseAsString = null;
	/**
	 * Captures the 3 to 5 decimal digits of a numeric character entity.
	 */
	private static Pattern escaped = Pattern.compile("&#([0-9]{3,5});");
	private int statusCode;

	public Response(HttpResponse res) throws IOException,KRException {
		this.res = res;

		statusCode = this.res.getStatusLine().getStatusCode();

		// A status such as 404 or 302 throws before the body is read, so the caller never sees its
		// content.
		if (statusCode != HttpStatus.SC_OK) // 200
			throw new KRException("http error");
		
		try {
			responseAsString = EntityUtils.toString(res.getEntity(), "utf-8");
		} catch (ParseException e) {
			throw new KRException(e.getMessage(), e);
		} catch (IOException e) {
			throw new KRException(e.getMessage(), e);
		}
	}

	public String asString() throws KRException {
		if (responseAsString == null) {
			try {
				responseAsString = EntityUtils
						.toString(res.getEntity(), "utf-8");
			} catch (ParseException e) {
				throw new KRException(e.getMessage(), e);
			} catch (IOException e) {
				throw new KRException(e.getMessage(), e);
			}
		}
		return responseAsString;
	}

	public JSONObject asJSONObject() throws KRException {
		try {

			return new JSONObject(asString());
		} catch (JSONException jsone) {
			// The raw response text is appended so a malformed body is visible in the error.
			throw new KRException(jsone.getMessage() + ":" + responseAsString,
					jsone);
		}
	}

	/**
	 * the response body is JSONArray,you can get JSONArray
	 * 
	 * @return JSONArray
	 * @throws KRException
	 */
	public JSONArray asJSONArray() throws KRException {
		try {
			return new JSONArray(asString());
		} catch (Exception jsone) {
			throw new KRException(jsone.getMessage() + ":" + responseAsString,
					jsone);
		}
	}

	/**
	 * Parser a string containing numeric entities and returns the correspondent
	 * xml string
	 * 
	 * @param original
	 * @return
	 */
	public static String unescape(String original) {
		// Only 3- to 5-digit decimal entities match, e.g. "&#233;" becomes "é", while "&#65;" is
		// left as is.
		Matcher mm = escaped.matcher(original);
		// Matcher.appendReplacement and appendTail take a StringBuffer here.
		StringBuffer unescaped = new StringBuffer();
		while (mm.find()) {
			mm.appendReplacement(unescaped,
					Character.toString((char) Integer.parseInt(mm.group(1), 10)));
		}
		mm.appendTail(unescaped);
		return unescaped.toString();
	}

	public String getResponseAsString() {
		return responseAsString;
	}

	public void setResponseAsString(String response) {
		this.responseAsString = response;
	}
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	public int getStatusCode() {
		return statusCode;
	}
  
}
