/*
 * Writes, reopens and finalizes WAVE files through one RandomAccessFile. The writing constructors
 * truncate the file and lay down a 44-byte canonical header whose two size fields are zero.
 * Callers then stream raw sample bytes with write, and one of the close methods must run last to
 * patch those sizes at offsets 4 and 40 and release the file. The one-argument constructor opens
 * an existing file positioned just past the header for reading or writing.
 */
package com.vc.utils.file;

import com.vc.utils.log.AppLogger;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A simple class that handles writing a WAVE file using a file
 */
public class WavFile {

    public static final int  TEN_MB_IN_BYTES = 1024 * 1024 * 10;
    public static final short FORMAT_PCM  = 1;
    public static final short FORMAT_ALAW = 6;
    public static final short FORMAT_ULAW = 7;

    /**
     * Held open from construction until close; a failing constructor closes it and rethrows, so no
     * handle is left behind.
     */
    private RandomAccessFile mFile = null;

    public WavFile(final String fileName,
                   final short numChannels,
                   final int sampleRate,
                   final short bitsPerSample) throws IOException {

        this(fileName, FORMAT_PCM, numChannels, sampleRate, bitsPerSample);
    }

    public WavFile(final String fileName,
                   final short format,
                   final short numChannels,
                   final int sampleRate,
                   final short bitsPerSample) throws IOException {

        try {
            mFile = new RandomAccessFile(fileName, "rw");
            createHeader(format, numChannels, sampleRate, bitsPerSample);
        } catch (IOException e) {
            if ( mFile != null) {
                try {
                    mFile.close();
                } catch (IOException e1) {}

                mFile = null;
            }
            throw e;
        }
    }

    public WavFile(final String fileName) throws IOException {

        try {
            mFile = new RandomAccessFile(fileName, "rw");
            // Byte 44 is where sample data begins in the header that createHeader writes.
            mFile.seek(44);

        } catch (IOException e) {
            if ( mFile != null) {
                try {
                    mFile.close();
                } catch (IOException e1) {}
                mFile = null;
            }
            throw e;
        }
    }

    public void close(final int dataLength) throws IOException {
        try {

            mFile.seek(4);
            // The RIFF chunk size counts everything after its own field, 36 header bytes plus the
            // data, so 1000 data bytes store 1036.
            writeInt(mFile, dataLength + 36);

            mFile.seek(40);
            writeInt(mFile, dataLength);


        } catch (IOException e) {
            AppLogger.printStackTraceI(e);
        }

        mFile.close();
    }

    public void close() throws IOException {
        try {

            // The data length is derived from the file size, so a 1044-byte file yields 1000;
            // failures while patching are only logged, and the file is still closed.
            final long fileLength = mFile.getChannel().size();
            final long dataLength = fileLength - 44;

            mFile.seek(4);
            writeInt(mFile, (int)dataLength + 36);

            mFile.seek(40);
            writeInt(mFile, (int)dataLength);

        } catch (IOException e) {
            AppLogger.printStackTraceI(e);
        }

        mFile.close();
    }

    public void write(final byte[] buff, final int off, final int len) throws IOException {
        mFile.write(buff, off, len);
    }

    public int read(final byte[] buff, final int off, final int len) throws IOException {
        return mFile.read(buff, off, len);
    }

    private void createHeader(final short format,
                              final short numChannels,
                              final int sampleRate,
                              final short bitsPerSample) throws IOException {

        // Truncating first drops any old content, so the header starts at offset 0 and the size
        // fields land at 4 and 40.
        mFile.setLength(0);
        mFile.writeBytes("RIFF");
        writeInt(mFile, 0);
        mFile.writeBytes("WAVE");
        mFile.writeBytes("fmt ");
        writeInt(mFile, 16);
        writeShort(mFile, format);
        writeShort(mFile, numChannels);
        writeInt(mFile, sampleRate);
        // Byte rate and block align follow from the format: 16000 Hz mono 16-bit gives 32000 bytes
        // per second and 2 bytes per frame.
        writeInt(mFile, (sampleRate * numChannels * bitsPerSample / 8));
        writeShort(mFile, (short) (numChannels * bitsPerSample / 8));
        writeShort(mFile, bitsPerSample);
        mFile.writeBytes("data");
        writeInt(mFile, 0);
    }

    private void writeInt(final RandomAccessFile file, final int val) throws IOException {
        // RandomAccessFile.write(int) keeps only the low 8 bits, so these shifts emit the value
        // little-endian as WAVE requires; 1036 becomes 0C 04 00 00.
        file.write(val);
        file.write(val >> 8);
        file.write(val >> 16);
        file.write(val >> 24);
    }

    private void writeShort(final RandomAccessFile file, final short val) throws IOException {
        file.write(val);
        file.write(val >> 8);
    }
}
