/*
 * Passes StartupThread's result code, carried in the message's what field, to the thread's
 * listener on the handler's looper thread; it does nothing when the listener is null.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {

	final StartupThread owner;

	CallbackHandler(StartupThread owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		int result = msg.what;
		if (owner.listener != null) {
			owner.listener.onResult(owner, result);
		}
	}

}
