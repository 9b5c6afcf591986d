/*
 * Pairs a RecommendApp with the installed flag found when RecommendAdapter last refreshed. The
 * flag stays as it was until the next refresh.
 */
package unnamed;

/**
 * One row of the recommended apps list: its app, and whether that app is installed.
 */
public class RecommendGroup {

	private RecommendApp app;
	private boolean installed;

	public RecommendGroup(RecommendApp app, boolean installed) {
		this.app = app;
		this.installed = installed;
	}

	public RecommendApp getApp() {
		return app;
	}

	public boolean isInstalled() {
		return installed;
	}

}
