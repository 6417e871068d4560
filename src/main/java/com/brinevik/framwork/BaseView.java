/*
 * Provides the base for a screen component that is not itself an Activity. It builds a container
 * layout with a title bar, loading, reload and no-data panels, and a content area filled from the
 * subclass layout. create inflates the container from getContainerLayoutId and runs init. init
 * calls findBaseViews, which inflates the panel stubs, loads getLayoutId into the content stub and
 * calls setTitle; then it calls the reload listener setup, findViews and setListensers. setState
 * switches which panel is visible. The title bar is built from fixed layouts or from a flexible
 * object list split at a gap into nav and menu groups, and key events reach overridable handle
 * hooks through dispatchKeyEvent.
 */
package com.brinevik.framwork;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.brinevik.android.R;
import com.brinevik.android.titlebar.IconTextTitleItem;
import com.brinevik.android.titlebar.ImageTitleItem;
import com.brinevik.android.titlebar.TextTitleItem;
import com.brinevik.android.titlebar.TitleItem;
import com.brinevik.android.titlebar.ViewTitleItem;
import com.brinevik.framwork.widget.ScrollForeverTextView;

import java.util.ArrayList;

/**
 * Subclasses supply the content layout, title, view lookup, listeners and response handling. The
 * deprecation warning suppression covers calls such as getDrawable(int) and FILL_PARENT below.
 */
@SuppressWarnings("deprecation")
public abstract class BaseView implements KeyEvent.Callback
{
    protected ScrollForeverTextView channelTitle;
    /**
     * Selects the fixed title variant: 0 means no action button, 1 means an image action button,
     * and 2 means a text action button with a divider line. initTitle and initTitleByCustom read
     * it together with the fields below, so those fields must be set before either runs.
     */
    private int btnFlag = 0;
    /**
     * Label for the text action button, used only when btnFlag is 2.
     */
    private String mBtnText = "";
    /**
     * Drawable resource for the image action button, used only when btnFlag is 1.
     */
    private int mBtnBackgroundId = 0;
    /**
     * Shared by both action-button variants; when null, no action button is shown even if btnFlag
     * is set.
     */
    private OnClickListener mOnActionListener = null;
    /**
     * Taken from getReloadListener inside the constructor, before any subclass constructor body or
     * field initializer has run. An override therefore must not depend on subclass fields.
     */
    private OnClickListener mOnReloadListener = null;

    /**
     * setState handles only ERROR, LOADING and COMPLETED. REST and any other value are stored
     * without changing visibility.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_REST = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_COMPLETED = 2;

    /**
     * Stays null with the one-argument constructor, so viewActionWithLogin's online path needs the
     * two-argument constructor.
     */
    public ICallBack iCallBack = null;

    /**
     * Filled from getLayoutId during findBaseViews and then inflated into the content stub.
     */
    protected int layoutId = -1;
    public Context mContext = null;
    /**
     * Changed only through setIsInitEnd; init itself does not set it.
     */
    private boolean isInitEnd = false;

    /**
     * The loading, content, reload and no-data views below stay null until init has run
     * findBaseViews.
     */
    protected ViewGroup loading;

    protected View rlContent;

    protected View reloadLayout;

    protected View view;

    protected TextView loadingImg;

    protected ImageView reloadImage;

    protected PopupWindow popupWindow = null;
    private ImageView line;
    protected ImageButton btnImage = null;
    private EditText etSearchWord;
    private ImageView ivClear;
    private Button btnAction;
    /**
     * Recorded by the image-button title setters and not read within this class.
     */
    protected boolean isEdit = false;

    /**
     * Host for every title variant, looked up in findBaseViews, so all title methods require init
     * to have run.
     */
    private RelativeLayout rlTitle;

    protected ViewGroup noDataLayout;
    private ImageView noDataImageView;
    private TextView noDataTextView;
    /**
     * Background given to each item from createImageItem; it stays 0 until setDefaultTitleMenuBg
     * is called.
     */
    private int defaultTitleMenuBg;

    /**
     * Marker that setTitleItems uses to split nav items from menu items. The marker itself is
     * never added to the bar.
     */
    public static final TitleItem<View> TITLE_GAP = TitleItem.GAP;
    public static final TitleItem<View> TITLE_IGNORE = TitleItem.IGNORE;

    /**
     * Looked up lazily on the first setContentHeader call and reused afterwards.
     */
    private ViewGroup mContentHeaderView;

    protected InputMethodManager imm = null;

    public Handler getHandler()
    {
        return mHandler;
    }

