/*
 * Classifies files by name. getExtension takes the text after the last dot in upper case,
 * determineTypeByExtension maps fixed lists of extensions to photo, audio, video or document
 * categories, and getFullMimeType looks the extension up in Android's MimeTypeMap.
 */
package com.vc.data.chat.Files;

import android.webkit.MimeTypeMap;

public class FileType {

    public enum Type {
        Video,
        Documents,
        Photo,
        Audio,
        OTHER
    }

    public static String getExtension(String inputName) {
        String extension;
        // Only the last dot counts: "clip.final.mp4" and "clip.MP4" both give "MP4", and a name
        // without a dot gives an empty extension.
        if(inputName.contains(".")) {
            int index = inputName.lastIndexOf(".");
            extension = inputName.substring(index + 1).toUpperCase();
        } else {
            extension = "";
        }
        return extension;
    }

    public static Type determineTypeByExtension(String extension) {
        Type type;

        if(!extension.isEmpty()) {
            // The extension is upper-cased again, so lower-case input also matches; anything not
            // listed, such as "PDF", becomes OTHER.
            switch (extension.toUpperCase()) {
                case "PNG":
                case "JPG":
                case "JPEG":
                case "WEBP":
                case "BMP":
                case "GIF":
                    type = Type.Photo;
                    break;
                case "AAC":
                case "MP3":
                case "AMR":
                    type = Type.Audio;
                    break;
                case "MKV":
                case "MPG":
                case "MP4":
                case "3GP":
                case "WEBM":
                    type = Type.Video;
                    break;
                case "DOC":
                case "TXT":
                case "XLS":
                case "XLSM":
                case "XLSX":
                    type = Type.Documents;
                    break;
                default:
                    type = Type.OTHER;
                    break;
            }
        } else {
            type = Type.OTHER;
        }
        return type;
    }

    public static String getFullMimeType(String inputName) {
        // The extension is lower-cased before the lookup, e.g. "a.PNG" gives "image/png"; an
        // unknown extension gives an empty string rather than null.
        String extension = getExtension(inputName).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if(type == null) { type = ""; }
        return type;
    }


}
