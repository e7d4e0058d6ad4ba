package com.vc.data.chat.Files;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A chat file's extension decides how it is shown and downloaded. */
public class FileTypeTest {

    @Test
    public void mpegFileIsVideo() {
        assertEquals(FileType.Type.Video, FileType.determineTypeByExtension(FileType.getExtension("clip.mpg")));
    }
}
