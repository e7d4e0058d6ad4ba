/*
 * Holds the metadata of a chat file attachment: name, hash, MIME, size, image dimensions, raw
 * bytes, links and download progress. The private constructor sets every field from its arguments.
 * The two public constructors fill only what their source supplies and set every other field to an
 * empty string, an empty byte array or zero.
 */
package com.vc.jnilib.chat;

import com.vc.jnilib.data.ChatV2MessageJni;

public class JniFileInfo extends JniExtInfo {
  public String hash;
  public String name;
  public String fileTransferId;
  public String fileType;
  public long size;
  public int width;
  public int height;
  public byte[] data;
  public String formatAndSize;
  public String magnetLink;
  public String url;
  public String mime;
  public int progressDownload = 0;

  private JniFileInfo(String formatAndSize, String magnetLink, String url, String name, String hash,
                      String mime, String fileTransferId, String fileType, byte[] data, long size, int width, int height, int progress) {
    this.formatAndSize = formatAndSize;
    this.magnetLink = magnetLink;
    this.url = url;
    this.name = name;
    this.hash = hash;
    this.mime = mime;
    this.fileTransferId = fileTransferId;
    this.fileType = fileType;
    this.data = data;
    this.size = size;
    this.width = width;
    this.height = height;
    this.progressDownload = progress;
  }

  public JniFileInfo(String fileUrl, String fileName, String mimetype) {
    formatAndSize = "";
    magnetLink = "";
    url = fileUrl.concat("/").concat(fileName);
    name = fileName;
    hash = "";
    mime = mimetype.toUpperCase();
    fileTransferId = "";
    fileType = "";
    data = new byte[]{};
    size = 0;
    width = 0;
    height = 0;
    progressDownload = 0;
  }

  /**
   * Copies only the magnet link, URL, file name and size from params. Unlike the constructor
   * above, mime stays empty.
   */
  public JniFileInfo(ChatV2MessageJni.FileParams params) {
    formatAndSize = "";
    magnetLink = params.magnet;
    url = params.url;
    name = params.fileName;
    hash = "";
    mime = "";
    fileTransferId = "";
    fileType = "";
    data = new byte[]{};
    size = params.size;
    width = 0;
    height = 0;
    progressDownload = 0;
  }
}
