// Stand-in for the host IDE's API (not rebuilt): a changeable copy of an SDK's settings.
package com.intellij.openapi.projectRoots;

public class SdkModificator {
  private final Sdk mySdk;
  private SdkAdditionalData myData;
  public SdkModificator(Sdk sdk) { mySdk = sdk; myData = sdk.getSdkAdditionalData(); }
  public SdkAdditionalData getSdkAdditionalData() { return myData; }
  public void setSdkAdditionalData(SdkAdditionalData data) { myData = data; }
  public String getName() { return mySdk.getName(); }
  public String getHomePath() { return mySdk.getHomePath(); }
  /**
   * The SDK changes without any write action here, unlike IntelliJ, whose commit asserts write
   * access.
   */
  public void commitChanges() { mySdk.setSdkAdditionalData(myData); }
}
