/*
 * Calls the activity's attemptLogin when the editor reports action id 0, and returns false so the
 * event is never marked as consumed.
 */
package com.nordalix.mybus;

import android.view.KeyEvent;
import android.widget.TextView;

final class LoginEditorActionListener
  implements TextView.OnEditorActionListener
{
  final RegisterActivity activity;

  LoginEditorActionListener(RegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    if (actionId == 0)
      this.activity.attemptLogin();
    return false;
  }
}
