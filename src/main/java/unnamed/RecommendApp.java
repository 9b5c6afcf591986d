/*
 * Holds one recommended app's label, package name and url, as split from a single array item by
 * RecommendAdapter. The url may be empty.
 */
package unnamed;

/**
 * A recommended app: its label, package name and an optional download URL.
 */
public class RecommendApp {

	private String label;
	private String packageName;
	private String url;

	public RecommendApp(String label, String packageName, String url) {
		this.label = label;
		this.packageName = packageName;
		this.url = url;
	}

	public String getLabel() {
		return label;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getUrl() {
		return url;
	}

}
