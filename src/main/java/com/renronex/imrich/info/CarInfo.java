/*
 * Empty class with no fields or methods.
 */
package com.renronex.imrich.info;

public class CarInfo {
}
