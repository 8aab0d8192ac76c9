package com.ralvelio.modlue_photo_id.wz.filter;

import java.util.ArrayList;
import java.util.List;

public class FilterProvider {
    private static List<MyFilter> filters;
    /**
     * The list is built on the first call only; later calls return the same list, so changes made
     * by callers persist.
     */
    public static List<MyFilter> getFilters() {
        if (filters==null){
            filters=new ArrayList<>();
            // The matrices are taken from ColorFilter by reference, not copied; changing a
            // MyFilter's array changes the shared ColorFilter array.
            MyFilter f = new MyFilter("怀旧",ColorFilter.colormatrix_chuan_tong);
            filters.add(f);
            MyFilter f1 = new MyFilter("浪漫",ColorFilter.colormatrix_langman);
            filters.add(f1);
            MyFilter f2 = new MyFilter("梦幻",ColorFilter.colormatrix_menghuan);
            filters.add(f2);
            MyFilter f3 = new MyFilter("胶片",ColorFilter.colormatrix_fanse);
            filters.add(f3);
            MyFilter f4 = new MyFilter("夜色",ColorFilter.colormatrix_yese);
            filters.add(f4);
            MyFilter f5 = new MyFilter("锐色",ColorFilter.colormatrix_ruise);
            filters.add(f5);
            MyFilter f6 = new MyFilter("传统",ColorFilter.colormatrix_chuan_tong);
            filters.add(f6);
            MyFilter f7 = new MyFilter("泛黄",ColorFilter.colormatrix_huan_huang);
            filters.add(f7);
            MyFilter f8 = new MyFilter("复古",ColorFilter.colormatrix_fugu);
            filters.add(f8);
            MyFilter f9 = new MyFilter("光晕",ColorFilter.colormatrix_guangyun);
            filters.add(f9);
            MyFilter f10= new MyFilter("酒红",ColorFilter.colormatrix_jiuhong);
            filters.add(f10);

        }
        return filters;
    }
}
