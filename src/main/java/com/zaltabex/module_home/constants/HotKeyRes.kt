/*
 * Declares three top-level mutable ArrayLists of String, each created with one element.
 */
package com.zaltabex.module_home.constants

val keys1 = arrayListOf(
    ""

)
val keys2 = arrayListOf(
    ""

)
val keys3 = arrayListOf(
    ""

)
