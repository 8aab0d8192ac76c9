package com.zaltabex.libbasecoreui.utils;

import androidx.core.content.FileProvider;

/**
 * The app's FileProvider (authority: package name + ".fileProvider"); callers use the inherited
 * static getUriForFile.
 */
public class BaseConfigFileProvider extends FileProvider {
}
