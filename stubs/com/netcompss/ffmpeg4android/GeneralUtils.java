/*
 * Stand-in for ffmpeg4android's GeneralUtils: turns a command line into its arguments.
 */
package com.netcompss.ffmpeg4android;

public class GeneralUtils {
    public static String[] utilConvertToComplex(String command) {
        return command.trim().split("\\s+");
    }
}
