/*
 * Groups standalone methods of four kinds: clock comparisons, current-date getters, methods that
 * always throw, and fixed ten-step loops. Two static methods print a greeting. There is no field,
 * so no method depends on another having run first.
 */
package com.xz.jiqiren.demo;

import java.util.Date;

public class ExceptionLoopDemo {

    /**
     * Compares a start reading with fresh readings; the first branch needs the second read to be
     * lower than the first. The second branch needs the third read to equal the start, e.g. both
     * 1000. Any later value prints the forward message.
     */
    void checkClockOne() {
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
     * Builds a new Date from the current time on each call; nothing is cached between calls.
     */
    Date getDateOne() {
        return new Date();
    }

    Date getDateTwo() {
        return new Date();
    }

    /**
     * The try block always throws, so the catch always runs and converts the checked failure into
     * an unchecked RuntimeException carrying it as the cause.
     */
    void throwFailureOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getDateThree() {
        return new Date();
    }

    void throwFailureTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwFailureThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwFailureFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getDateFour() {
        return new Date();
    }

    /**
     * System.currentTimeMillis follows the wall clock, so a clock adjustment between reads can
     * land in any of the three branches.
     */
    void checkClockTwo() {
        long startTime = System.currentTimeMillis();

        if(System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockThree() {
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
     * Ignores its arguments and writes "Hello" plus a line break to System.out.
     */
    public static void greetNine(String[] arguments) {
        System.out.println("Hello");
    }

    public static void greetTen(String[] arguments) {
        System.out.println("Hello");
    }

    Date getDateFive() {
        return new Date();
    }

    void checkClockFour() {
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
     * Wrapping keeps the original Exception, message "Failed", reachable through getCause() on the
     * thrown RuntimeException.
     */
    void throwFailureFive() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwFailureSix() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The loop counts i from 0 to 9 and exits; the counter is local, so nothing outside sees it.
     */
    void spinLoopEight() {
        for(int i = 0; i<10; i++) {

        }
    }

    void spinLoopNine() {
        for(int i = 0; i<10; i++) {

        }
    }

    void spinLoopTen() {
        for(int i = 0; i<10; i++) {

        }
    }
}