    /**
     * One handler per instance, built with a reference to this view.
     */
    private Handler mHandler = new BaseViewHandler(this);

    /**
     * Delegates to the one-argument constructor for the context, the shared inflater and the
     * reload listener, then stores the callback.
     */
    public BaseView(Context context, ICallBack icallBack)
    {
        this(context);
        iCallBack = icallBack;
        this.imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
    
    /**
     * Uses the decor view's dispatcher state so that KeyEvent.dispatch can track down/up pairs and
     * long presses while routing to the callbacks below. mContext must be an Activity; otherwise
     * getActivity returns null and getWindow fails.
     */
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        View decor = getActivity().getWindow().getDecorView();

        KeyEvent.DispatcherState state = decor != null ? decor.getKeyDispatcherState() : null;
        boolean handled = event.dispatch(this, state, this);
        return handled;
    }
    /**
     * Routes five keys to overridable hooks and returns the hook's result. All other keys return
     * false, so the event continues to other handlers.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            return handleBackPressed();
        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
        {
            return handleVoiceIncreasePressed();
        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
        {
            return handleVoiceDecreasePressed();
        }
        else if (keyCode == KeyEvent.KEYCODE_HOME)
        {
            return handleHomePressed();
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            return handleMenuPressed();
        }
        
        return false;
    }
    
    /**
     * The up, long-press and multiple callbacks never consume an event.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // No operation
        return false;
    }
    
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event)
    {
        // No operation
        return false;
    }
    
    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
    {
        // No operation
        return false;
    }
    /**
     * The default hooks return false; an override returns true to consume the key.
     */
    public boolean handleBackPressed()
    {
        return false;
    }

    public boolean handleVoiceIncreasePressed()
    {
        return false;
    }
    
    public boolean handleVoiceDecreasePressed()
    {
        return false;
    }
    
    public boolean handleHomePressed()
    {
    	return false;
    }
    
    public boolean handleMenuPressed()
    {
    	return false;
    }

    /**
     * With a back button, this builds a flexible title from the back arrow, the given listener and
     * the text; otherwise it builds a padded text-only title.
     */
    public void setTitleWithoutButton(String titleStr, boolean isShowBackButton, int resId,
            OnClickListener onOnClickListener)
    {

        if (isShowBackButton)
        {
            setTitleItemsWithBack(onOnClickListener, titleStr);
        }
        else
        {
            setTitleItemsWithoutIcon(titleStr);
        }

    }

    /**
     * Sets the image-button state first, because initTitle reads btnFlag, mBtnBackgroundId and
     * mOnActionListener.
     */
    public void setTitleWithImageButton(String titleStr, boolean isShowBackButton, int resId, OnClickListener onOnClickListener,
            int btnResId, OnClickListener onActionListener, boolean Edit)
    {
        btnFlag = 1;
        mBtnBackgroundId = btnResId;
        mOnActionListener = onActionListener;
        isEdit = Edit;
        initTitle(titleStr, isShowBackButton, resId, onOnClickListener);
    }

    /**
     * Returns true only when search mode was active, after clearing and hiding the input and
     * showing channelTitle again. A back handler can use this return value to decide whether it
     * consumed the key.
     */
    public boolean resetSearch()
    {
        boolean flag = false;
        if (isSearch)
        {
            if (etSearchWord != null)
            {
                etSearchWord.setText("");
                etSearchWord.setVisibility(View.GONE);
            }
            channelTitle.setVisibility(View.VISIBLE);
            isSearch = false;
            flag = true;
        }
        return flag;
    }

    /**
     * Returns true only when the index actually changed, for example from 0 to 2. Setting the same
     * value again returns false.
     */
    public boolean setCurrentIndex(int paramInt)
    {
        if (paramInt != currentIndex)
        {
            currentIndex = paramInt;
            return true;
        }
        return false;
    }

    /**
     * The inflater is a static field shared by all instances. It is created once from the
     * application context and reused afterwards.
     */
    public BaseView(Context context)
    {
        mContext = context;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inflater == null)
        {
            inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        mOnReloadListener = getReloadListener();
    }

    public abstract void response(int requestCode, ResponseBean<?> bean);

    /**
     * Returns the first child of the title host, which is whichever layout was added most recently
     * after the host was cleared.
     */
    protected View getTitleView()
    {
        return rlTitle.getChildAt(0);
    }

    /**
     * Returns null when the title was not built with the flexible nav/menu layout, or when the
     * index is out of range.
     */
    protected View getTitleNavView(int index)
    {
        LinearLayout navsLayout = (LinearLayout) rlTitle.findViewById(R.id.title_navs);
        if (navsLayout != null)
        {
            return navsLayout.getChildAt(index);
        }
        return null;
    }

