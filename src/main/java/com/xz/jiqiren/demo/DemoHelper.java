/*
 * Holds standalone methods that print greetings, throw wrapped exceptions, return the current
 * date, compare clock readings or run empty loops. They share no state and none calls another.
 */
package com.xz.jiqiren.demo;

import java.util.Date;

public class DemoHelper {

    /**
     * Always throws: the checked Exception "Failed" is caught and rethrown as a RuntimeException
     * with it as the cause, so callers need no throws clause.
     */
    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Prints "Hello" to standard output; the arguments array is never read, so null or empty input
     * changes nothing.
     */
    public static void greetOne(String[] arguments) {
        System.out.println("Hello");
    }

    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void greetTwo(String[] arguments) {
        System.out.println("Hello");
    }

    /**
     * Returns a new Date for the moment of the call, so each call yields a separate mutable
     * object.
     */
    Date getCurrentDate() {
        return new Date();
    }

    Date getNowDate() {
        return new Date();
    }

    /**
     * Takes one reading, then reads the clock again for each test. For example, with a start of
     * 1000, a next read of 1000 fails the first test and a third read of 1000 prints "Time stood
     * still!". A third read of 1001 falls through to the last branch.
     */
    void checkClockProgress() {
        long startTime = System.currentTimeMillis();

        if(System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void greetThree(String[] arguments) {
        System.out.println("Hello");
    }

    public static void greetFour(String[] arguments) {
        System.out.println("Hello");
    }

    public static void greetFive(String[] arguments) {
        System.out.println("Hello");
    }

    public static void greetSix(String[] arguments) {
        System.out.println("Hello");
    }

    public static void greetSeven(String[] arguments) {
        System.out.println("Hello");
    }

    Date getDateStamp() {
        return new Date();
    }

    void checkClockDirection() {
        long startTime = System.currentTimeMillis();

        if(System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void greetEight(String[] arguments) {
        System.out.println("Hello");
    }

    /**
     * Runs ten iterations, i from 0 to 9, with an empty body and no side effect.
     */
    void spinLoopOne() {
        for(int i = 0; i<10; i++) {

        }
    }

    void spinLoopTwo() {
        for(int i = 0; i<10; i++) {

        }
    }

    void spinLoopThree() {
        for(int i = 0; i<10; i++) {

        }
    }

    void spinLoopFour() {
        for(int i = 0; i<10; i++) {

        }
    }

    void spinLoopFive() {
        for(int i = 0; i<10; i++) {

        }
    }
}
