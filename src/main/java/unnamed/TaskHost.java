/*
 * What a task offers to requests: its context, its type and a way to post results.
 */
package unnamed;

import android.content.Context;

public interface TaskHost {
    Context getContext();

    int getType();

    void postMessage(Object obj, int i);
}
