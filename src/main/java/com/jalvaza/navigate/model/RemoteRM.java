/*
 * Tracks the state of one remote model request. execute2 stores the RequestEntity, marks the
 * request running and hands itself, with its Context, to a new ModelRequestTask. The static
 * accessors let other code read and change the private running, finished, page index, request and
 * callback state. cancel marks the request finished and no longer running.
 */
package com.jalvaza.navigate.model;

import android.content.Context;

import com.jalvaza.navigate.model.response.DefaultModelResponse;

import unnamed.ModelRequestTask;
import unnamed.ModelTaskCallback;

public class RemoteRM {
	private boolean running = false;
	private boolean finished = false;
	public Context context;
	private ModelTaskCallback requester;
	private RequestEntity requestEntity;
	private int pageIndex = 0;
	public DefaultModelResponse response;

	public RemoteRM(Context context, ModelTaskCallback requester, DefaultModelResponse response) {
		this.context = context;
		this.requester = requester;
		this.response = response;
	}

	/**
	 * cancel changes only the two flags and does nothing to a ModelRequestTask that has already
	 * started, so the cancellation shows only through isFinished and isRunning.
	 */
	public void cancel() {
		this.finished = true;
		this.running = false;
	}

	public void execute2(RequestEntity requestEntity) {

		this.running = true;
		this.requestEntity = requestEntity;
		ModelRequestTask ent = new ModelRequestTask(this, context);
		ent.execute(requestEntity);
		// The page index is reset to 0 only after execute has been called on the task, not before.
		pageIndex = 0;
	}

	public boolean isRunning() {
		return this.running;
	}

	/**
	 * These static helpers take the instance as a parameter, so the private state can be read and
	 * written without instance getters or setters.
	 */
	public static RequestEntity getRequestEntity(RemoteRM entity) {
		return entity.requestEntity;
	}

	public static void setPageIndex(RemoteRM entity, int pageIndex) {
		entity.pageIndex = pageIndex;
	}

	public static void setRunning(RemoteRM m, boolean running) {
		m.running = running;
	}
	
	public static boolean isFinished(RemoteRM entity) {
		return entity.finished;
	}

	public static int getPageIndex(RemoteRM entity) {
		return entity.pageIndex;
	}

	public static ModelTaskCallback getRequester(RemoteRM rm) {
		return rm.requester;
	}

}
