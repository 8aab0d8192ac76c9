package com.module.createchapter.utils;

import java.util.Random;

public class RandomUtil {
    private static final Random RANDOM = new Random();

    /**
     * A random number from min to max, both included; max must not be below min.
     */
    public static int getChapterId(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
