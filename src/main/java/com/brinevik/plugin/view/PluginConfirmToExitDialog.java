/*
 * An exit confirmation dialog showing a tip text, a carousel of recommended works, and buttons for
 * share, comment, replay, cancel and exit. onCreate finds the views, then attaches listeners, each
 * built with this dialog. It then sets the tip, fills the ViewPager with nine empty placeholder
 * works, and starts a RecommendLoadTask. The callback listener is set from outside. It, the pager,
 * the adapter, the ids and the activity are package-private so the helper classes in this package
 * can use them.
 */
package com.brinevik.plugin.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.android.R;
import com.brinevik.android.utils.DensityUtil;
import com.brinevik.pluginInterface.OpusEntity;

import java.util.ArrayList;
import java.util.List;

public class PluginConfirmToExitDialog extends Dialog {
    
    /**
     * The number of blank placeholder entries the pager shows when it is first built.
     */
    private static final int RECOMMED_OPUS_NUMBER = 9;
    
    private TextView mExitTipTextView;
    private ImageView mLeftArrowButton;
    private ImageView mRightArrowButton;
    
    LinearLayout mViewPagerLayout;
    ViewPager mRecommendViewPager;
    
    private TextView mShareButton;
    private TextView mCommentButton;
    private TextView mReplayButton;
    private Button mCancelButton;
    private Button mExitButton;
    
    
    PluginRecommendListPagerAdapter mPagerAdapter;
    
    private String mExitTip;
    
    OnPluginExitDialogCallbackListener mListener;
    /**
     * Created when the field is initialised, so it already exists when initViewPager hands it to
     * the adapter.
     */
    private PluginRecommendListPagerAdapter$OnPagerAdapterItemClickListener mOnPagerAdapterItemClickListener = new RecommendExitItemClickListener(this);
    
    int mChannelId;
    String mOpusId;
    
    Activity mActivity;
    
    public PluginConfirmToExitDialog(Activity context,int channelId, String opusId, String exitTip) {
        super(context,R.style.CustomDialog);
        mActivity = context;
        mExitTip = exitTip;
        mChannelId = channelId;
        mOpusId = opusId;
    }
    
    public void setOnPluginExitDialogCallbackListener(OnPluginExitDialogCallbackListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_plugin_confirm_to_exit);
        
        // Views must be found before setListener and initData use them, and the pager must be set
        // up before the load task starts.
        initViews();
        setListener();
        initData();
    }
    
    private void initViews() {
        mExitTipTextView = (TextView)findViewById(R.id.exitTipTextView);
        mLeftArrowButton = (ImageView)findViewById(R.id.leftArrowButton);
        mRightArrowButton = (ImageView)findViewById(R.id.rightArrowButton);
        mViewPagerLayout = (LinearLayout)findViewById(R.id.viewPagerLayout);
        mRecommendViewPager = (ViewPager)findViewById(R.id.recommendViewPager);
        mShareButton = (TextView)findViewById(R.id.shareButton);
        mCommentButton = (TextView)findViewById(R.id.commentButton);
        mReplayButton = (TextView)findViewById(R.id.replayButton);
        mCancelButton = (Button)findViewById(R.id.cancelButton);
        mExitButton = (Button)findViewById(R.id.exitButton);
    }
    
    private void setListener() {
        mLeftArrowButton.setOnClickListener(new RecommendPrevClickListener(this));
        mRightArrowButton.setOnClickListener(new RecommendNextClickListener(this));
        mShareButton.setOnClickListener(new ExitShareClickListener(this));
        mCommentButton.setOnClickListener(new ExitCommentClickListener(this));
        mReplayButton.setOnClickListener(new ExitReplayClickListener(this));
        mCancelButton.setOnClickListener(new ExitCancelClickListener(this));
        mExitButton.setOnClickListener(new ExitConfirmClickListener(this));
        
        mViewPagerLayout.setOnTouchListener(new RecommendTouchListener(this));
        mRecommendViewPager.setOnPageChangeListener(new RecommendPageChangeListener(this));
    }
    
    private void initData() {
        mExitTipTextView.setText(mExitTip);
        
        //推荐列表ViewPager初始化
        initViewPager();
        
        // 请求推荐数据
        RecommendLoadTask loader = new RecommendLoadTask(this);
        loader.execute();
    }
    
    private void initViewPager(){
        //设置预加载的界面个数
        mRecommendViewPager.setOffscreenPageLimit(6);
        mRecommendViewPager.setPageMargin(DensityUtil.px2dip(mActivity, 28));
        // The adapter gets the placeholder list before it is attached, so the pager has pages to
        // draw before any recommendation data arrives.
        mPagerAdapter = new PluginRecommendListPagerAdapter(mActivity);
        List<OpusEntity> list = initDefaultOpusEntityList();
        mPagerAdapter.setList(list);
        mPagerAdapter.setOnPagerAdapterItemClickListener(mOnPagerAdapterItemClickListener);
        mRecommendViewPager.setAdapter(mPagerAdapter);
        mRecommendViewPager.setCurrentItem(800000);
    }
    
    /**
     * Returns nine OpusEntity objects built with the no-argument constructor and no data set.
     */
    private List<OpusEntity> initDefaultOpusEntityList() {
        List<OpusEntity> list = new ArrayList<OpusEntity>();
        for (int i = 0; i < RECOMMED_OPUS_NUMBER; i++) {
            OpusEntity opus = new OpusEntity();
            list.add(opus);
        }
        return list;
    }

    /**
     * onCommentListener is the only callback that carries data from the user, the comment text;
     * onRecommendClickListener passes the chosen work.
     */
    public interface OnPluginExitDialogCallbackListener {
        void onShareListener();
        void onCommentListener(String comment);
        void onReplayListener();
        void onExitListener();
        void onRecommendClickListener(OpusEntity opus);
    }
}
