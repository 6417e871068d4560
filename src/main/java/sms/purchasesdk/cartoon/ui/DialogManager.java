package sms.purchasesdk.cartoon.ui;

/**
 * Frees the dialog art once the SDK's dialog has gone.
 */
public final class DialogManager
{
  private static DialogManager instance = new DialogManager();

  public static DialogManager getInstance()
  {
    return instance;
  }

  public final void onDialogDismissed()
  {
    DialogResources.clearBitmapCache();
  }
}
