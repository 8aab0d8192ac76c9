/*
 * Captures standard output in a buffer, calls fourteen greeting methods of three demo classes, and
 * checks that together they printed exactly fourteen Hello lines. The original stream is restored
 * in a finally block so a failing call cannot leave System.out redirected, and \r\n line ends are
 * turned into \n before comparing.
 */
package com.xz.jiqiren.demo;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class DemoTest {

  @Test
  public void everyGreetingPrintsHello() {
    PrintStream original = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Autoflush is on, so each println reaches the buffer at once.
    System.setOut(new PrintStream(out, true));
    try {
      String[] none = new String[0];
      DemoHelper.greetOne(none);
      DemoHelper.greetTwo(null);
      DemoHelper.greetThree(none);
      DemoHelper.greetFour(none);
      DemoHelper.greetFive(none);
      DemoHelper.greetSix(none);
      DemoHelper.greetSeven(none);
      DemoHelper.greetEight(none);
      ExceptionLoopDemo.greetNine(none);
      ExceptionLoopDemo.greetTen(none);
      TimeDateDemo.greetAlpha(none);
      TimeDateDemo.greetBeta(none);
      TimeDateDemo.greetGamma(none);
      TimeDateDemo.greetDelta(none);
    } finally {
      System.setOut(original);
    }
    assertEquals("Hello\n".repeat(14), out.toString().replace("\r\n", "\n"));
  }
}
