// Stand-in for Amazon APS's DTBAdSize (aps-sdk is not served): the size and slot of a bid request.
package com.amazon.device.ads;

public class DTBAdSize {
  private final int width;
  private final int height;
  private final String slotUUID;

  DTBAdSize(int width, int height, String slotUUID) {
    this.width = width;
    this.height = height;
    this.slotUUID = slotUUID;
  }

  public static class DTBVideo extends DTBAdSize {
    public DTBVideo(int playerWidth, int playerHeight, String slotUUID) {
      super(playerWidth, playerHeight, slotUUID);
    }
  }
}
