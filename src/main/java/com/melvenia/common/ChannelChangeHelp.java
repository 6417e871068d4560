/*
 * Keeps one shared helper that forwards channel-jump requests to an IChannelChange. getInstance
 * returns null until setInstance has run; only the first setInstance call stores its arguments,
 * and later ones are ignored. jumpToChannel passes its arguments through unchanged and does
 * nothing without a target.
 */
package com.melvenia.common;

import android.content.Context;

import com.brinevik.android.iface.IChannelChange;

public class ChannelChangeHelp {
    static ChannelChangeHelp channelChangeHelp;

    private ChannelChangeHelp(IChannelChange iChannelChange, Context context) {
        this.iChannelChange = iChannelChange;
        this.mContext = context;
    }

    public static ChannelChangeHelp getInstance() {
        return channelChangeHelp;
    }

    public static void setInstance(IChannelChange iChannelChange, Context context) {
        if (channelChangeHelp == null) {
            channelChangeHelp = new ChannelChangeHelp(iChannelChange, context);
        }
    }

    Context mContext;
    IChannelChange iChannelChange;


    public void jumpToChannel(int id, final Object objects, final boolean isQuery) {
        if (channelChangeHelp != null && iChannelChange != null) {
            iChannelChange.jumpToChannel(id, objects, isQuery);
        }
    }


}
