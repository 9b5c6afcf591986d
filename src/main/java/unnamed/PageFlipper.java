/*
 * Shows ten tappable characters at a time on two alternating page layouts. start fills page 0, and
 * each showPage lays out and fills the other page, animates it in while the current one animates
 * out, and makes it current. When the appear animation ends, the new page is shown and the old one
 * hidden. Every child of both pages reports clicks here, and the CharEntry in its tag goes to the
 * SelectionListener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsalor.game.qianziwen.R;

import java.util.ArrayList;
import java.util.Vector;

public class PageFlipper implements View.OnClickListener, Animation.AnimationListener {
	protected Activity activity;
	private Vector<ViewGroup> pages;
	private AnimationSet appearSetA = new AnimationSet(true);
	private AnimationSet disappearSetA = new AnimationSet(true);
	private AnimationSet appearSetB = new AnimationSet(true);
	private AnimationSet disappearSetB = new AnimationSet(true);
	private SelectionListener listener;
	/**
	 * Screen pixels per design unit: width over 320 and height over 240, with the screen capped to
	 * 480 by 800 before dividing.
	 */
	private float scaleX;
	private float scaleY;
	private int currentPage = 0;
	private DisplayMetrics metrics;
	private Point offset;

	public PageFlipper(Activity activity, int pageId1, int pageId2) {
		this.activity = activity;

		pages = new Vector<ViewGroup>();

		ViewGroup page1 = (ViewGroup) this.activity.findViewById(pageId1);
		ViewGroup page2 = (ViewGroup) this.activity.findViewById(pageId2);
		int c1 = page1.getChildCount(), c2 = page2.getChildCount();

		for (int i = 0; i < c1; i++) {
			page1.getChildAt(i).setOnClickListener(this);
		}

		for (int i = 0; i < c2; i++) {
			page2.getChildAt(i).setOnClickListener(this);
		}

		pages.add(page1);
		pages.add(page2);

		Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeOut.setDuration(500);
		fadeIn.setDuration(500);
		
		// Set A brings the incoming page down from three times its size while the outgoing one
		// shrinks to nothing; set B grows the incoming page from nothing and enlarges the outgoing
		// one to three times its size. Scaling is about each view's center over 400 ms, and the
		// fades last 500 ms.
		Animation in = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		Animation out = new ScaleAnimation(3.0f, 1.0f, 3.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		in.setDuration(400);
		out.setDuration(400);

		appearSetA.addAnimation(out);
		appearSetA.addAnimation(fadeIn);
		disappearSetA.addAnimation(in);
		disappearSetA.addAnimation(fadeOut);

		in = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		out = new ScaleAnimation(1.0f, 3.0f, 1.0f, 3.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		in.setDuration(400);
		out.setDuration(400);

		appearSetB.addAnimation(in);
		appearSetB.addAnimation(fadeIn);
		disappearSetB.addAnimation(out);
		disappearSetB.addAnimation(fadeOut);
		
		// Only the appear sets get this listener, so onAnimationEnd runs once per page change,
		// when the incoming page finishes.
		appearSetB.setAnimationListener(this);
		appearSetA.setAnimationListener(this);
        
		offset = new Point(0, 0);
		
		metrics = activity.getResources().getDisplayMetrics();

		// center a 480x800 area on larger screens
		if (metrics.widthPixels > 480) {
			// Example: a 720 by 1280 screen gets offset (120, 240), scaleX 1.5 and scaleY 800/240,
			// about 3.33; a 320 by 480 screen gets offset (0, 0), scaleX 1.0 and scaleY 2.0.
			offset.x = (metrics.widthPixels - 480) / 2;
			scaleX = (float) 480 / 320;
		} else {
			offset.x = 0;
			scaleX = (float) metrics.widthPixels / 320;
		}

		if (metrics.heightPixels > 800) {
			offset.y = (metrics.heightPixels - 800) / 2;
			scaleY = (float) 800 / 240;
		} else {
			offset.y = 0;
			scaleY = (float) metrics.heightPixels / 240;
		}
	}

	public void showPage(int type, ArrayList<CharEntry> contents) {
		int nextPage = (currentPage + 1) % 2;
		ViewGroup nextPg = pages.get(nextPage);
		
		randomizeLayout(nextPg);
		fillPage(nextPg, contents);
		
		if (type % 2 == 0) {
			nextPg.startAnimation(appearSetA);
			pages.get(currentPage).startAnimation(disappearSetA);
		} else {
			nextPg.startAnimation(appearSetB);
			pages.get(currentPage).startAnimation(disappearSetB);
		}
		
		// Updated after the animations start, so onAnimationEnd, which runs later, already sees
		// the new page as current.
		currentPage = nextPage;
	}

	public void setListener(SelectionListener l) {
		listener = l;
	}

	public void randomizeLayout(ViewGroup page) {
		// Math.random() is below 1, so config is 0 to 9. Example: base point (199, 17) with scale
		// (1.5, 3.33) and offset (120, 240) gives margins 418 and 296; each product is truncated
		// to int before the offset is added.
		int config = (int)(Math.random() * 10);
		Point[] positions = LayoutData.positionSets[config];

		for (int i = 0; i < 10; i++) {
			TextView cell = (TextView)page.getChildAt(i);
			RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)cell.getLayoutParams();
			rp.leftMargin = (int)(scaleX * positions[i].x) + offset.x;
			rp.topMargin = (int)(scaleY * positions[i].y) + offset.y;
			cell.setGravity(Gravity.CENTER);
			cell.requestLayout();
		}
	}

	public void fillPage(ViewGroup page, ArrayList<CharEntry> contents) {
		Paint paint = new Paint();

		for (int i = 0; i < 10; i++) {
			TextView cell = (TextView)page.getChildAt(i);
			RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)cell.getLayoutParams();

			// leftMargin is read below, so randomizeLayout must already have placed this page;
			// showPage and start both call it first.
			int paddingX = cell.getPaddingLeft() + cell.getPaddingRight();

			CharEntry character = contents.get(i);
			cell.setTextColor(R.color.charcolor);
			// One random index picks both size and color: config 4 gives base size 17 and
			// colors[4], and with scaleX 1.5 the paint starts at 1.2 * 1.5 * 17 = 30.6 px before
			// the loop shrinks it to fit.
			int config = (int)(Math.random() * 10);
			int size = LayoutData.textSizes[config];

			paint.setTextSize((1.2f * scaleX) * size);
			cell.setTextColor(LayoutData.colors[config]);

			// shrink the text until it fits on the screen
			while (rp.leftMargin + paddingX + paint.measureText(character.getHanzi()) > metrics.widthPixels) {
				size--;
				paint.setTextSize((1.2f * scaleX) * size);
			}

			cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, paint.getTextSize());
			cell.setText(character.getHanzi());
			// onClick reads this tag to tell the listener which entry was tapped.
			cell.setTag(character);
		}
				
	}

	public void start(ArrayList<CharEntry> contents) {
		currentPage = 0;
		ViewGroup currPg = pages.get(currentPage);
		currPg.setVisibility(View.VISIBLE);
		randomizeLayout(currPg);
		fillPage(currPg, contents);
		currPg.startAnimation(appearSetB);
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		pages.get(currentPage).setVisibility(View.VISIBLE);
		pages.get((currentPage + 1) % 2).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	@Override
	public void onClick(View view) {
		// Taps before setListener has been called are ignored.
		if (listener != null)
			listener.onSelect((CharEntry)view.getTag());
	}
}
