/*
 * The fields are final, but securedDate is a mutable Date stored as passed, so a caller that
 * changes it afterwards changes the report.
 */
package com.intellij.ide.licensing;

import java.util.Date;

/** What a licence error report tells: the product and the date its licence was last secured. */
public class ReportData {
  public final long key;
  public final String productName;
  public final Date securedDate;

  public ReportData(long key, String productName, Date securedDate) {
    this.key = key;
    this.productName = productName;
    this.securedDate = securedDate;
  }
}
