/*
 * A clickable, centred LinearLayout that holds an ImageView and a white TextView. The icon stays
 * hidden until setIcon supplies an image and makes it visible. The label starts from the layout's
 * android:text, and setLabel can replace it. Subclasses reach both children through the protected
 * fields.
 */
package com.lorsalor.game.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title-bar button showing an optional icon beside a word; the layout's android:text gives the
 * first word.
 */
public class ImageTextButton
    extends LinearLayout
{

    protected ImageView iconView;

    protected TextView labelView;


    public ImageTextButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);

        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        addView(iconView);

        // Reads only android:text; if the layout leaves it out, getText(0) gives null and the
        // label starts empty. The TypedArray is recycled once the value has been taken.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
        labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setText(a.getText(0));
        a.recycle();
        addView(labelView);
    }


    public void setLabel(String label)
    {
        labelView.setText(label);
    }


    public void setIcon(int resId)
    {
        iconView.setImageResource(resId);
        iconView.setVisibility(View.VISIBLE);
    }

}
