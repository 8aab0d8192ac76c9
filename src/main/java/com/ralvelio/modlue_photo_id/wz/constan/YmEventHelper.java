/*
 * Wraps Umeng MobclickAgent.onEvent so each screen can report an analytics event under one of the
 * fixed event IDs declared below. Most methods build a small attribute map from their arguments
 * before sending. homeReceiptCount and aliCount send the bare event with no attributes. Every
 * method needs a Context, which is passed straight to MobclickAgent.
 */
package com.ralvelio.modlue_photo_id.wz.constan;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟数据统计工具类
 */

public abstract class YmEventHelper {
    /**
     * The string values, not the constant names, are the IDs sent to Umeng, so changing a value
     * reports that event under a different ID.
     */
    public final static  String  home_receipt_count="receipt_count";//首页小票点击统计
    public final static  String  HOME_SIZE_CLICK_COUNT="home_size_click_count";//首页尺寸点击信息统计
    public final static  String  ALL_SIZE_CLICK_COUNT="all_size_click_count";//全部尺寸点击信息统计
    public final static  String  BG_COLOR_CLICK_COUNT="bg_color_click_count";//头像背景色点击信息统计
    public final static  String  SAVE_CARD_INFO="save_card_info";//保存操作统计
    public final static  String  ALI_INTERFACE_COUNT="ali_interface_count";
    public final static  String  BG_INTERFACE_COUNT="BG_INTERFACE_COUNT";//进入背景色页面统计
    public final static  String  ID_CARD_INTERFACE_COUNT="ID_CARD_INTERFACE_COUNT";//进入一键换正装页面统计

    /**
     *首页尺寸友盟统计
     */
    public static void homeYmEvent(String sizeName, Context context){
        // Sends HOME_SIZE_CLICK_COUNT with the single attribute size_name; allSizeClickCount sends
        // the same shape under ALL_SIZE_CLICK_COUNT.
        Map<String, String> map = new HashMap<>();
        map.put("size_name",sizeName);
        MobclickAgent.onEvent(context,HOME_SIZE_CLICK_COUNT,map);
    }
    /**
     *全部尺寸页面尺寸友盟统计
     */
    public static void allSizeClickCount(String sizeName, Context context){
        Map<String, String> map = new HashMap<>();
        map.put("size_name",sizeName);
        MobclickAgent.onEvent(context,ALL_SIZE_CLICK_COUNT,map);
    }

    /**
     *头像背景色选择页面背景色统计
     */
    public static void bgColorClickCount(String color, Context context){
        Map<String, String> map = new HashMap<>();
        map.put("color",color);
        MobclickAgent.onEvent(context,BG_COLOR_CLICK_COUNT,map);
    }

    /**
     *首页小票点击友盟统计
     */
    public static void homeReceiptCount(Context context){
        // No attribute map is attached, so only the occurrence of the event is reported.
        MobclickAgent.onEvent(context,home_receipt_count);
    }

    /**
     *保存信息统计
     */
    public static void saveCardInfo(String sizeName,String color,Context context,Boolean saveAll){
        // The attribute keys are color, sizeName and saveAll, so sizeName here differs from the
        // size_name key used by the size-click events. saveAll is sent as the text true or false.
        // A null Boolean throws NullPointerException at toString before anything is sent.
        Map<String, String> map = new HashMap<>();
        map.put("color",color);
        map.put("sizeName",sizeName);
        map.put("saveAll",saveAll.toString());
        MobclickAgent.onEvent(context,SAVE_CARD_INFO,map);
    }

    /**
     *
     * 颜色选择界面
     */

    public static void bgColorInterface(String color,Context context){
        Map<String, String> map = new HashMap<>();
        map.put("color",color);
        MobclickAgent.onEvent(context,BG_INTERFACE_COUNT,map);
    }
    /**
     *
     * 智能一寸
     */

    public static void idCardInterface(String size,Context context){
        // The size is reported under the key size, not size_name.
        Map<String, String> map = new HashMap<>();
        map.put("size",size);
        MobclickAgent.onEvent(context,ID_CARD_INTERFACE_COUNT,map);
    }

    public static void aliCount(Context context){
        // Like homeReceiptCount, sends the bare event with no attributes.
        MobclickAgent.onEvent(context,ALI_INTERFACE_COUNT);
    }

}
