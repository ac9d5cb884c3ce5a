/*
 * Treats the head of a LinkedList as the top of a LIFO stack, so push, pop and peek act on the
 * first element and get(0) is the most recently pushed item.
 */
package com.renronex.imrich.ui.popup;

import java.util.LinkedList;

public class MyStack<T> {
	public LinkedList<T> mll = new LinkedList<T>();

	public void push(T obj) {
		mll.addFirst(obj);
	}

	public T pop() {
		return mll.removeFirst();
	}

	public T peek() {
		return mll.getFirst();
	}

	public T get(int location) {
		return mll.get(location);
	}

	public int size() {
		return mll.size();
	}

	public boolean empty() {
		return mll.isEmpty();
	}
}
