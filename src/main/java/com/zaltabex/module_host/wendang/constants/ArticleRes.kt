package com.zaltabex.module_host.wendang.constants

/**
 * 描述: 资源
 */
val articleList = arrayListOf<String>("")
