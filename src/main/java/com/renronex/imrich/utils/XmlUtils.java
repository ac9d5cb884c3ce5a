package com.renronex.imrich.utils;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XmlUtils {

	/**
	 * The root element's children by tag name. An element with neither attributes nor children
	 * gives its text; any other gives a HashMap of its attributes (as Strings) and, under each
	 * tag name, an ArrayList of its child elements, even when there is only one. Empty or bad
	 * XML gives an empty map.
	 */
	public static HashMap<String, Object> Dom2Map(String xml) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (xml == null || xml.length() == 0) {
			return map;
		}
		try {
			Document doc = DocumentHelper.parseText(xml);
			for (Element e : doc.getRootElement().elements()) {
				map.put(e.getName(), element2Object(e));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	private static Object element2Object(Element e) {
		List<Element> children = e.elements();
		if (children.isEmpty() && e.attributeCount() == 0) {
			return e.getText();
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (Attribute a : e.attributes()) {
			map.put(a.getName(), a.getValue());
		}
		for (Element c : children) {
			Object existing = map.get(c.getName());
			ArrayList<Object> list = existing instanceof ArrayList ? (ArrayList<Object>) existing : null;
			if (list == null) {
				list = new ArrayList<Object>();
				map.put(c.getName(), list);
			}
			list.add(element2Object(c));
		}
		return map;
	}
}
