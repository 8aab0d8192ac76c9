/*
 * Collects standalone helpers. Several getters each return a new Date for the moment of the call.
 * Clock checks compare one start reading against later ones. Static methods print a greeting, one
 * method always throws, and two run empty loops. The class holds no fields, so call order never
 * matters.
 */
package com.xz.jiqiren.demo;

import java.util.Date;

public class TimeDateDemo {

    /**
     * Returns a fresh Date for the current instant; two calls in the same millisecond give equal
     * but distinct objects.
     */
    Date getTimestamp() {
        return new Date();
    }

    Date getCreationDate() {
        return new Date();
    }

    Date getRecordDate() {
        return new Date();
    }

    /**
     * startTime is read once, but each condition calls currentTimeMillis again, so the two tests
     * may see different times. For example, start 500, then 500 and 501, skips the first two
     * branches and prints the forward message.
     */
    void checkTimeOrder() {
        long startTime = System.currentTimeMillis();

        if(System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Prints "Hello" regardless of arguments, which may be null or empty.
     */
    public static void greetAlpha(String[] arguments) {
        System.out.println("Hello");
    }

    public static void greetBeta(String[] arguments) {
        System.out.println("Hello");
    }

    Date getLastUpdate() {
        return new Date();
    }

    public static void greetGamma(String[] arguments) {
        System.out.println("Hello");
    }

    void checkClockSkew() {
        long startTime = System.currentTimeMillis();

        if(System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockStall() {
        long startTime = System.currentTimeMillis();

        if(System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Like every getter here, returns the current instant; nothing in the class stores or offsets
     * dates.
     */
    Date getExpiryDate() {
        return new Date();
    }

    Date getStartDate() {
        return new Date();
    }

    void checkClockFlow() {
        long startTime = System.currentTimeMillis();

        if(System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Always ends by throwing a RuntimeException whose cause is the checked Exception "Failed", so
     * no throws clause is needed.
     */
    void throwWrappedIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void greetDelta(String[] arguments) {
        System.out.println("Hello");
    }

    Date getEndDate() {
        return new Date();
    }

    void checkClockTrend() {
        long startTime = System.currentTimeMillis();

        if(System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getDueDate() {
        return new Date();
    }

    /**
     * Iterates exactly ten times, i from 0 to 9, with an empty body and no observable effect.
     */
    void spinLoopSix() {
        for(int i = 0; i<10; i++) {

        }
    }

    void spinLoopSeven() {
        for(int i = 0; i<10; i++) {

        }
    }
}
