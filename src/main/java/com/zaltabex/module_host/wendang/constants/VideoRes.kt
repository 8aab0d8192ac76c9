/*
 * Fixed tag lists and a playlist table for the video screens, kept as top-level mutable lists
 * shared by every reader.
 */
package com.zaltabex.module_host.wendang.constants

/**
 * 描述: 视频资源
 *
 */
val videoTagList=arrayListOf<String>("热门教程","专项突破","每日提升","精选专练")

val videoTag2List=arrayListOf<String>("效果好","高效实用","优质","职场人士")

val videoUserList=arrayListOf<String>("")

/**
 * Each entry pairs a display title with an identifier string, read as first and second.
 */
val bodanList= arrayListOf("Word零基础入门教程" to "bilibili_BV16x411r7tH",
    "新手教程从0系统学习Office" to "bilibili_BV1h741177H1",
    "Word疑难杂症解决" to "bilibili_BV13y4y1Y7RE",
    "Word大学毕业论文排版技巧" to "bilibili_BV1Hj411f72h",
    "计算机二级考试WPS-Word考点" to "bilibili_BV1yf4y167Tp",
    "微软office全能赛冠军教你Word该怎样学" to "bilibili_BV1cW411y7HG")
