/*
 * Request handler contract: parse the reply text, act on the parsed result, and expose the task
 * host.
 */
package unnamed;

public interface ResponseHandler {
	/**
	 * 解析服务器响应
	 */
	public Object parseResponse(String response);
	
	/**
	 * 接收到请求响应后处理
	 */
	public void handleResult(Object result);
	
	/**
	 * 获取回调对象
	 */
	public TaskHost getCallback();
}
