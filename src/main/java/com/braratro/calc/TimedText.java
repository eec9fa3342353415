/*
 * Holds a text together with a long time value, with no logic of its own.
 */
package com.braratro.calc;

public final class TimedText {

    public String text;
    public long time;

}