    protected View findTitleViewById(int id)
    {
        return rlTitle.findViewById(id);
    }

    protected View getTitleMenuView(int index)
    {
        LinearLayout menusLayout = (LinearLayout) rlTitle.findViewById(R.id.title_menus);
        if (menusLayout != null)
        {
            return menusLayout.getChildAt(index);
        }
        return null;
    }

    protected View getTitleMenuViewByTag(Object tag)
    {
        LinearLayout menusLayout = (LinearLayout) rlTitle.findViewById(R.id.title_menus);
        if (menusLayout != null)
        {
            return menusLayout.findViewWithTag(tag);
        }
        return null;
    }

    protected View getTitleMenuViewById(int id)
    {
        LinearLayout menusLayout = (LinearLayout) rlTitle.findViewById(R.id.title_menus);
        if (menusLayout != null)
        {
            return menusLayout.findViewById(id);
        }
        return null;
    }

    /**
     * If the current title has no nav container, the whole title host is replaced with
     * title_custom first. Nav items and menu items share that layout, so whichever setter runs
     * first creates it and the second one finds it. Null items, and items whose getView is null,
     * are skipped.
     */
    private void setTitleNavsImpl(TitleItem<?>... navItems)
    {
        LinearLayout navsLayout = (LinearLayout) rlTitle.findViewById(R.id.title_navs);

        if (navsLayout == null)
        {
            rlTitle.removeAllViews();
            View inflatedView = inflate(R.layout.title_custom, rlTitle);

            rlTitle.addView(inflatedView);
            navsLayout = (LinearLayout) inflatedView.findViewById(R.id.title_navs);
        }

        navsLayout.removeAllViews();

        if (navItems != null)
        {
            for (TitleItem<?> navItem : navItems)
            {
                if (navItem != null && navItem.getView() != null)
                {
                    navsLayout.addView(navItem.getView());
                }
            }
        }
    }

    /**
     * Mirrors setTitleNavsImpl for the menu container; it clears only the menus and leaves any
     * existing navs in place.
     */
    private void setTitleMenusImpl(TitleItem<?>... menuItems)
    {
        LinearLayout menusLayout = (LinearLayout) rlTitle.findViewById(R.id.title_menus);
        if (menusLayout == null)
        {
            rlTitle.removeAllViews();
            View inflatedView = inflate(R.layout.title_custom, rlTitle);
            rlTitle.addView(inflatedView);
            menusLayout = (LinearLayout) inflatedView.findViewById(R.id.title_menus);
        }
        menusLayout.removeAllViews();
        if (menuItems != null)
        {
            for (TitleItem<?> menuItem : menuItems)
            {
                if (menuItem != null && menuItem.getView() != null)
                {
                    menusLayout.addView(menuItem.getView());
                }
            }
        }
    }

    /**
     * Recursively flattens nested Object arrays into one list. For example (a, [b, [c]], d)
     * becomes [a, b, c, d]. This is how a varargs array passed as the last argument is spliced in.
     * Null entries are kept as null.
     */
    private ArrayList<Object> correctToList(Object... arrItems)
    {
        ArrayList<Object> result = new ArrayList<Object>(arrItems.length);

        for (int i = 0; i < arrItems.length; i++)
        {
            if (arrItems[i] instanceof Object[])
            {
                result.addAll(correctToList((Object[]) arrItems[i]));
            }
            else
            {
                result.add(arrItems[i]);
            }
        }
        return result;
    }

    private Object[] correctArray(Object... arrItems)
    {
        return correctToList(arrItems).toArray();
    }

