/*
 * Lists recommended apps in a SegmentListView backed by RecommendAdapter, which is refreshed on
 * every resume. Tapping a row launches the app if its group reports it installed. Otherwise it
 * opens the product's URL, or the market details page when there is no URL. The screen slides up
 * on entry through startRecommend and slides down on exit through closeWithAnimation.
 */
package com.lorsalor.game.qianziwen;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorsalor.game.widget.ImageTextButton;
import com.lorsalor.widget.segmentlist.SegmentListView;

import java.util.List;

import unnamed.RecommendAdapter;
import unnamed.RecommendApp;
import unnamed.RecommendGroup;
import unnamed.ToastUtils;

public class RecommendActivity
    extends Activity
    implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{

    private RecommendAdapter adapter;

    protected ImageTextButton backButton;

    protected View contentView;

    private ImageTextButton menuButton;

    private SegmentListView listView;

    protected TextView titleLabel;


    private void closeWithAnimation()
    {
        // The transition call comes right after finish so that it applies to this exit.
        finish();
        overridePendingTransition(R.anim.stand_steel, R.anim.push_down_out);
    }


    /**
     * Whether the app is installed comes from the group, and the package name comes from the
     * product.
     */
    private void launchRecommend(RecommendGroup item, RecommendApp product)
    {
        PackageManager packageManager = getPackageManager();
        final String packageName = product.getPackageName();

        if (item.isInstalled()) {
            // Already Installed, just launch
            final Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Scans every launcher activity for one in the target package and starts the first
            // match. Launch failures are swallowed, and if nothing matches, nothing happens.
            final List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
            for (ResolveInfo info : apps) {
                if (info.activityInfo.applicationInfo.packageName.equals(packageName)) {
                    intent.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name));
                    try {
                        startActivity(intent);
                    }
                    catch (Exception ex) {
                    }
                    return;
                }
            }
        }
        else {
            // Not installed, first try the installation url
            if (!TextUtils.isEmpty(product.getUrl())) {
                Uri uri = Uri.parse(product.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                }
                catch (Exception ex) {
                    ToastUtils.show(this, R.string.recommend_browser_not_found);
                }
            }
            else {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + product.getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                }
                catch (Exception ex) {
                    ToastUtils.show(this, R.string.recommend_market_not_found);
                }
            }
        }
    }


    /**
     * Takes an Activity rather than a Context because overridePendingTransition is an Activity
     * method. It must follow startActivity to animate this entry.
     */
    public static void startRecommend(Activity activity)
    {
        Intent intent = new Intent(activity, RecommendActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_up_in, R.anim.stand_steel);
    }


    @Override
    public void onBackPressed()
    {
        closeWithAnimation();
    }


    public void onClick(View view)
    {
        if (view == backButton) {
            closeWithAnimation();
        }
        else if (view == menuButton) {
        }
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        contentView = View.inflate(this, R.layout.recommend, null);
        setContentView(contentView);

        // Title bar
        backButton = (ImageTextButton)findViewById(R.id.btn_back);
        backButton.setBackgroundResource(R.drawable.title_btn_right);
        // The back button is made invisible but keeps its label and listener, so the system back
        // key is the exit.
        backButton.setVisibility(View.INVISIBLE);
        backButton.setLabel(getString(R.string.btn_cancel));
        backButton.setOnClickListener(this);
        titleLabel = (TextView)findViewById(R.id.label_title);
        titleLabel.setText(R.string.title_recommend);

        menuButton = (ImageTextButton)findViewById(R.id.btn_menu);
        menuButton.setVisibility(View.INVISIBLE);

        // Apps list
        listView = (SegmentListView)findViewById(R.id.lv_level);
        // Inflated against the list so it gets the list's layout params, but not attached; the
        // list places it itself.
        listView.setCatalogView(getLayoutInflater().inflate(R.layout.recommend_list_catalog, listView, false));

        adapter = new RecommendAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);


    }


    /**
     * Launch application
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Object item = parent.getItemAtPosition(position);
        // Rows that are not RecommendGroup, and groups with no app, are ignored.
        if (!(item instanceof RecommendGroup)) {
            return;
        }

        RecommendGroup group = (RecommendGroup)item;
        if (null != group.getApp()) {
            launchRecommend(group, group.getApp());
        }
    }


    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Returning false leaves long presses unconsumed.
        return false;
    }


    @Override
    protected void onResume()
    {
        super.onResume();

        // Refreshed each time the screen returns to the foreground, including after launching a
        // recommended app or its install page.
        if (null != adapter) {
            adapter.refresh();
        }
    }

}
