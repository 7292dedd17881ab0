// Stand-in for Crashlytics' UserMetadata.serializeUserDataIfNeeded task (kind 13 only), under the name the app calls.
package jobs;

import metadata.UserState;

public final class TimeoutTask implements Runnable {
    private final UserState state;

    public TimeoutTask(int kind, Object state) {
        this.state = (UserState) state;
    }

    // Takes a marked user id, clears the mark, and stores the id.
    @Override
    public void run() {
        String id;
        synchronized (state.userId) {
            if (!state.userId.isMarked()) {
                return;
            }
            id = state.userId.getReference();
            state.userId.set(id, false);
        }
        state.savedUserId = id;
    }
}
