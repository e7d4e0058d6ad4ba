/*
 * Builds a plain-text, recursive listing of one or more directory trees and returns it as a
 * string. Both public listFiles methods clear one shared static StringBuilder, run
 * doFileFilterListing, copy the builder out and clear it again. doFileFilterListing writes a
 * header, hands the directory's names to printFiles, then recurses into each subdirectory. Every
 * piece of output goes through the print helpers into that builder.
 */
package com.vc.utils.file;

import java.io.File;
import java.io.FilenameFilter;

/**
 * ListFilesUtils.java
 * <p>
 * Simple class containing static methods for directory and file listing.
 */
public class ListFilesUtils {

    public static final String F_PREFIX = "[F] : ";
    public static final String D_PREFIX = "[D] : ";
    private static final char D_CHAR = 'D';
    private static final String BYTES = " bytes";
    private static final String LINE_SEPARATOR = "----------------------";
    private static final String FILE_LISTING = " file listing...";
    private static final String ERROR_WITH = "Error with ";
    private static final String EITHER_DIRECTORY_DOES_NOT_EXIST_OR_IS_NOT_A_DIRECTORY = "Either directory does not exist or is not a directory";
    public static final char GO_TO_NEXT_LINE = '\n';
    public static final String SPACE = " ";
    /**
     * Shared output buffer for every call; it holds text only between the setLength(0) calls in
     * listFiles.
     */
    private static final StringBuilder sb = new StringBuilder();

    private static void doFileFilterListing(final String path, final String fileFilter) {
        if (path == null) {
            return;
        }

        println(LINE_SEPARATOR);
        print(path);
        println(FILE_LISTING);
        println(LINE_SEPARATOR);

        // List everything first.
        final File dir = new File(path);
        // The filter keeps names that start with fileFilter, so with "log" both "log.txt" and
        // "logs" match, and a null fileFilter lists every entry; it only limits what is printed
        // for this directory, not which subdirectories are visited.
        printFiles(dir.list((fileFilter == null) ? null : new FilenameFilter() {
            @Override
            public boolean accept(final File file, final String name) {
                return name.startsWith(fileFilter);
            }
        }), path);

        // Needed to recurse
        final File[] contents = dir.listFiles();
        if (contents != null) {
            for (final File f : contents) {
                if (f != null && f.exists() && f.isDirectory()) {
                    doFileFilterListing(f.getAbsolutePath(), fileFilter); // Recurse
                }
            }
        }
    }

    private static void printFiles(final String[] files, final String path) {
        // File.list returns null when the path is not a directory or can't be read, so an error
        // line is printed instead of the entry list.
        if (files == null) {
            print(ERROR_WITH);
            println(path);
            println(EITHER_DIRECTORY_DOES_NOT_EXIST_OR_IS_NOT_A_DIRECTORY);
        } else {
            for (int i = 0; i < files.length; i++) {
                final String currentFileName = files[i];
                if (currentFileName != null) {
                    // Resolving the name against path lets each entry be classed and sized; for
                    // example, path "/a" and a 12-byte "b.txt" give "[F] : /a/b.txt 12 bytes".
                    final File file = new File(path, currentFileName);
                    if (file.isDirectory()) {
                        print(D_PREFIX);
                        print(path);
                        print(File.separator);
                        println(currentFileName);
                    } else {
                        print(F_PREFIX);
                        print(path);
                        print(File.separator);
                        print(currentFileName);
                        print(SPACE);
                        print(file.length());
                        println(BYTES);
                    }
                }
            }
        }
    }

    private static void println(final String txt) {
        sb.append(txt).append(GO_TO_NEXT_LINE);
    }

    private static void print(final String txt) {
        sb.append(txt);
    }

    private static void print(final long txt) {
        sb.append(txt);
    }

    /**
     * Returns an empty string for a null path; otherwise it returns the full listing, with error
     * lines for directories that could not be read.
     */
    public static String listFiles(final String path) {
        String result = "";
        if (path != null) {
            sb.setLength(0);
            doFileFilterListing(path, null);
            result = sb.toString();
            sb.setLength(0);
        }
        return result;
    }

    public static String listFiles(final String[] path) {
        String result = "";
        if (path != null) {
            sb.setLength(0);
            for (int i = 0; i < path.length; i++) {
                // Each path gets a header line such as "D0"; a null element still gets its header,
                // but doFileFilterListing then returns without output.
                sb.append(D_CHAR).append(i).append(GO_TO_NEXT_LINE);
                doFileFilterListing(path[i], null);
            }
            result = sb.toString();
            sb.setLength(0);
        }
        return result;
    }

}
