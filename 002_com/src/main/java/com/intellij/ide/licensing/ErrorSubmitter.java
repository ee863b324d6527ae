/*
 * Offers two groups of operations. Dialogs show a licence problem or ask the user:
 * showActivationDialog returns an ActivationResult and askToContinue returns a yes or no. Text
 * builders return the header, footer, links, notice and details for a ClientContext. Most methods
 * take the same context, id and isKnown flag, but the argument order differs between methods, so
 * check each signature when calling.
 */
package com.intellij.ide.licensing;

import com.intellij.ide.dialog.ChildDescriptor;
import com.intellij.licensing.model.ClientDescriptor;

import java.util.List;

/** Shows a licence problem to the user and gives the texts and links that describe it. */
public interface ErrorSubmitter {
  void showErrorDialog(ClientContext account, long id);
  void showExceptionDialog(long id, ClientContext context, ReportException e);
  /**
   * Returns a raw List, so the element type is left to implementations.
   */
  List buildDescriptionLines(ClientContext context, long id, ClientDescriptor descriptor);
  ActivationResult showActivationDialog(ClientContext context, boolean isKnown, long id, boolean expired);
  boolean askToContinue(ClientContext context, boolean isKnown, long id, boolean expired);
  void showBrowseDialog(ClientContext context, boolean isKnown, long id, boolean expired);
  String describeProduct(ClientContext context, long id, boolean isKnown);
  String getOwnerLink(long id, ClientContext context, boolean isKnown);
  String getSecondaryLink(ClientContext context, boolean isKnown, long id);
  String getNoticeText(long id, ClientContext context, boolean isKnown);
  String getDetailsText(long id, ClientContext context, boolean isKnown);
  ChildDescriptor getOwner(long id);
  String getHeaderText(long id, ClientContext context);
  String getFooterText(long id, ClientContext context);
  String getLinkText(ClientContext context, long id);
  String getCategoryText(ClientContext context, String category, long id);
  String getPlainText(long id, String category);
}
