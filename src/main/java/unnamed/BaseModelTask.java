/*
 * Base for network tasks. The constructor stores its inputs, has the subclass create an empty
 * response object, then builds a RemoteRM and a RequestEntity for the given type. execute starts
 * the RemoteRM unless it is already running. parseResponse turns reply bytes into a string for the
 * listener to parse, and deliver passes a result to the listener's handleResult.
 */
package unnamed;

import com.jalvaza.navigate.model.RemoteRM;
import com.jalvaza.navigate.model.RequestEntity;
import com.jalvaza.navigate.model.request.DefaultModelRequest;
import com.jalvaza.navigate.model.response.DefaultModelResponse;

import java.io.IOException;
import java.util.HashMap;

public abstract class BaseModelTask implements ModelTaskCallback {
    public String body;
    public ResponseHandler listener;
    public HashMap params;
    public RemoteRM remoteModel;
    public RequestEntity requentyty;
    public DefaultModelRequest request;
    public DefaultModelResponse response;
    public int type;

    public BaseModelTask(ResponseHandler listener, DefaultModelRequest request, String body, int type) {
        this.listener = listener;
        this.request = request;
        this.body = body;
        this.type = type;
        // createResponse must come first, because buildRequest builds the RemoteRM with
        // this.response.
        createResponse();
        buildRequest();
    }

    @Override // unnamed.ModelTaskCallback
    public Object parseResponse(byte[] bytes) {
        // The flag is cleared on every reply, and the bytes are decoded with the platform default
        // charset.
        AppFlags.flagInstalled = false;
        String jsonString = new String(bytes);
        // new String never returns null, so the log always shows the reply text.
        Logger.debug("response_json", jsonString == null ? "jsonString is null....." : jsonString);
        return this.listener.parseResponse(jsonString);
    }

    @Override // unnamed.ModelTaskCallback
    public void deliver(Object response) {
        this.listener.handleResult(response);
    }

    public byte[] encodeBody(String requestBody) {
        byte[] bytes = null;
        if (requestBody != null) {
            // Types 20 and 214 send an encoded body; on failure the plain bytes are sent
            if (this.type == 20 || this.type == 214) {
                try {
                    return ByteCodec.encode(requestBody.getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            bytes = requestBody.getBytes();
        }
        return bytes;
    }

    public void buildRequest() {
        if (this.remoteModel != null) {
            // Cancels any previous RemoteRM, so a rebuild leaves only one active.
            this.remoteModel.cancel();
        }
        this.remoteModel = new RemoteRM(getListener().getCallback().getContext(), this, this.response);
        this.requentyty = new RequestEntity();
        this.requentyty.context = this.listener.getCallback().getContext();
        this.requentyty.body = encodeBody(this.body);
        // buildRequest runs from the constructor, and this class never sets params itself.
        this.requentyty.params = this.params;
        this.requentyty.buildUrl(this.type);
        // Types 2200 to 2207 inclusive go out as GET; any other type, such as 20, is sent as POST.
        if (this.type == 2204 || this.type == 2205 || this.type == 2203 || this.type == 2206 || this.type == 2202 || this.type == 2200 || this.type == 2201 || this.type == 2207) {
            this.requentyty.method = "GET";
        } else {
            this.requentyty.method = "POST";
        }
    }

    public ResponseHandler getListener() {
        return this.listener;
    }

    /**
     * Relies on buildRequest having run, which the constructor ensures; a call while the request
     * is still running is ignored.
     */
    public void execute() {
        if (!this.remoteModel.isRunning()) {
            this.remoteModel.execute2(this.requentyty);
        }
    }
}
