/*
 * Receives the opus whose page was tapped in the recommendation pager.
 */
package com.brinevik.plugin.view;

import com.brinevik.pluginInterface.OpusEntity;

public interface PluginRecommendListPagerAdapter$OnPagerAdapterItemClickListener{
            void onPagerItemClickListener(OpusEntity opusEntity) ;
        }
