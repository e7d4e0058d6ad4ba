/*
 * Static helpers that drain an InputStream into a String, a byte array or a file, copy one stream
 * to another, and close Closeable objects. Read and close failures are logged through AppLogger
 * and come back as a null result or a deleted file instead of an exception, except in copyStream,
 * which propagates them. stringFromStream closes its source, streamToFile closes it once it
 * reaches the copy step, and streamToBytes and copyStream leave it open.
 */
package com.vc.utils.stream;

import com.vc.utils.log.AppLogger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class StreamReader
{
    /**
     * Converts the given InputStream to a String.
     * Also closes the given InputStream.
     *
     * @param stream the input stream
     *
     * @return the converted string
     */
    public static String stringFromStream(InputStream stream)
    {
        // No charset is passed to the reader, so the platform default charset decodes the bytes.
        InputStreamReader isr = new InputStreamReader(stream);
        BufferedReader br = new BufferedReader(isr);
        String line;
        StringBuilder content = new StringBuilder();
        try
        {
            while((line = br.readLine()) != null)
            {
                // Every line gets a "\n", even the last one when the source had no trailing
                // newline, and "\r\n" endings come back as "\n". An empty stream yields "" and a
                // single line "ab" yields "ab\n".
                content.append(line).append("\n");
            }
        }
        catch(IOException e)
        {
            AppLogger.printStackTraceI(e);
            // On a read error the partial text is dropped, the stream is still closed, and null is
            // returned.
            closeStream(stream);
            return null;
        }
        try
        {
            stream.close();
        }
        catch(IOException e)
        {
            AppLogger.printStackTraceI(e);
        }
        return content.toString();
    }

    /**
     * Converts the given InputStream to a byte array.
     *
     * @param stream the input stream
     *
     * @return the converted byte array
     */
    public static byte[] streamToBytes(InputStream stream)
    {
        // The source stream is not closed here, so the caller keeps ownership of it. A read error
        // gives null.
        ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
        byte b[] = new byte[1024];
        int c;
        try
        {
            while((c = stream.read(b)) >= 0)
            {
                os.write(b, 0, c);
            }
        }
        catch(IOException e)
        {
            AppLogger.printStackTraceI(e);
            return null;
        }
        byte[] data = os.toByteArray();
        try
        {
            os.close();
        }
        catch(IOException e)
        {
            AppLogger.printStackTraceI(e);
        }
        return data;
    }

    /**
     * Creates the given file, and copies data stream into the file.
     *
     * @param stream the source input stream
     * @param file the destination file to be created
     */
    public static void streamToFile(InputStream stream, File file)
    {
        if(file.exists())
            file.delete();
        // This is rechecked after the delete: if the old file could not be removed, nothing is
        // written and the source stream is left open.
        if(!file.exists())
        {
            try
            {
                // A failed create is only logged, and the FileOutputStream below then either
                // creates the file or fails on its own.
                file.createNewFile();
            }
            catch(IOException e)
            {
                AppLogger.printStackTraceI(e);
            }
            FileOutputStream fos = null;
            try
            {
                fos = new FileOutputStream(file);
                byte[] buff = new byte[1024];
                int count = 0;
                // The loop stops on the first read that returns 0 or -1.
                while((count = stream.read(buff)) > 0)
                {
                    fos.write(buff, 0, count);
                }
            }
            catch(FileNotFoundException e)
            {
                AppLogger.printStackTraceI(e);
            }
            catch(IOException e)
            {
                AppLogger.printStackTraceI(e);
                closeStream(fos);
                // A read or write error removes the partly written file.
                file.delete();
            }
            finally
            {
                // Both streams are closed whatever happened, and closeStream skips the null fos
                // left when opening the file failed.
                closeStream(stream);
                closeStream(fos);
            }
        }
    }

    public static <T extends Closeable> void closeStream(final T stream)
    {
        if(stream != null)
        {
            try
            {
                stream.close();
            }
            catch(IOException e)
            {
                AppLogger.e("StreamReader", "closeStream: ",e);
            }
        }
    }

    /**
     * Copies until end of stream without closing or flushing either stream, and lets IOException
     * reach the caller.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024]; // Размер буфера для копирования данных
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }
}
