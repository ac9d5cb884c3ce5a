/*
 * Empty manager class with only a lint-suppression annotation.
 */
package com.renronex.imrich.ui.manager;

import android.annotation.SuppressLint;

@SuppressLint("UseSparseArrays")
public class GuideMgr {
}//
