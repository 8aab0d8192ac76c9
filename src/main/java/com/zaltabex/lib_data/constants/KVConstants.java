package com.zaltabex.lib_data.constants;

/**
 * Keys of the key-value store.
 */
public class KVConstants {
    /** List of AdjiliEntity: the actions unlocked by a completed reward video. */
    public static final String KEY_JILI_VIDEO_AD = "key_jili_video_ad";
}
