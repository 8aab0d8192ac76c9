/*
 * Declares insert, delete, update, list-all and find-by-id operations on ChapterBean records.
 */
package com.module.createchapter.bean;

import java.util.List;

public interface ChapterDao{
    void inserChapterBean(ChapterBean bean);
    void deleteChapterBean(ChapterBean bean);
    void upDateChapterBean(ChapterBean bean);
    List<ChapterBean> getChapterBaneList();
    ChapterBean getChapterBeanById(int id);
}
