/*
 * Declares an empty OcrJson type that has no fields or methods.
 */
package com.branorix.spfscan.model.bd;

public class OcrJson {
}