    /**
     * Converts a mixed list into title items. An Integer resource of type string becomes a text
     * item and one of type drawable becomes an image item; an Integer that is not a valid resource
     * makes getResourceTypeName throw. A CharSequence becomes a text item and a View is wrapped
     * as-is. Example: ("Save", listenerA, drawableId) yields a text item with click listenerA,
     * then an image item.
     */
    private TitleItem<?>[] createTitleItems(Object... titleItems)
    {
        ArrayList<TitleItem<?>> result = new ArrayList<TitleItem<?>>(titleItems.length);

        // A click listener applies to the item created just before it
        TitleItem<?> currentItem = null;
        // Holds the Integer entry most recently read.
        int currentId = 0;
        for (int i = 0; i < titleItems.length; i++)
        {
            Object currentObjItem = titleItems[i];
            if (currentObjItem instanceof TitleItem<?>)
            {
                currentItem = (TitleItem<?>) currentObjItem;
            }
            else if (currentObjItem instanceof Integer)
            {
                currentId = (Integer) currentObjItem;
                String typeName = getResources().getResourceTypeName(currentId);
                if ("string".equals(typeName))
                {
                    String text = getResources().getString(currentId);
                    currentItem = createTextItem().text(text);
                }
                else if ("drawable".equals(typeName))
                {
                    currentItem = createImageItem().image(currentId);
                }
            }
            else if (currentObjItem instanceof CharSequence)
            {
                currentItem = createTextItem().text(currentObjItem);
            }
            else if (currentObjItem instanceof View)
            {
                currentItem = new ViewTitleItem((View) currentObjItem);
            }
            else if (currentObjItem instanceof View.OnClickListener)
            {
                // A listener placed first, or right after another listener, finds currentItem null
                // and fails, so each listener must follow an item.
                currentItem.click((View.OnClickListener) currentObjItem);
                currentItem = null;
            }

            // After an entry of an unrecognized type, currentItem still refers to the previous
            // item, which is already in the list. The contains check keeps that item from being
            // added twice.
            if (currentItem != null && !result.contains(currentItem))
            {
                result.add(currentItem);
            }
        }

        return result.toArray(new TitleItem[result.size()]);
    }

    protected void setTitleMenus(Object... titleMenus)
    {
        setTitleMenusImpl(createTitleItems(titleMenus));
    }

    protected void setTitleNavs(Object... titleNavs)
    {
        setTitleNavsImpl(createTitleItems(titleNavs));
    }

    /**
     * Splits the flattened list at the first TITLE_GAP or Integer 0; the marker is dropped.
     * Example: (back, title, TITLE_GAP, m1, m2) gives gapIndex 2, navs [back, title] and menus of
     * length 5 - 2 - 1 = 2. Because Integer 0 counts as a gap, 0 cannot be used as a resource
     * item.
     */
    public void setTitleItems(Object... titleItems)
    {
        Object[] correctedItems = correctArray(titleItems);
        int gapIndex = 0;
        for (int i = 0; i < correctedItems.length; i++)
        {
            if (correctedItems[i] == TITLE_GAP || (correctedItems[i] instanceof Integer && (Integer) correctedItems[i] == 0))
            {
                break;
            }
            // After the loop, gapIndex is the number of entries before the gap, or the full length
            // when no gap exists.
            gapIndex = i + 1;
        }

        Object[] navItems = new Object[gapIndex];
        // With no gap, the length would be -1, so it is clamped to 0 and every item goes to the
        // navs.
        Object[] menuItems = new Object[Math.max(0, correctedItems.length - gapIndex - 1)];
        for (int i = 0; i < navItems.length; i++)
        {
            navItems[i] = correctedItems[i];
        }

        for (int i = 0; i < menuItems.length; i++)
        {
            menuItems[i] = correctedItems[i + gapIndex + 1];
        }

        setTitleNavs(navItems);
        setTitleMenus(menuItems);
    }

    /**
     * No gap is inserted here, so otherItems must contain TITLE_GAP for anything to land in the
     * menus; without it, every item joins the navs.
     */
    public void setTitleItemsWithBack(OnClickListener leftListener, Object rightItem, Object... otherItems)
    {
        setTitleItems(
                createImageItem().image(R.drawable.ic_arrow_back_selector).padding(10, 0).click(leftListener),
                createTextItem().text(rightItem).textColorRes(R.color.text_primary_inverse).margin(10, 0, 0, 0),
                otherItems
                );
    }
    /**
     * Adds a thin divider between the arrow and the text, and returns the text item so the caller
     * can change the title text later.
     */
    public TextTitleItem setTitleItemsWithBackReSet(OnClickListener leftListener, Object rightItem, Object... otherItems)
    {
    	TextTitleItem ks=createTextItem();
        setTitleItems(
                createImageItem().image(R.drawable.ic_arrow_back_selector).padding(10, 0).click(leftListener),
                createBackDivider(),
        		ks.text(rightItem).textColorRes(R.color.text_primary).margin(10, 0, 0, 0),
                otherItems
                );
        return ks;
    }

    /**
     * Falls back to a BackClickListener built around this view.
     */
    public void setTitleItemsWithBack(Object rightItem, Object... otherItems)
    {
        setTitleItemsWithBack(new BackClickListener(this), rightItem, otherItems);
    }

    public void setTitleItemsWithIcon(Object rightItem, Object... otherItems)
    {
        setTitleItems(
                createImageItem().image(rightItem).padding(3, 8, 0, 8),
                otherItems
                );
    }

