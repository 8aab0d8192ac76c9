/*
 * Holds three string keys, spec, specName and type, as shared constants.
 */
package com.ralvelio.modlue_photo_id.wz.constan;

/**
 *
 * 常量类
 *
 */
public class MyConstance {
    public  static final String SPECID = "spec" ;
    public  static final String SPECName="specName";
    public  static final String TYPE="type";
}
