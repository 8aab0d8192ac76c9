package com.lidroid.xutils;

/**
 * Stand-in for xUtils 2's DbUtils (not served): the code names the type only.
 */
public class DbUtils {
}