    public void setTitleItemsWithoutIcon(Object rightItem, Object... otherItems)
    {
        setTitleItems(
                createTextItem().text(rightItem).padding(20, 0, 0, 0),
                otherItems
                );
    }

    /**
     * Each image item starts with the defaultTitleMenuBg background, so setDefaultTitleMenuBg must
     * be called before the items are created for it to apply.
     */
    public ImageTitleItem createImageItem()
    {
        ImageTitleItem item = new ImageTitleItem(mContext, -2.0F, -1.0F);
        item.background(defaultTitleMenuBg).padding(6, 10).margin(3, 0);
        return item;
    }

    public TextTitleItem createTextItem()
    {
        TextTitleItem item = new TextTitleItem(mContext, -2.0F, -1.0F);
        item.textColorRes(R.color.text_primary).textSize(19.0F);
        return item;
    }

    /**
     * Text item styled as a centered button rather than as the title text.
     */
    public TextTitleItem createTextButtonItem()
    {
        TextTitleItem item = new TextTitleItem(mContext, -2.0F, -1.0F);
        item.style(R.style.title_btn_text).gravity(Gravity.CENTER).padding(10, 0);
        return item;
    }

    public TitleItem<?> createTitleDividerItem()
    {
        return new ImageTitleItem(mContext, 1.5F, -1.0F).background(R.drawable.line_top).margin(0, 10);
    }
    private TitleItem<?> createBackDivider()
    {
        return new ImageTitleItem(mContext, 0.6F, -1.0F).background(R.color.text_sub).margin(0, 10, 5, 10);
    }

    /**
     * Icon above text in a smaller font with selector colors; the overload below only changes the
     * padding.
     */
    public IconTextTitleItem createIconTextTitleItem(String title, int resId)
    {
        IconTextTitleItem item = new IconTextTitleItem(mContext, -2.0F, -1.0F);
        item.icon(resId).text(title)
                .textSize(13.0F).textColorRes(R.color.btn_text_selector_gj).gravity(Gravity.BOTTOM)
                .padding(8, 2, 8, 2).margin(4, 0);
        return item;
    }

    public IconTextTitleItem createIconTextTitleItem(String title,
            int resId, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom)
    {
        IconTextTitleItem item = new IconTextTitleItem(mContext, -2.0F, -1.0F);
        item.icon(resId).text(title)
                .textSize(13.0F).textColorRes(R.color.btn_text_selector_gj).gravity(Gravity.BOTTOM)
                .padding(paddingLeft, paddingTop, paddingRight, paddingBottom).margin(4, 0);
        return item;
    }

    /**
     * Affects only image items created after this call.
     */
    public void setDefaultTitleMenuBg(int resId)
    {
        defaultTitleMenuBg = resId;
    }

    protected void onTitleItemClick(View v, TitleItem<?> titleItem, int position)
    {

    }

    /**
     * Replaces everything in the title host, including any flexible nav/menu layout.
     */
    public void setTitleView(View v)
    {
        rlTitle.removeAllViews();
        rlTitle.addView(v);
    }

    /**
     * Inflates without attaching, using the title host only for layout params; setTitleView then
     * adds the view.
     */
    public void setTitleView(int resId)
    {
        View v = inflate(resId, rlTitle);
        setTitleView(v);
    }

    public void setTitleWithButton(String titleStr, boolean isShowBackButton, int resId,
            OnClickListener onOnClickListener, String btnStr, OnClickListener onActionListener)
    {
        // Flag 2 selects the text-button layout in initTitle.
        btnFlag = 2;
        mBtnText = btnStr;
        mOnActionListener = onActionListener;
        initTitle(titleStr, isShowBackButton, resId, onOnClickListener);
    }

    public void setTitleWithImageButtonByCustom(View customView, boolean isShowBackButton, int resId,
            OnClickListener onOnClickListener, int btnResId, OnClickListener onActionListener, boolean Edit)
    {
        btnFlag = 1;
        mBtnBackgroundId = btnResId;
        mOnActionListener = onActionListener;
        isEdit = Edit;
        initTitleByCustom(customView, isShowBackButton, resId, onOnClickListener);
    }

