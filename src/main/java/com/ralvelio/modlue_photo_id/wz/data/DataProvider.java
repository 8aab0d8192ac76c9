/*
 * Supplies the fixed card sizes behind the five size categories, along with the background colour
 * list. Each category getter builds a new ArrayList, so a caller may sort or remove items without
 * touching another caller's list. Card ids run from 1 to 17 with no repeats across the five lists.
 * The colours come unchanged from PiCutDataProvider.
 */
package com.ralvelio.modlue_photo_id.wz.data;

import com.ralvelio.modlue_photo_id.R;
import com.ralvelio.modlue_photo_id.wz.entity.Card;
import com.ralvelio.modlue_photo_id.wz.entity.ColorEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The card sizes of the five categories (ids are the service's spec numbers) and the background
 * colours, whose order matches the url slots of the make screen.
 */
public class DataProvider {

    /** 常规尺寸 */
    public static List<Card> getListOne() {
        // These pixel sizes are the millimetre sizes at 300 dpi, rounded: 25 mm × 300 / 25.4 =
        // 295.3 gives 295, and 35 mm gives 413.4, so 413.
        return new ArrayList<>(Arrays.asList(
                new Card(1, "一寸", 25, 35, 295, 413, R.mipmap.aa_icon_yicun),
                new Card(2, "二寸", 35, 49, 413, 579, R.mipmap.aa_icon_yicun),
                new Card(3, "小一寸", 22, 32, 260, 378, R.mipmap.aa_icon_yicun),
                new Card(4, "小二寸", 35, 45, 413, 531, R.mipmap.aa_icon_yicun),
                new Card(5, "大一寸", 33, 48, 390, 567, R.mipmap.aa_icon_yicun)));
    }

    /** 职业资格 */
    public static List<Card> getListTwo() {
        // A width and height of 0 mark a size known only in pixels, such as 114 × 156.
        return new ArrayList<>(Arrays.asList(
                new Card(6, "教师资格证", 25, 35, 295, 413, R.mipmap.aa_icon_zhengjian),
                new Card(7, "会计职称考试", 0, 0, 114, 156, R.mipmap.aa_icon_zhengjian),
                new Card(8, "导游证", 23, 33, 285, 385, R.mipmap.aa_icon_zhengjian)));
    }

    /** 旅游签证 */
    public static List<Card> getListThree() {
        return new ArrayList<>(Arrays.asList(
                new Card(9, "美国签证", 51, 51, 600, 600, R.mipmap.aa_icon_qianzhen),
                new Card(10, "日本签证", 45, 45, 531, 531, R.mipmap.aa_icon_qianzhen),
                new Card(11, "护照", 33, 48, 390, 567, R.mipmap.aa_icon_qianzhen)));
    }

    /** 考试所需 */
    public static List<Card> getListFour() {
        return new ArrayList<>(Arrays.asList(
                new Card(12, "英语四六级", 0, 0, 144, 192, R.mipmap.aa_icon_qianzhen),
                new Card(13, "计算机等级考试", 33, 48, 390, 567, R.mipmap.aa_icon_qianzhen),
                new Card(14, "公务员考试", 25, 35, 295, 413, R.mipmap.aa_icon_qianzhen)));
    }

    /** 生活常用 */
    public static List<Card> getListFive() {
        // 身份证 and 社保卡 have the same size, so only the id tells them apart.
        return new ArrayList<>(Arrays.asList(
                new Card(15, "身份证", 26, 32, 358, 441, R.mipmap.aa_icon_qianzhen),
                new Card(16, "驾驶证", 22, 32, 260, 378, R.mipmap.aa_icon_qianzhen),
                new Card(17, "社保卡", 26, 32, 358, 441, R.mipmap.aa_icon_qianzhen)));
    }

    public static List<ColorEntity> getColorData() {
        // Returns the same list as PiCutDataProvider, so both places show the colours in one
        // order.
        return PiCutDataProvider.getColorData();
    }
}
