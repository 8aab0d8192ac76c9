/*
 * Plain holder of two public strings, name and assetsPath, with no behavior.
 */
package com.torsavel.tupianlib.data.entity;

public class TiezhiCategory {

	public String name;
	public String assetsPath;

}
