/*
 * A Runnable that calls HomeActivity.startLoadingFrom on the stored activity, on whichever thread
 * runs it.
 */
package unnamed;

import com.lorsalor.game.qianziwen.HomeActivity;

public class HomeStartTask implements Runnable {

	final HomeActivity activity;

	public HomeStartTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HomeActivity.startLoadingFrom(activity);
	}

}
