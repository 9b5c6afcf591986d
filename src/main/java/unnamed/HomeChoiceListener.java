/*
 * Maps a choice index to a HomeActivity call: 0 calls openRecommendFrom, 1 calls openMarketFrom,
 * and any other value does nothing.
 */
package unnamed;

import com.lorsalor.game.qianziwen.HomeActivity;

public class HomeChoiceListener implements ChoiceListener {

	final HomeActivity activity;

	public HomeChoiceListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChoice(int which) {
		if (which == 0) {
			HomeActivity.openRecommendFrom(activity);
		} else if (which == 1) {
			HomeActivity.openMarketFrom(activity);
		}
	}

}
