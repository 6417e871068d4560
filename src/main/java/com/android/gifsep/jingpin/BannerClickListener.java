package com.android.gifsep.jingpin;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.android.gifsep.fragment.TheHotPicImageActivity;
import com.android.gifsep.fragment.TheMainFragmentActivity;
import com.android.gifsep.fragment.TheTypeImageActivity;

import java.util.List;

final class BannerClickListener implements View.OnClickListener {
    final BannerAdapter adapter;
    private final int position;


    BannerClickListener(BannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        PopularizeInfo popularizeInfo = adapter.items.get(position);
        // Lowercasing makes the scheme and key checks case-insensitive; the untouched link is
        // still what goes to the id extractors and to Uri.parse.
        String url = popularizeInfo.getPopularizeLinkUrl().toLowerCase();
        if (url.startsWith("qtt://")) {
            if (url.indexOf("categoryid=") >= 0) {
                Intent intent = new Intent(adapter.fragment.getActivity(), TheTypeImageActivity.class);
                intent.putExtra("id", JingpinFragment.extractCategoryId(popularizeInfo.getPopularizeLinkUrl()));
                intent.putExtra("action", 1);
                intent.putExtra("title", popularizeInfo.getPopularizeName());
                adapter.fragment.startActivity(intent);
            } else if (url.indexOf("placeid=") >= 0) {
                Intent it = new Intent(v.getContext(), TheHotPicImageActivity.class);
                it.putExtra("placeId", TheMainFragmentActivity.extractPlaceId(popularizeInfo.getPopularizeLinkUrl()));
                it.putExtra("action", 1);
                it.putExtra("title", popularizeInfo.getPopularizeName());
                v.getContext().startActivity(it);
            }
        } else if (url.startsWith("http://") || url.startsWith("https://")) {

            // error stays true until some startActivity call returns normally, and each later
            // stage runs only while it is still true.
            boolean error = true;

            try {

                Intent intent = new Intent();

                intent.setAction("android.intent.action.VIEW");

                Uri uri = Uri.parse(popularizeInfo.getPopularizeLinkUrl());

                intent.setData(uri);

                // An explicit component: if that activity is not installed, startActivity throws
                // and the catch lets the next stage run.
                intent.setClassName("com.android.browser",

                        "com.android.browser.BrowserActivity");

                adapter.fragment.startActivity(intent);

                error = false;

            } catch (Exception e) {

            }

            if (error) {

                error = true;

                try {

                    Intent intent = new Intent();

                    intent.setAction("android.intent.action.VIEW");

                    Uri uri = Uri.parse(popularizeInfo.getPopularizeLinkUrl());

                    intent.setData(uri);

                    // A second explicit browser component, tried only when the first one failed.
                    intent.setClassName("com.sec.android.app.sbrowser",

                            "com.sec.android.app.sbrowser.SBrowserMainActivity");

                    adapter.fragment.startActivity(intent);

                    error = false;

                } catch (Exception e) {

                    error = true;

                }

            }

            if (error) {

                // The third stage walks the browsers reported for this activity and stops at the
                // first one that launches.
                List<ResolveInfo> resolves = JingpinFragment.queryBrowsers(adapter.fragment.getActivity());

                if (resolves != null && resolves.size() > 0) {

                    for (int i = 0; i < resolves.size(); i++) {

                        ResolveInfo ri = resolves.get(i);

                        ActivityInfo ai = ri.activityInfo;

                        String packageName = ai.packageName;

                        String activityName = ai.name;

                        // Entries from this app's own package are skipped, so the link is always
                        // handed to another app.
                        if (packageName.equals(adapter.fragment.getActivity().getPackageName())) {

                            continue;

                        }

                        error = true;

                        try {

                            Intent intent = new Intent();

                            intent.setAction("android.intent.action.VIEW");

                            Uri uri = Uri.parse(popularizeInfo.getPopularizeLinkUrl());

                            intent.setData(uri);

                            intent.setClassName(packageName, activityName);

                            adapter.fragment.startActivity(intent);

                            error = false;

                        } catch (Exception e) {

                        }

                        if (!error) {

                            break;

                        }

                    }

                }

            }

            if (error) {

                // The last resort, reached only when every explicit attempt failed: an implicit
                // VIEW intent leaves the choice of handler to the system.
                Intent intent = new Intent();

                intent.setAction("android.intent.action.VIEW");

                Uri uri = Uri.parse(popularizeInfo.getPopularizeLinkUrl());

                intent.setData(uri);


                adapter.fragment.startActivity(intent);

            }

        }

    }

}
