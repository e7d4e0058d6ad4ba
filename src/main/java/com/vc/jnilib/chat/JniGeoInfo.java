/*
 * Carries a location attachment: coordinates held as long values, a place description, and image
 * bytes with their width, height and MIME, all set by the private constructor.
 */
package com.vc.jnilib.chat;

public class JniGeoInfo extends JniExtInfo {
  public long latitude;
  public long longitude;
  public String location;
  public byte[] data;
  public int width;
  public int height;
  public String mime;

  private JniGeoInfo(long latitude, long longitude, String location,
                     byte[] data, int width, int height, String mime) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.location = location;
    this.data = data;
    this.width = width;
    this.height = height;
    this.mime = mime;
  }
}
