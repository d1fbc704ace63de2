/*
 * Executes one RequestEntity for a RemoteRM, choosing GET or POST from the entity's method string
 * and parsing the reply in the background. On the main thread it clears the running flag and then
 * delivers the result.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.jalvaza.navigate.model.RemoteRM;
import com.jalvaza.navigate.model.RequestEntity;

import org.apache.http.HttpException;

/**
 * Runs one request of a RemoteRM off the main thread: HttpCommunicator.doGet for GET requests,
 * doPost2 for the others. The reply bytes go to the requester's parseResponse there; the parsed
 * result, or the failure's message, goes to its deliver on the main thread unless the RemoteRM
 * was cancelled meanwhile.
 */
public class ModelRequestTask extends AsyncTask<RequestEntity, Void, Object> {
    private RemoteRM remoteRM;
    private Context context;

    public ModelRequestTask(RemoteRM remoteRM, Context context) {
        this.remoteRM = remoteRM;
        this.context = context;
    }

    @Override
    protected Object doInBackground(RequestEntity... entities) {
        RequestEntity entity = entities[0];
        HttpCommunicator communicator = new HttpCommunicator(context);
        try {
            // The match is exact and case-sensitive, so anything other than GET, including get,
            // goes through doPost2.
            byte[] bytes = "GET".equals(entity.method) ? communicator.doGet(entity) : communicator.doPost2(entity);
            return RemoteRM.getRequester(remoteRM).parseResponse(bytes);
        } catch (HttpException e) {
            // An HttpException's message string is delivered in place of a parsed object, so
            // deliver can receive either kind.
            return e.getMessage();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // The running flag is cleared whether or not the result is then delivered.
        RemoteRM.setRunning(remoteRM, false);
        if (!RemoteRM.isFinished(remoteRM)) {
            RemoteRM.getRequester(remoteRM).deliver(result);
        }
    }
}