    /**
     * Adds the chosen layout without clearing rlTitle first. The back button is hidden unless both
     * isShowBackButton is true and a listener is given; a resId of -1 keeps the layout's own icon.
     * The action button appears only when btnFlag is nonzero and mOnActionListener is non-null.
     */
    private void initTitle(String title, boolean isShowBackButton, int resId, OnClickListener onOnClickListener)
    {
        ViewGroup.LayoutParams vtitle = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = null;
        if (btnFlag == 2)
        {
            view = inflater.inflate(R.layout.title_with_back_and_btn, null);
        }
        else
        {
            view = inflater.inflate(R.layout.title_with_back_and_imgbtn, null);
        }
        rlTitle.addView(view, vtitle);
        ImageButton backButton = (ImageButton) view.findViewById(R.id.backButton);
        if (!isShowBackButton || onOnClickListener == null)
            backButton.setVisibility(View.GONE);
        else
        {
            backButton.setVisibility(View.VISIBLE);
            if (resId != -1)
            {
                backButton.setImageDrawable(mContext.getResources().getDrawable(resId));
            }
            backButton.setOnClickListener(onOnClickListener);
        }
        ScrollForeverTextView tv = (ScrollForeverTextView) view.findViewById(R.id.detailTitle);

        tv.setText(title);
        if (btnFlag!=0&&mOnActionListener!=null)
        {
            if (btnFlag == 1)
            {
                btnImage = (ImageButton) view.findViewById(R.id.btn_img_action);
                btnImage.setImageDrawable(mContext.getResources().getDrawable(mBtnBackgroundId));
                btnImage.setVisibility(View.VISIBLE);
                btnImage.setOnClickListener(mOnActionListener);
            }
            else if (btnFlag == 2)
            {
                btnAction = (Button) view.findViewById(R.id.btn_action);
                line = (ImageView) view.findViewById(R.id.line);
                btnAction.setText(mBtnText);
                btnAction.setVisibility(View.VISIBLE);
                btnAction.setOnClickListener(mOnActionListener);
                line.setVisibility(View.VISIBLE);
            }
            
        }
    }

    /**
     * The custom view fills the detailLinear slot. With btnFlag 1, the text button and line are
     * hidden explicitly, because this single layout contains both button variants.
     */
    private void initTitleByCustom(View customView, boolean isShowBackButton, int resId, OnClickListener onOnClickListener)
    {
        AbsListView.LayoutParams vtitle = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = inflater.inflate(R.layout.custom_title_with_back_and_btn, null);
        rlTitle.addView(view, vtitle);
        ViewGroup.LayoutParams customParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        LinearLayout viewLayout = (LinearLayout) view.findViewById(R.id.detailLinear);
        viewLayout.addView(customView, customParam);
        ImageButton backButton = (ImageButton) view.findViewById(R.id.backButton);
        if (!isShowBackButton || onOnClickListener == null)
            backButton.setVisibility(View.GONE);
        else
        {
            backButton.setVisibility(View.VISIBLE);
            if (resId != -1)
            {
                backButton.setImageDrawable(mContext.getResources().getDrawable(resId));
            }
            backButton.setOnClickListener(onOnClickListener);
        }

        // btnImage, btnAction and line are looked up only on this branch, so they stay unset when
        // no action button is used.
        if (btnFlag!=0&&mOnActionListener!=null)
        {
            btnImage = (ImageButton) view.findViewById(R.id.btn_img_action);
            btnAction = (Button) view.findViewById(R.id.btn_action);
            line = (ImageView) view.findViewById(R.id.line);
            if (btnFlag == 1)
            {
                btnImage.setImageDrawable(mContext.getResources().getDrawable(mBtnBackgroundId));
                btnImage.setVisibility(View.VISIBLE);
                btnImage.setOnClickListener(mOnActionListener);
                line.setVisibility(View.GONE);
                btnAction.setVisibility(View.GONE);
            }
            else if (btnFlag == 2)
            {
                btnAction.setText(mBtnText);
                btnAction.setVisibility(View.VISIBLE);
                btnAction.setOnClickListener(mOnActionListener);
                line.setVisibility(View.VISIBLE);
            }  
        }
    }

    /**
     * Clears the title host before adding the layout. Each action is inflated against titleLayout
     * for its params and appended to titleLayout itself, so actions appear in array order. The
     * left listener is set even when the button is hidden.
     */
    protected void setTitleWithImageButtons(int resId, OnClickListener leftOnClickListener, String title,
            TitleActionItem... titleAction)
    {
        ViewGroup titleLayout = (ViewGroup) inflater.inflate(R.layout.title_with_imgbtns, rlTitle, false);
        rlTitle.removeAllViews();
        rlTitle.addView(titleLayout);

        ((TextView) titleLayout.findViewById(R.id.title)).setText(title);

        ImageButton leftBtn = (ImageButton) titleLayout.findViewById(R.id.backButton);
        // 0 hides the back button, -1 keeps its default image
        if (resId == 0)
        {
            leftBtn.setVisibility(View.GONE);
        }
        else if (resId == -1)
        {
            leftBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setImageResource(resId);
        }
        leftBtn.setOnClickListener(leftOnClickListener);

        for (TitleActionItem action : titleAction)
        {
            ImageButton btn = (ImageButton) inflater.inflate(R.layout.title_action_item, titleLayout, false);
            btn.setId(action.id);
            btn.setImageResource(action.img);
            btn.setOnClickListener(action.listener);
            titleLayout.addView(btn);
        }
    }

