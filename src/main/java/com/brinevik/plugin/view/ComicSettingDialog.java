/*
 * Shows four on/off toggles for the comic reader and saves each choice as soon as it changes. Each
 * toggle is an ImageView whose background switches between a checked and an unchecked drawable.
 * onCreate inflates the layout, then finds the views, then paints each toggle from its value read
 * through SharedPreferencesHelp, then attaches one click listener per toggle, each built with this
 * dialog. setSwitchStatus always writes the value to storage before repainting the image, so the
 * image and the stored value stay in step. The callback listener is supplied from outside and is
 * package-private.
 */
package com.brinevik.plugin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.brinevik.android.R;
import com.brinevik.android.help.SharedPreferencesHelp;

public class ComicSettingDialog extends Dialog {
    
    private ImageView mVolumeKeysControlImageView;
    private ImageView mShowTuCaoControlImageView;
    private ImageView mLeftHandModelControlImageView;
    private ImageView mShowPageMessageControlImageView;
    
    
    /**
     * Package-private, so classes in this package can read it, such as the click listeners that
     * are given this dialog. It stays null until setOnComicSettingCallbackListener is called.
     */
    OnComicSettingCallbackListener mOnComicSettingCallbackListener;
    
    
    public ComicSettingDialog(Context context) {
        super(context,R.style.comic_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_comic_setting);
        // The order matters: setSwitchStatus and setListener both use the ImageView fields, which
        // stay null until findViews has run.
        findViews();
        initViews();
        setListener();
    }
    
    
    private void findViews() {
        mVolumeKeysControlImageView = (ImageView)findViewById(R.id.volumeKeysControlButton);
        mShowTuCaoControlImageView = (ImageView)findViewById(R.id.showTuCaoControlButton);
        mLeftHandModelControlImageView = (ImageView)findViewById(R.id.leftHandModelControlButton);
        mShowPageMessageControlImageView = (ImageView)findViewById(R.id.showPageMessageControlButton);
    }
    
    private void initViews() {
        // Each line reads a stored value and passes it straight to setSwitchStatus, which also
        // writes it back. Opening the dialog therefore saves every toggle again with an unchanged
        // value.
        setSwitchStatus(SwitchType.VolumeKeySwitch, getSettingKeyStatus(SwitchType.VolumeKeySwitch));
        setSwitchStatus(SwitchType.ShowTuCaoSwitch, getSettingKeyStatus(SwitchType.ShowTuCaoSwitch));
        setSwitchStatus(SwitchType.LeftHandModelSwitch, getSettingKeyStatus(SwitchType.LeftHandModelSwitch));
        setSwitchStatus(SwitchType.ShowPageMessageSwitch, getSettingKeyStatus(SwitchType.ShowPageMessageSwitch));
    }
    
    private void setListener() {
        mVolumeKeysControlImageView.setOnClickListener(new VolumeKeyClickListener(this));
        mShowTuCaoControlImageView.setOnClickListener(new TuCaoSwitchClickListener(this));
        mLeftHandModelControlImageView.setOnClickListener(new LeftHandSwitchClickListener(this));
        mShowPageMessageControlImageView.setOnClickListener(new PageMessageSwitchClickListener(this));
    }
    
    public void setOnComicSettingCallbackListener(OnComicSettingCallbackListener listener) {
    	mOnComicSettingCallbackListener = listener;
    }
    
    /**
     * The nested ternaries map each SwitchType to its stored getter. A type that matches none of
     * the four, including null, falls through to false.
     */
    final boolean getSettingKeyStatus(SwitchType type) {
        return type == SwitchType.VolumeKeySwitch? 
                SharedPreferencesHelp.getVolumnControlStatus() : 
                    (type == SwitchType.ShowTuCaoSwitch ? SharedPreferencesHelp.getShowTuCaoControlStatus() : 
                        (type == SwitchType.LeftHandModelSwitch ? SharedPreferencesHelp.getLeftHandModelStatus() :
                            (type == SwitchType.ShowPageMessageSwitch ? SharedPreferencesHelp.getShowPageNumberInfoStatus() : false)
                            ));
    }
    
    
    /**
     * Finds the branch for the type, stores isChecked, then sets the background of that toggle's
     * image. A null type matches no branch, so nothing is stored or drawn. Calling this before
     * onCreate has run fails on the still-null ImageView fields.
     */
    public void setSwitchStatus(SwitchType type, boolean isChecked) {
        if (type == SwitchType.VolumeKeySwitch) {
        	SharedPreferencesHelp.setVolumnControlStatus(isChecked);
            if (isChecked) {
                mVolumeKeysControlImageView.setBackgroundResource(R.drawable.comic_setting_checked);
            } else {
                mVolumeKeysControlImageView.setBackgroundResource(R.drawable.comic_setting_unchecked);
            }
        } else if (type == SwitchType.ShowPageMessageSwitch) {
        	SharedPreferencesHelp.setShowPageNumberInfoStatus(isChecked);
            if (isChecked) {
                mShowPageMessageControlImageView.setBackgroundResource(R.drawable.comic_setting_checked);
            } else {
                mShowPageMessageControlImageView.setBackgroundResource(R.drawable.comic_setting_unchecked);
            }
        } else if (type == SwitchType.LeftHandModelSwitch) {
        	SharedPreferencesHelp.setLeftHandModelStatus(isChecked);
            if (isChecked) {
                mLeftHandModelControlImageView.setBackgroundResource(R.drawable.comic_setting_checked);
            } else {
                mLeftHandModelControlImageView.setBackgroundResource(R.drawable.comic_setting_unchecked);
            }
        } else if (type == SwitchType.ShowTuCaoSwitch) {
            SharedPreferencesHelp.setShowTuCaoControlStatus(isChecked);
            if (isChecked) {
                mShowTuCaoControlImageView.setBackgroundResource(R.drawable.comic_setting_checked);
            } else {
                mShowTuCaoControlImageView.setBackgroundResource(R.drawable.comic_setting_unchecked);
            }
        }
    }
    
    /**
     * Public read access to the same stored value that getSettingKeyStatus returns; it does not
     * read the image state.
     */
    public boolean getSwitchIsOpen(SwitchType type) {
        return getSettingKeyStatus(type);
    }

    public interface OnComicSettingCallbackListener {
        void onSwitchStatusListener(SwitchType type,boolean isStatus);
    }

    /**
     * Each constant pairs one stored setting with one ImageView in setSwitchStatus and
     * getSettingKeyStatus.
     */
    public enum SwitchType {
        VolumeKeySwitch,
        ShowTuCaoSwitch,
        LeftHandModelSwitch,
        ShowPageMessageSwitch
    }
}
