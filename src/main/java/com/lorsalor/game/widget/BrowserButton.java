/*
 * Extends the title-bar button with a small indeterminate ProgressBar that starts hidden.
 * showProgress and hideProgress swap which of the spinner and the icon is visible. isLoading reads
 * the spinner's visibility, so callers need no flag of their own.
 */
package com.lorsalor.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Title-bar button whose icon gives way to an indeterminate progress indicator while a page loads.
 */
public class BrowserButton
    extends ImageTextButton
{

    private ProgressBar progressView;


    public BrowserButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressView.setIndeterminate(true);
        progressView.setVisibility(View.GONE);
        // Index 0 puts the spinner ahead of the icon and label that the superclass constructor
        // already added.
        addView(progressView, 0);
    }


    public boolean isLoading()
    {
        return progressView.getVisibility() == View.VISIBLE;
    }


    public void showProgress()
    {
        iconView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }


    public void hideProgress()
    {
        progressView.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
    }

}
