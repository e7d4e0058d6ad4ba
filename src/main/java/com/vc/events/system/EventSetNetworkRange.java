/*
 * Immutable event carrying two integer values, upload then download, in constructor order.
 */
package com.vc.events.system;

public class EventSetNetworkRange {

   public final int Upload;
   public final int Download;

   public EventSetNetworkRange(int upload, int download) {
      Upload = upload;
      Download = download;
   }
}