    /**
     * Searches only within the root view, which must already be set by create or setView.
     */
    public View findViewById(int id)
    {
        return view.findViewById(id);
    }

    /**
     * Passing the parent without attaching gives the new view the parent's layout params while
     * leaving the caller to add it.
     */
    protected View inflate(int resId, ViewGroup parent)
    {
        return inflater.inflate(resId, parent, false);
    }

    public Resources getResources()
    {
        return mContext.getResources();
    }

    /**
     * Starts at -1, the same value as STATE_ERROR, although no panel has been switched before the
     * first setState.
     */
    private int currentState = -1;
    private int currentIndex = 0;

    public int getState()
    {
        return currentState;
    }

    /**
     * Stores the state first, so getState reports it even for values that change no view. All
     * three panel-switching paths need init to have run.
     */
    public void setState(int state)
    {
        currentState = state;

        switch (state)
        {
        case BaseView.STATE_COMPLETED:
            setStateCompleted();
            break;
        case STATE_ERROR:
            setStateError();
            break;
        case STATE_LOADING:
            setStateLoading();
        }
    }

    /**
     * The three state methods keep exactly one of content, loading and reload visible; the no-data
     * panel is left alone.
     */
    protected void setStateLoading()
    {
        rlContent.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
    }

    protected void setStateCompleted()
    {
        rlContent.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        reloadLayout.setVisibility(View.GONE);
    }

