/*
 * Runs a comment screen: a paged list of comments, a text box with an emoji panel, and a send
 * button, where all network work goes out through iCallBack.viewAction and comes back through
 * response(), which routes each result by action type. The first page arrives in up to two passes,
 * a cached one and then a fresh one, and the fields stateComplete and stateError carry what the
 * cached pass achieved into the fresh pass. Later pages come from scroll events that the list
 * raises with ACTION_SCROLL. The keyboard, the emoji panel and an unsent-text dialog are layered,
 * and the back key and the title's back button close them in that order.
 */
package com.melvenia.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.SpannableString;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.model.bean.cartoon.AddCommentResult;
import com.melvenia.android.model.bean.cartoon.CartoonCommentItem;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.view.adapter.CommentItemAdapter;
import com.melvenia.common.ActivityConstants;
import com.melvenia.common.ShowTipViewHelp;
import com.melvenia.common.enums.DialogTypeEnum;
import com.melvenia.common.util.EmojiUtil;
import com.brinevik.android.R;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.android.utils.Utils;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

import java.util.ArrayList;
import java.util.Calendar;

public class CommentView extends BaseView {

    /**
     * Paged list: initView hands it the page and line totals, and initMoreCommentList reports each
     * later page to it through handleSuccessAndAddData or handleFailure.
     */
    private CustomScollLoadListView listView;
    
    /**
     * 当前页的评论列表
     */
    private ArrayList<CartoonCommentItem> mCartoonCommentItems=null;
    
    /**
     * Collects only the pages loaded by scrolling and is never cleared here; the first page is not
     * added to it.
     */
    private ArrayList<CartoonCommentItem> mCartoonCommentItemsAcount=new ArrayList<CartoonCommentItem>();
    
    /**
     * Rebuilt on every initView call, so a fresh first page replaces the cached one instead of
     * being appended.
     */
    private CommentItemAdapter adapter=null;
    
    /**
     * 原评论页的评论数展示
     */
    private int mCommentNum = 0;
    
    Context mContext;
    
    Activity activity;
    
    private TextView noComment;

    private View sendButton;

    CopyAndPasteEmojiEditText commentEditText;

    ImageView ivFace;

    LinearLayout emojiPanel;

    GridView emojiGridView;

    EmojiUtil emojiUtil;
    /**
     * 频道id
     */
    private int channelId;

    /**
     * Grid position of the last emoji tapped, starting at 0 and not reset in this class. When the
     * edit text gains focus, the panel is hidden and the keyboard shown only while this is 0, so
     * tapping any emoji past position 0 keeps the panel open after the refocus.
     */
    int flag=0;

