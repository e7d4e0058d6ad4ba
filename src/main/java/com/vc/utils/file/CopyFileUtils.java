/*
 * Copies, zips and deletes files for the report-collection code. copyDirectory walks a tree and
 * hands each file to copyFile, which streams bytes through copyStream in 1024-byte chunks.
 * zipFiles writes files, plus the direct contents of any directories it is given, into one flat
 * zip, leaving out files that are already zip archives. removePcmFilesFromCacheDirectory and
 * clearDir delete echo-debug output or a directory's entries. Most failures are logged through
 * AppLogger instead of being thrown.
 */
package com.vc.utils.file;

import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class CopyFileUtils {

    public static void copyDirectory(File sourceDirectory, File targetDirectory) throws IOException {
        copyDirectory(sourceDirectory, targetDirectory, null);
    }

    /**
     * Recursive. An existing non-directory source is copied as a single file; a missing source is
     * skipped. The filter is applied at every
     * level, so subdirectory names must pass it too. mkdir creates only one level, so the target's
     * parent must already exist.
     */
    public static void copyDirectory(File sourceDirectory, File targetDirectory, FilenameFilter filter) throws IOException {
        if (sourceDirectory.isDirectory()) {
            if (!targetDirectory.exists()){
                targetDirectory.mkdir();
            }
            String[] array = (filter == null) ? sourceDirectory.list() : sourceDirectory.list(filter);
            for (String f : array) {
                copyDirectory(new File(sourceDirectory, f), new File(targetDirectory, f), filter);
            }
        } else if (sourceDirectory.exists()) {
            // A non-directory source replaces the target file through copyFile.
            copyFile(sourceDirectory, targetDirectory);
        }
    }

    public static boolean zipFiles(File[] files, File zipDest) {
        // An existing directory at the destination is rejected. An existing file is overwritten,
        // because FileOutputStream truncates it.
        if (zipDest.exists() && zipDest.isDirectory()) {
            return false;
        }

        try {
            // createNewFile returns false when the file already exists; only an IOException stops
            // the zip.
            zipDest.createNewFile();
        } catch (IOException e) {
            AppLogger.printStackTraceI(e);
            return false;
        }

        try(FileOutputStream fos = new FileOutputStream(zipDest);
               ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(fos))) {
            for (File file : files) {
                // Directories are expanded just one level, and their files are added under their
                // bare names.
                if (file.isDirectory()) {
                    File[] innerFiles = file.listFiles();
                    for (File innerFile : innerFiles) {
                        addFileToZip(zipOut, innerFile);
                    }
                } else {
                    addFileToZip(zipOut, file);
                }
            }
            // True means every entry was written. Any IOException logs and returns false, leaving
            // a partly written archive behind.
            return true;
        } catch (IOException e) {
            AppLogger.e(AppFilesHelper.TAG, "Failed to collect report files.");
        }

        return false;
    }

    private static void addFileToZip(ZipOutputStream zipOut, File file) throws IOException {
        // Existing archives are left out, for example an earlier logs.zip lying in the cache
        // directory.
        if (!isZipFile(file)) {
            try (FileInputStream fis = new FileInputStream(file)) {
                // The entry name is the bare file name, so two files with the same name from
                // different directories make putNextEntry throw a ZipException, and zipFiles then
                // returns false.
                ZipEntry zipEntry = new ZipEntry(file.getName());
                zipOut.putNextEntry(zipEntry);
                byte[] bytes = new byte[1024];
                int length;
                while ((length = fis.read(bytes)) > 0) {
                    zipOut.write(bytes, 0, length);
                }
                zipOut.closeEntry();
            }
        }
    }

    private static boolean isZipFile(File file) {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
            // A file counts as a zip only when ZipInputStream finds at least one entry. Unreadable
            // files, non-zip files and zips with no entries return false and so are added.
            final ZipEntry e = zip.getNextEntry();
            return e != null;
        } catch (IOException e) {
            return false;
        }
    }

    public static void copyFile(File sourceFile, File destFile){
        // If the delete fails, the file still exists and the copy below is skipped.
        if (destFile.exists()) {
            destFile.delete();
        }
        if (!destFile.exists()) {
            try {
                destFile.createNewFile();
            } catch (IOException e) {
                AppLogger.printStackTraceI(e);
            }
            // The destination is created before the source is opened, so a missing source leaves
            // an empty file at the destination and logs the error.
            try (FileInputStream fin = new FileInputStream(sourceFile);
                    FileOutputStream fout = new FileOutputStream(destFile)) {
                copyStream(fin, fout);
            } catch (IOException e) {
                AppLogger.printStackTraceI(e);
            }
        }
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        int count;
        byte[] buffer;
        buffer = new byte[1024];
        // read on a non-empty buffer blocks for at least one byte or returns -1, so the loop ends
        // only at end of stream.
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
    }

    public static void collectInfoFiles(Set<String> names, File from, File to) {
        // Each name is copied on its own, so one failed copy does not stop the rest.
        for (String fileName : names) {
            try {
                copyFile(new File(from, fileName), new File(to, fileName));
            } catch (Exception e) {
                AppLogger.printStackTraceI(e);
            }
        }
    }

    public static void removePcmFilesFromCacheDirectory() {
        File dir = VCEngine.appInfo().getAppCtx().getCacheDir();
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }

        File[] files = dir.listFiles();
        if (files.length > 0) {
            for (File file : files) {
                // Names are matched by suffix, so any name ending in echo.txt is deleted along
                // with the audio and CSV files.
                if (file.getName().endsWith(AppFilesHelper.ECHO_DEBUG_PCM)
                        || file.getName().endsWith(AppFilesHelper.ECHO_DEBUG_WAV)
                        || file.getName().endsWith(AppFilesHelper.ECHO_DEBUG_LOG)
                        || file.getName().endsWith(AppFilesHelper.ECHO_DEBUG_CSV)) {
                    file.delete();
                }
            }
        }
    }

    public static void clearDir(File destDir, boolean deleteDir) {
       if (destDir == null || !destDir.exists() || !destDir.isDirectory()) {
           return;
       }

       File[] fileList = destDir.listFiles();
       if (fileList!= null && fileList.length > 0) {
           // Only direct entries are deleted. A subdirectory that still has contents fails to
           // delete, and then so does destDir below.
           for (File f : fileList) {
               f.delete();
           }
       }

       if (deleteDir) {
           destDir.delete();
       }
    }
}
