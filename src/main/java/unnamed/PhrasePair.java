/*
 * Holds two CharEntry values shown together as one row, plus the TopicActivity passed in; the id
 * and time getters read from the first entry only.
 */
package unnamed;

import com.lorsalor.game.qianziwen.TopicActivity;

public class PhrasePair {
	final TopicActivity topicActivity;
private CharEntry first;
	private CharEntry second;
	
	public PhrasePair(TopicActivity topicActivity, CharEntry first, CharEntry second) {
		this.topicActivity = topicActivity;
		this.first = first;
		this.second = second;
	}

	public long getFirstId() {
		return first.getRowId();
	}

	public long getFirstTime() {
		return first.getTime();
	}

	public CharEntry getFirst() {
		return first;
	}
	
	public CharEntry getSecond() {
		return second;
	}
}