    protected void setStateError()
    {
        rlContent.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        reloadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The two-argument inflate attaches the new header directly to the header container after the
     * previous header is removed.
     */
    protected void setContentHeader(int contentHeaderResId)
    {
        if (mContentHeaderView == null)
        {
            mContentHeaderView = (ViewGroup) findViewById(R.id.content_header);
        }
        mContentHeaderView.removeAllViews();
        inflater.inflate(contentHeaderResId, mContentHeaderView);
    }

    /**
     * Empty hook; findBaseViews calls it with true before anything else is looked up.
     */
    public void setDragToClose(boolean isActiveBack)
    {
    }

    /**
     * An override must still provide rlTitle, the three panel stubs and stub_content, because
     * findBaseViews looks them all up.
     */
    protected int getContainerLayoutId()
    {
        return R.layout.view_with_wait_and_reload;
    }
    
    protected abstract int getLayoutId();

    /**
     * Each ViewStub has to be inflated before its panel ids can be found, because stub content is
     * absent from the hierarchy until then. A second call would find no stubs and fail. setTitle
     * runs last so subclass title code sees rlTitle and the content already in place.
     */
    private void findBaseViews()
    {
    	setDragToClose(true);
        rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
        ((ViewStub) findViewById(R.id.stub_progress)).inflate();
        loading = (ViewGroup) findViewById(R.id.rlProgressWait);
        loadingImg = (TextView) findViewById(R.id.wait_img);
        ((ViewStub) findViewById(R.id.stub_reload)).inflate();
        reloadLayout = findViewById(R.id.reload_layout);
        reloadImage = (ImageView) findViewById(R.id.img_reload);
        ((ViewStub) findViewById(R.id.stub_nodata)).inflate();
        noDataLayout = (ViewGroup) findViewById(R.id.no_data);
        noDataImageView = (ImageView) findViewById(R.id.no_data_image);
        noDataTextView = (TextView) findViewById(R.id.no_data_txt);

        // 加载模块的内容
        layoutId = getLayoutId();

        // 动态加载模块里的内容
        ViewStub contentStub = ((ViewStub) findViewById(R.id.stub_content));
        contentStub.setLayoutResource(layoutId);
        rlContent = contentStub.inflate();

        setTitle();
    }

    /**
     * The reload panel gets a click listener only when getReloadListener supplied one.
     */
    private void setBaseListensers()
    {
        if (mOnReloadListener != null)
        {
            reloadLayout.setOnClickListener(mOnReloadListener);
        }

    }

    private void initBaseView()
    {
        findBaseViews();
        setBaseListensers();
    }

    /**
     * When the user is offline, this shows the login prompt, inflating it from its stub on first
     * use, and gives the login button a listener that carries cType and jdata. When online, it
     * hides the prompt and passes the action straight to iCallBack.
     */
    public void viewActionWithLogin(final int cType, final Object jdata)
    {
        boolean isOnline = NetworkInfoDP.isUserOnline();
        View view = findViewById(R.id.login_need);

        if (!isOnline)
        {
            if (view instanceof ViewStub)
            {
                view = ((ViewStub) view).inflate();
            }
            view.setVisibility(View.VISIBLE);
            view.findViewById(R.id.login_now).setOnClickListener(new LoginClickListener(this, cType, jdata));
        }
        else
        {
            view.setVisibility(View.GONE);
            iCallBack.viewAction(cType, jdata);
        }
    }

    public void setNoDataImage(int resId)
    {
        noDataImageView.setImageResource(resId);
    }

    public void setNoDataText(String message)
    {
        noDataTextView.setText(message);
    }
    
    public void setNoDataText(int resId)
    {
        noDataTextView.setText(resId);
    }

    /**
     * Once bound, the list shows the no-data panel in its place whenever the adapter is empty.
     */
    public void bindNoDataLayout(AbsListView absListView)
    {
        absListView.setEmptyView(noDataLayout);
    }
    
    public void unbindNoDataLayout(AbsListView absListView)
    {
        absListView.setEmptyView(null);
    }

    public View getNoDataLayout()
    {
        return noDataLayout;
    }

    public ViewGroup getContentLayout()
    {
        return (ViewGroup) rlContent;
    }
    
    /**
     * Requires content layout params that support margins, such as those of a margin-aware parent.
     */
    protected void resetContentLayoutMargins()
    {
        ((ViewGroup.MarginLayoutParams) rlContent.getLayoutParams()).setMargins(0, 0, 0, 0);
    }

    protected abstract void setTitle();

    protected abstract void findViews();

    /**
     * 给相应的控件添加相应的监听器
     */
    protected abstract void setListensers();

    /**
     * Base views must be found before findViews and setListensers, because subclasses look up
     * views inside the inflated content.
     */
    public void init()
    {
        initBaseView();
        findViews();
        setListensers();
    }

    public View getView()
    {
        return view;
    }

    /**
     * Inflates the container layout, fills it in through init and returns it for the screen
     * that hosts this view.
     */
    View create(ViewGroup parent)
    {
        // The container is inflated before init because every lookup in init goes through
        // findViewById on this root.
        view = LayoutInflater.from(mContext).inflate(getContainerLayoutId(), parent, false);
        init();
        return view;
    }

    /**
     * An alternative to create; the caller must then call init itself.
     */
    public void setView(View view)
    {
        this.view = view;
    }

    /**
     * Called from the constructor; the default supplies no reload listener.
     */
    protected OnClickListener getReloadListener()
    {
        return null;
    }

    public void onDelClick(final View view)
    {
    }

    public void onDelAllDone(final ImageButton delAll)
    {
    }

    public void onResume()
    {
    }

    public void onPause()
    {
    }

    public boolean isInitEnd()
    {
        return isInitEnd;
    }

    public void setIsInitEnd(boolean isInitEnd)
    {
        this.isInitEnd = isInitEnd;
    }

    /**
     * btnAction is set only by a title built with a text button or by the custom title with an
     * action button, so this needs one of those to have run first.
     */
    protected void setBtnButtonText(String btnText)
    {
        btnAction.setText(btnText);
    }

    protected Button getTextButton()
    {
        return btnAction;
    }

    public void onNotVisibile()
    {

    }

    public void clear()
    {

    }

    public void setTitleBarVisibility(int visibility)
    {
        rlTitle.setVisibility(visibility);
    }

    /**
     * Read and cleared by resetSearch; subclasses set it when entering search mode.
     */
    protected boolean isSearch = false;
    /**
     * Static, so a single inflater is shared by every BaseView after the first constructor runs.
     */
    protected static LayoutInflater inflater = null;

    /**
     * Returns null when the context is not an Activity, for example an application context.
     */
    public Activity getActivity()
    {
        return (mContext instanceof Activity) ? (Activity) mContext : null;
    }

    /**
     * An inner class, so instances need an enclosing view, as in baseView.new
     * TitleActionItem(...). setTitleWithImageButtons reads its fields to set each button's id,
     * image and listener.
     */
    public class TitleActionItem
    {
        int id;
        int img;
        View.OnClickListener listener;

        public TitleActionItem(int id, int img, View.OnClickListener listener)
        {
            this.id = id;
            this.img = img;
            this.listener = listener;
        }
    }

}
