/*
 * Gives BaseDialog buttons a pressed look.
 */
package sms.purchasesdk.cartoon.ui;

import android.view.MotionEvent;
import android.view.View;

final class ButtonTouchListener
  implements View.OnTouchListener
{
    final BaseDialog dialog;

    ButtonTouchListener(BaseDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        // Action 0 is ACTION_DOWN. Any other action, including a move, restores the normal
        // background. Returning false leaves the event unconsumed, so the click listener still
        // fires.
        if (event.getAction() == 0)
        {
            view.setBackgroundDrawable(dialog.pressedBackground);
            return false;
        }
        view.setBackgroundDrawable(dialog.normalBackground);
        return false;
    }
}
