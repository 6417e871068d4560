/*
 * Base for the purchase dialogs that builds their shared pieces: a title bar with a logo and a
 * centered heading, centered single-line text rows, and a confirm-button row. Every view is built
 * from the AppConfig context. Sizes come from AppConfig screen values and the static metrics in
 * DialogResources, so those must be set before a subclass calls these builders from its show. The
 * protected normal and pressed drawables are read when createButtonRow and ButtonTouchListener
 * run, not copied earlier.
 */
package sms.purchasesdk.cartoon.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import sms.purchasesdk.cartoon.e.AppConfig;

public class BaseDialog extends Dialog
{
  /**
   * Idle button background, applied in createButtonRow and restored by ButtonTouchListener on
   * every touch action other than a press.
   */
  protected Drawable normalBackground;
  
  protected Drawable pressedBackground;

  private Bitmap iconBitmap;

  private Drawable titleBackground;

  /**
   * Wraps a centered, black, single-line label in a RelativeLayout, so the text sits centered both
   * ways within whatever width the parent gives it. ProductDialog stacks two of these in its
   * footer.
   */
  public static View createTitleText(Context context, String buttonText)
  {
    View layout = new RelativeLayout(context);
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setOrientation(LinearLayout.HORIZONTAL);

    TextView button = new TextView(context);
    button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT));
    button.setGravity(Gravity.CENTER);
    button.setText(buttonText);
    button.setTextColor(Color.BLACK);
    button.setSingleLine(true);
    button.setTextSize(DialogResources.headerTextSize);
    linearLayout.addView(button);

    LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    ((RelativeLayout) layout).addView(linearLayout, layoutParams);

    return layout;
  }

  /**
   * The logo sits at the left and calls the given listener when clicked, and the heading is
   * centered. The bar is fixed at 30 px tall when screenScale is below 1; otherwise it wraps its
   * content plus the title padding from DialogResources.
   */
  public final View createTitleBar(Context context, View.OnClickListener onClickListener)
  {
    RelativeLayout titleBar = new RelativeLayout(context);
    LayoutParams params = null;

    if (AppConfig.screenScale < 1)
    {
      params = new LayoutParams(LayoutParams.FILL_PARENT, 30);
    }
    else
    {
      params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    }
  
    titleBar.setPadding(0, DialogResources.titlePaddingTop, 0,
        DialogResources.titlePaddingBottom);
    titleBar.setLayoutParams(params);
    // The returned bitmap is not kept, so the only effect of this call is to decode the image into
    // the DialogResources cache.
    DialogResources.loadBitmap(context, "dmiap/smsimage/vertical/title2_bg.png");
    titleBar.setBackgroundDrawable(this.titleBackground);

    ImageView logoView = new ImageView(context);
    LayoutParams logoParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    logoParams.addRule(RelativeLayout.CENTER_VERTICAL);
  
    logoView.setScaleType(ScaleType.CENTER_INSIDE);
    logoView.setBackgroundColor(Color.TRANSPARENT);
    logoView.setImageBitmap(this.iconBitmap);
    logoView.setPadding(5, 0, 0, 0);
    logoView.setOnClickListener(onClickListener);
    titleBar.addView(logoView, logoParams);
  
   
    // 创建内容标题
    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    View titleText = null;
    Context appContext = AppConfig.getContext();
    LinearLayout linearLayout = new LinearLayout(appContext);
    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
    TextView button = new TextView(appContext);
    button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT));
    button.setGravity(Gravity.CENTER);
    // Test mode shows a longer heading with a marker in parentheses; the layout is otherwise the
    // same.
    if (AppConfig.isTestMode())
    {
	    button.setText("手机话费支付(自测试)");
    }
    else
    {
    	button.setText("手机话费支付");
    }
    button.setTextColor(Color.BLACK);
    button.setSingleLine(true);
    button.setTextSize(DialogResources.headerTextSize);
    linearLayout.addView(button);
    titleText = linearLayout;
    
    titleBar.addView(titleText, params);
 
    View view = new TextView(context);
    view.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1));
    view.setBackgroundColor(Color.TRANSPARENT);
    titleBar.addView(view);
  
    return titleBar;
  }
  
  /**
   * Puts the given button in a full-width vertical row with 10 px side margins and buttonTopMargin
   * above it. The button gets white centered text at buttonTextSize dip, the normal background,
   * the click listener and the pressed-look touch listener. The button must be non-null and must
   * not already have a parent, since it is added to the new row.
   */
  public final View createButtonRow(Button button, View.OnClickListener onClickListener, String th_Hint)
  {
    Context context = AppConfig.getContext();
    
    LinearLayout viewGroup = new LinearLayout(context);
    LinearLayout.LayoutParams layoutParams = null;
    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.leftMargin = 10;
    layoutParams.rightMargin = 10;
    layoutParams.topMargin = DialogResources.buttonTopMargin;
   
    viewGroup.setOrientation(LinearLayout.VERTICAL);
 
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
    // The row keeps these params even though the variable is reassigned below; the later params go
    // only to the button.
    viewGroup.setLayoutParams(layoutParams);  
   
    button.setGravity(Gravity.CENTER);
    button.setOnTouchListener(new ButtonTouchListener(this));

    
    // Width is 60% of screenWidth when useNarrowLayout is set (480 px gives 288), otherwise the
    // button fills the row. Height is 40 px below scale 1, wraps content at exactly 1, and is 80
    // px above 1.
    if (AppConfig.screenScale < 1)
    {
    	if(DialogResources.useNarrowLayout)
        {
            layoutParams = new LinearLayout.LayoutParams((int) (AppConfig.screenWidth * 0.6),
                40);
        }
        else
        {
        	layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 40);
        }
    }
    if (AppConfig.screenScale == 1)
    {
        if (DialogResources.useNarrowLayout)
        {
        	layoutParams = new LinearLayout.LayoutParams((int) (AppConfig.screenWidth * 0.6),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        else
        {
        	layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }
    if (AppConfig.screenScale > 1)
    {
    	if (DialogResources.useNarrowLayout)
        {
    		layoutParams = new LinearLayout.LayoutParams((int) (AppConfig.screenWidth * 0.6), 80);
        }
        else
        {
        	layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 80);
        }
    }

    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

    button.setGravity(Gravity.CENTER);
    button.setPadding(0, 8, 0, 12);

    button.setText(th_Hint);

    button.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
        DialogResources.buttonTextSize);

    button.setTextColor(Color.WHITE);
    button.setLayoutParams(layoutParams);
    button.setBackgroundDrawable(this.normalBackground);
    button.setOnClickListener(onClickListener);
    viewGroup.addView(button);
    return viewGroup;
  }

  
  @Override
  public void dismiss()
  {
    super.dismiss();
  }

  /**
   * Only subclasses can construct it, and always on the context held by AppConfig rather than one
   * passed in.
   */
  protected BaseDialog()
  {
    super(AppConfig.getContext());
  }
}