    public CommentView(Context context,ICallBack iCallBack,Activity activity,Intent intent) {
        super(context, iCallBack);

        mContext = context;
        this.activity = activity;
        // A missing "num" extra leaves the count at 0, which the title then shows.
        mCommentNum = intent.getIntExtra("num", 0);
        String channelIdStr = intent.getStringExtra("channelId");
        // A missing or non-numeric "channelId" makes parseInt throw, and the swallowed exception
        // leaves channelId at 0, so setTitle adds no title bar.
        try {
            channelId = Integer.parseInt(channelIdStr);
        } catch (Exception e) {
        }
        
        // A single instance serves both the list adapter and emoji insertion into the edit text.
        emojiUtil = new EmojiUtil(mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_screen;
    }

    @Override
    protected void findViews() {
        // Sets the same state value that the reload listener sets before it asks for the list
        // again.
        setState(1);
        
        listView = (CustomScollLoadListView) findViewById(R.id.comment_listview);
        
        commentEditText = (CopyAndPasteEmojiEditText) findViewById(R.id.comment_text);
        sendButton = findViewById(R.id.send_comment);
        noComment = (TextView) findViewById(R.id.no_comment);
        // Stays hidden until initView learns the total comment count.
        noComment.setVisibility(View.GONE);
        ivFace = (ImageView) findViewById(R.id.face);
        emojiPanel = (LinearLayout) findViewById(R.id.emoji_panel);
        emojiGridView = (GridView)findViewById(R.id.emoji);
    }

    @Override
    protected void setListensers() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Whitespace-only input is rejected, but the untrimmed text is what gets
                // submitted.
                if (commentEditText.getText().toString().trim().equals("")) {
                    ToastUtil.displayToast("请输入内容");
                } else {
                    iCallBack.viewAction(ActivityConstants.SUBMIT_COMMENT_ACTION, ViewActionParam
                            .getInstance(commentEditText.getText().toString(), false));

                }
            }
        });
        ivFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the emoji panel and the keyboard, and the icon swaps to match
                // what the next tap will open.
                if (emojiPanel.getVisibility() == View.VISIBLE) {
                    emojiPanel.setVisibility(View.GONE);
                    Utils.showInputMethod(commentEditText);
                    ivFace.setImageResource(R.drawable.ic_face_selector);
                } else {
                    Utils.hideInputMethod(commentEditText);
                    // Blocks the UI thread for 100 ms after hiding the keyboard and before the
                    // panel is shown.
                    SystemClock.sleep(100);
                    // The emoji adapter is built once, on the first time the panel opens.
                    if (emojiGridView.getAdapter() == null) {
                        EmojiAdapter emojiAdapter = new EmojiAdapter(EmojiUtil.emojiDrawableId);
                        emojiGridView.setAdapter(emojiAdapter);
                    }
                    emojiPanel.setVisibility(View.VISIBLE);
                    ivFace.setImageResource(R.drawable.ic_keyboard_selector);
                }
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Any touch-down on the list closes both the panel and the keyboard; returning
                // false lets the list still scroll and handle clicks.
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    emojiPanel.setVisibility(View.GONE);
                    Utils.hideInputMethod(commentEditText);
                    ivFace.setImageResource(R.drawable.ic_face_selector);
                }
                return false;
            }
        });

        commentEditText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                hideEmojiPanel();
                if(!Utils.isInputMetodShow(getActivity())){
                    Utils.showInputMethod(commentEditText);
                }
                commentEditText.selectAll(); 
                
                // Returning false leaves the edit text's own long-press handling in place after
                // the text is selected.
                return false;
            }
        });

        commentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                // The hint is cleared while the box has focus and restored when focus leaves.
                if (arg1) {
                    commentEditText.setHint("");
                    if(flag==0){
                        hideEmojiPanel();
                        if(!Utils.isInputMetodShow(getActivity())){
                            Utils.showInputMethod(commentEditText);
                        }
                    }
                } else {
                    commentEditText.setHint(R.string.comment_hint);
                }
            }
        });
            commentEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmojiPanel();
            }
        }) ;
        // Double-tap selects all the text. Its callbacks return the superclass defaults, so a
        // touch is normally still handled by the edit text itself.
        final GestureDetector detector = new GestureDetector(
            new GestureDetector.SimpleOnGestureListener(){
                
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                    commentEditText.selectAll();
                    return super.onDoubleTap(e);
                }
        });
        
            commentEditText.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                
                return detector.onTouchEvent(event);
            }
        });
        emojiGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // flag must be set before requestFocus below, because the focus listener reads it
                // to decide whether to close the panel.
                flag=position;
                SpannableString ss = emojiUtil.replaceStrInEdit(position);
                int selectIndex = commentEditText.getSelectionStart();
                // Inserts the emoji span at the cursor's start, so it replaces nothing when a
                // range is selected.
                commentEditText.getText().insert(selectIndex, ss);
                commentEditText.requestFocus();
            }
        });
    }
    /**
     * Closes only the panel and leaves the keyboard as it is.
     */
    final void hideEmojiPanel() {
        if (emojiPanel.getVisibility() == View.VISIBLE) {
            emojiPanel.setVisibility(View.GONE);
            ivFace.setImageResource(R.drawable.ic_face_selector);
        }
    }
    
    @Override
    public boolean handleBackPressed() {
        return backAction();
    }
    
    /**
     * Undoes one layer per call and returns true while it consumed the back press: first the
     * keyboard, then the emoji panel, then unsent text, which opens a confirm dialog. Whitespace
     * counts as unsent text here, even though sending rejects it.
     */
    final boolean backAction(){
        if(Utils.isInputMetodShow(getActivity())){
            Utils.hideInputMethod(commentEditText);
            return true;
        }else if(emojiPanel.getVisibility() == View.VISIBLE){
            emojiPanel.setVisibility(View.GONE);
            ivFace.setImageResource(R.drawable.ic_face_selector);
            return true;
        }else{
            String commentInput = commentEditText.getText().toString();   
            if(commentInput!=null&&!commentInput.equals("")){
                View.OnClickListener confirmLis =new View.OnClickListener() {
                            
                    @Override
                    public void onClick(View v) {
                        if(dialog!=null){
                            dialog.dismiss();
                        }
                        if(activity!=null){
                            activity.finish();
                        }
                                    
                    }
                };
                // Kept in a field so that the confirm listener can dismiss it; the cancel button
                // has no listener.
                dialog=new ConfirmDialog(mContext, DialogTypeEnum.CONFIRM,
                        StringHelp.getResourcesString(R.string.toast_comment_not_sumbmit),
                        StringHelp.getResourcesString(R.string.txt_btn_confirm), confirmLis,
                        StringHelp.getResourcesString(R.string.txt_btn_cancel),null);
                dialog.show();
                return true;
                
            }else{
                // The activity is finished only when it is not embedded in a parent activity, and
                // false is returned in both cases.
                if(getActivity()!=null&&getActivity().getParent()==null){
                    getActivity().finish();
                }
                return false;
            }
        }
    }

    
    /**
     * Start as false and true. stateError turns false only after a successful cached page, so that
     * a failed fresh load does not replace cached content with the error state.
     */
    boolean stateComplete=false;
    boolean stateError=true;
    
    @Override
    public void response(int actionType, ResponseBean resultBean) {
            switch (actionType) {
                case ActivityConstants.INIT_ACTION:
                    initCommentList(resultBean);
                    break;
                case ActivityConstants.ACTION_SCROLL:
                    initMoreCommentList(resultBean);
                    break;
                case ActivityConstants.SUBMIT_COMMENT_ACTION:
                    submitCommentResult(resultBean);
                    break;
                // Enables the send button again after the host cancels a submission.
                case ActivityConstants.ACTION_CANCEL:  // 恢复发送按钮
                    sendButton.setEnabled(true);
                    break;
            }
        }
        
        /**
         * 提交评论后的回调
         */
        private void submitCommentResult(ResponseBean resultBean){
            // The progress dialog is dismissed before any branch, including the null result.
            ProgressDialogHelp.dismissProgressDialog();

            if(resultBean == null){
                ToastUtil.displayToast("评论失败，请重试！");
            } else if (resultBean.isSuccess == 0) {
                AddCommentResult result = (AddCommentResult) resultBean.result;
                if (result != null) {
                    if (result.info != null) {
                        int isChecked = result.info.isChecked;
                    }
                    ShowTipViewHelp.showView(2000L,true,result.jfHint);
                }
                commentEditText.setText("");
                ToastUtil.displayToast(resultBean.message);
            } else if (resultBean.isSuccess == 1) {
                String s = resultBean.message;
                if(!s.equals("")&&!s.equals("cancel")){
                    ToastUtil.displayToast(s);
                }
            }
            
            Utils.hideInputMethod(commentEditText);
        }

    
    /**
     * 快速评论，暂无实现
     */
    private void addQuickComment(){}
    
    
    
    /**
     * Builds year-month-day, two spaces, then hour:minute:second, and pads each field below 10
     * with a leading 0, so minute 5 prints as "05". Month is the raw Calendar.MONTH field.
     */
    private String buildNowTime(Calendar ca){
        String hour =ca.get(java.util.Calendar.HOUR_OF_DAY)>9?"  "+ca.get(java.util.Calendar.HOUR_OF_DAY):"  0"+ca.get(java.util.Calendar.HOUR_OF_DAY);
        String month =ca.get(java.util.Calendar.MONTH)>9?""+ca.get(java.util.Calendar.MONTH):"0"+ca.get(java.util.Calendar.MONTH);
        String day =ca.get(java.util.Calendar.DAY_OF_MONTH)>9?""+ca.get(java.util.Calendar.DAY_OF_MONTH):"0"+ca.get(java.util.Calendar.DAY_OF_MONTH);
        String min =ca.get(java.util.Calendar.MINUTE)>9?""+ca.get(java.util.Calendar.MINUTE):"0"+ca.get(java.util.Calendar.MINUTE);
        String sec =ca.get(java.util.Calendar.SECOND)>9?""+ca.get(java.util.Calendar.SECOND):"0"+ca.get(java.util.Calendar.SECOND);
        return ca.get(java.util.Calendar.YEAR)+"-"+month+"-"+ day+hour+":"+min+":"+sec;
    }
    
    /**
     * 评论列表数据填充
     */
    private void initCommentList(ResponseBean<BaseListBean<CartoonCommentItem>> resultBean){
        // Cached pass: a success draws the cached page and clears stateError; a failure draws
        // nothing. In both cases the fresh first page is then requested with {"1", "1"}.
        if(resultBean.isCacheData){
            if (!resultBean.isSuccess()) {
                stateComplete=false;
            } else {
                stateError=false;
                stateComplete=true;
                initView(resultBean, stateComplete, stateError);
            }
            iCallBack.viewAction(ActivityConstants.INIT_ACTION, new String[]{"1", "1"});
            
            
        } else {
            // Fresh pass: a success redraws the list; a failure shows the error state only when
            // stateError is still true, that is, when no cached page was drawn.
            if (resultBean.isSuccess == 0) {
                stateComplete=true;
                initView(resultBean, stateComplete, stateError);
            } else {
                if(stateError){
                    setState(-1);
                }
            }
        }
    }
    
    /**
     * Shared by the cached and fresh passes. The flags that come in decide whether a null list
     * yields the error state and whether the complete state is set.
     */
    private void initView(ResponseBean<BaseListBean<CartoonCommentItem>> resultBean,boolean stateComplete,boolean stateError){
        BaseListBean<CartoonCommentItem> listBeans = resultBean.result;
        if (null != listBeans) {
            mCartoonCommentItems = listBeans.list;
            int totalPageNumber = listBeans.sumPage;
            int totalNumber = listBeans.sumLine;
            adapter = new CommentItemAdapter(mContext,mCartoonCommentItems,emojiUtil);
            listView.setAdapter(adapter);
            listView.setTotalPageNumber(totalPageNumber);
            listView.setTotalNumber( totalNumber);
            // Registers ACTION_SCROLL, the action type that response() routes to
            // initMoreCommentList, so scrolling drives the paging.
            listView.setOnScrollListener(iCallBack, adapter, false, ActivityConstants.ACTION_SCROLL );
            // 当评论信息数为0时，显示暂无评论
            if (totalNumber == 0) {
                listView.setVisibility(View.VISIBLE);
                noComment.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                noComment.setVisibility(View.GONE);
            }
            
            // Only the fresh pass marks the first load as finished.
            if(!resultBean.isCacheData){
                 setIsInitEnd(true);
            }
            if(stateComplete){
                setState(2);
            }
        }else if(stateError){
            setState(-1);
        }
    }
    
    /**
     * 显示更多评论
     */
    public void initMoreCommentList(ResponseBean<BaseListBean<CartoonCommentItem>> resultBean) {
        // A null or unsuccessful result, an absent list and an empty page all end in
        // handleFailure, so the list treats an empty page the same as an error.
        if (resultBean == null ||  resultBean.isSuccess != 0) {
            listView.handleFailure();
            return;
        }

        BaseListBean<CartoonCommentItem> listBeans = resultBean.result;
        if (null != listBeans) {
            // The field now holds only the newest page.
            mCartoonCommentItems = listBeans.list;
            if (null != mCartoonCommentItems && mCartoonCommentItems.size() > 0) {
                mCartoonCommentItemsAcount.addAll(mCartoonCommentItems);
                listView.handleSuccessAndAddData(mCartoonCommentItems);
            } else {
                listView.handleFailure();
            }
        } else {
            listView.handleFailure();
        }

    }

    @Override
    protected View.OnClickListener getReloadListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                // Requests the first page with {"1", "0"}, unlike the {"1", "1"} sent after a
                // cached pass.
                setState(1);
                iCallBack.viewAction(ActivityConstants.INIT_ACTION, new String[]{
                        "1",  "0"});
            }
            
        };
    }
    
    @Override
    protected void setTitle() {
        // The title bar is added only for channel 6; any other channel, including the
        // parse-failure default of 0, gets none from this method.
        if (6 == channelId) {
            setTitleItemsWithBack(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The return does nothing extra, because backAction has already closed a
                        // layer, opened the dialog or finished the activity.
                        if(backAction()){
                            return ;
                        }
                    }
                }, "评论（" + mCommentNum + "条）");
        }
    }
    
    
    /** 未提交评论时的二次确认对话框 */
    ConfirmDialog dialog;

    /**
     * Grid adapter over drawable resource ids, where the position is also the index that the emoji
     * click passes to replaceStrInEdit.
     */
    class EmojiAdapter extends BaseAdapter {

        private int[] emojiDrawableId;

        public EmojiAdapter(int[] emojiDrawableId) {
            this.emojiDrawableId = emojiDrawableId;
        }

        @Override
        public int getCount() {
            // A null id array yields an empty grid instead of an exception.
            return emojiDrawableId == null ? 0 : emojiDrawableId.length;
        }

        @Override
        public Object getItem(int position) {
            return emojiDrawableId[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell and inflates a new one only when none is supplied.
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.emoji_item, parent, false);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.emojiImg);

            // getItem returns the boxed id from the array, which is unboxed here for
            // setImageResource.
            img.setImageResource((Integer) getItem(position));

            return convertView;
        }

    }

}
