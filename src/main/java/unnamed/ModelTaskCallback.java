/*
 * Callbacks a model task supplies: create its response, parse reply bytes, deliver results.
 */
package unnamed;

public interface ModelTaskCallback {
    void createResponse();

    void deliver(Object obj);

    Object parseResponse(byte[] bArr);
}
