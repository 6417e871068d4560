/*
 * Purchase confirmation dialog. show assembles everything inside a full-screen ScrollView: the
 * BaseDialog title bar, a content card, the confirm-button row and a two-line footer. The card
 * holds an icon and a title above a divider, with the description below. The content fields that
 * show reads (title, icon, title color, description, listeners, confirm button, background) must
 * be set before show is called. dismiss notifies DialogManager before the window closes.
 */
package sms.purchasesdk.cartoon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import sms.purchasesdk.cartoon.e.AppConfig;

public final class ProductDialog extends BaseDialog
{
  private String buttonText;
  private String title;
  private View.OnClickListener closeListener;
  private Bitmap icon;
  private int titleColor;
  private View.OnClickListener confirmListener;
  private ImageView iconView;
  private Button confirmButton;
  private ScrollView scrollView;
  private Drawable background;
  private TextView descriptionView;
  private String description;

  @Override
  public final void dismiss()
  {
    DialogManager.getInstance().onDialogDismissed();
    super.dismiss();
  }

  @Override
  public final void show()
  {
    LinearLayout viewGroup = new LinearLayout(AppConfig.getContext());
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
    viewGroup.setOrientation(LinearLayout.VERTICAL);
    viewGroup.setLayoutParams(layoutParams);

    Context context = AppConfig.getContext();
    ImageView imageView = iconView;
    viewGroup.addView(createTitleBar(context, closeListener));

    LinearLayout contentLayout = new LinearLayout(AppConfig.getContext());
    // The card is 95% of the screen width (480 px gives 456) and contentHeight tall, centered,
    // with contentPadding above it.
    int contentWidth = (int) (AppConfig.screenWidth * 0.95);
    LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(contentWidth, DialogResources.contentHeight);
    contentParams.gravity = Gravity.CENTER_HORIZONTAL;
    contentParams.topMargin = DialogResources.contentPadding;
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    contentLayout.setLayoutParams(contentParams);
    int i;
    // The header takes 65% of contentHeight when screenScale is below 1 and 70% otherwise, which
    // is 195 or 210 px with the default 300.
    if (AppConfig.screenScale < 1)
    {
    	i = (int) (DialogResources.contentHeight * 0.65);
    }
    else
    {
    	i = (int) (DialogResources.contentHeight * 0.7);
    }

    LinearLayout headerRow = new LinearLayout(AppConfig.getContext());
    LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, i);
    headerRow.setOrientation(LinearLayout.HORIZONTAL);
    headerRow.setLayoutParams(headerParams);
    headerRow.setGravity(Gravity.CENTER);

    ImageView view = new ImageView(AppConfig.getContext());
    view.setImageBitmap(this.icon);
    headerRow.addView(view);

    TextView titleView = new TextView(AppConfig.getContext());
    titleView.setTextSize(25.0F);
    titleView.setTextColor(this.titleColor);
    titleView.setGravity(Gravity.CENTER);
    titleView.setText(this.title);
    LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    loadingParams.leftMargin = 10;
    loadingParams.gravity = Gravity.CENTER_VERTICAL;
    titleView.setLayoutParams(loadingParams);
    headerRow.addView(titleView);

    contentLayout.addView(headerRow);

    TextView lineView = new TextView(AppConfig.getContext());
    // A 2 px divider drawn with line.png; its height is why 2 is subtracted when sizing the
    // description.
    lineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 2));
    lineView.setBackgroundDrawable(new BitmapDrawable(DialogResources.loadBitmap(AppConfig.getContext(),
            "dmiap/smsimage/vertical/line.png")));
    contentLayout.addView(lineView);

    this.descriptionView = new TextView(AppConfig.getContext());
    // The description gets the rest of the card: 300 - 210 - 2 = 88 px at the default height, or
    // 103 px below scale 1.
    int descriptionHeight = DialogResources.contentHeight - i - 2;
    LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, descriptionHeight);
    descriptionParams.gravity = Gravity.CENTER;
    this.descriptionView.setPadding(10, 0, 10, 10);
    this.descriptionView.setGravity(Gravity.CENTER);
    this.descriptionView.setLayoutParams(descriptionParams);
    this.descriptionView.setTextColor(-8289919);
    this.descriptionView.setText(this.description);
    // description must be non-null here. Texts longer than 20 characters use 12 sp; shorter ones
    // use 15 sp.
    if (this.description.length() > 20)
    {
    	this.descriptionView.setTextSize(12.0f);
    }
    else
    {
    	this.descriptionView.setTextSize(15.0f);
    }
    contentLayout.addView(this.descriptionView);

    viewGroup.addView(contentLayout);

    // createButtonRow styles confirmButton and adds it to a new row, so the button must be
    // non-null and must not already have a parent.
    viewGroup.addView(createButtonRow(confirmButton, confirmListener, buttonText));

    Context footerContext = AppConfig.getContext();
    
    LinearLayout tempLayout = new LinearLayout(AppConfig.getContext());
    LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    tempLayout.setOrientation(LinearLayout.VERTICAL);
    tempLayout.setLayoutParams(tempParams);
    // The footer starts 20% of the screen height below the button row, for example 160 px on a
    // screen 800 px tall.
    tempLayout.setPadding(0, (int) (AppConfig.screenHeight * 0.2F), 0, 0);
    
    tempLayout.addView(createTitleText(footerContext, "净网 2014 • 拒绝淫秽色情"));
    tempLayout.addView(createTitleText(footerContext, "举报邮箱:abuse@support.example"));

    viewGroup.addView(tempLayout);

    this.scrollView = new ScrollView(AppConfig.getContext());
    LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    this.scrollView = new ScrollView(AppConfig.getContext());
    this.scrollView.setLayoutParams(scrollParams);
    // fillViewport stretches the column to at least the visible height, so the background fills
    // the screen even when the content is short; taller content scrolls.
    this.scrollView.setFillViewport(true);
    this.scrollView.setBackgroundDrawable(this.background);
    this.scrollView.addView(viewGroup);

    this.setContentView(this.scrollView);
    // Not cancelable, so the back key won't close it; it closes only through dismiss.
    this.setCancelable(false);

    super.show();
  }
}
